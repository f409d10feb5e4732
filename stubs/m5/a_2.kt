// Stand-in (Expo modules core, scrambled name): the record property annotation.
package m5

typealias a_2 = field.FieldAnnotation
