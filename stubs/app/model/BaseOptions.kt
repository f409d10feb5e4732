// Stand-in (Expo modules core): the record class annotation under the legacy file-system options' name.
package app.model

typealias BaseOptions = record.RecordAnnotation
