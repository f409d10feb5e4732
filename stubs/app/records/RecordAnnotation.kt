// Stand-in (Expo modules core): the record class annotation under the location codecs' name.
package app.records

typealias RecordAnnotation = record.RecordAnnotation
