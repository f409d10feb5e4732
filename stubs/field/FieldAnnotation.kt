// Stand-in (Expo modules core): the annotation a record property carries.
package field

annotation class FieldAnnotation
