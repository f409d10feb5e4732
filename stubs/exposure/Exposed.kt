// Stand-in (Expo modules core): the record class annotation under the sharing descriptors' name.
package exposure

typealias Exposed = record.RecordAnnotation
