// Stand-in (Expo modules core): the record property annotation under the sharing descriptors' name.
package records

typealias Record = field.FieldAnnotation
