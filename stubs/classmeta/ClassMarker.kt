// Stand-in (Expo modules core): the record class annotation under the location descriptors' name.
package classmeta

typealias ClassMarker = record.RecordAnnotation
