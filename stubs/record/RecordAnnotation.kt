// Stand-in (Expo modules core): the annotation a record class carries.
package record

annotation class RecordAnnotation
