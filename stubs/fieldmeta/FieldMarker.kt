// Stand-in (Expo modules core): the record property annotation under the location descriptors' name.
package fieldmeta

typealias FieldMarker = field.FieldAnnotation
