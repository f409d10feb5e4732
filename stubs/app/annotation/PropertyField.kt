// Stand-in (Expo modules core): the record property annotation under the legacy file-system options' name.
package app.annotation

typealias PropertyField = field.FieldAnnotation
