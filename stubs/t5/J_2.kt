// Stand-in (Expo modules core, scrambled name): the record class annotation.
package t5

typealias J_2 = record.RecordAnnotation
