// Stand-in (Expo modules core): the record property annotation under the location codecs' name.
package app.fields

typealias FieldAnnotation = field.FieldAnnotation
