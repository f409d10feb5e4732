// Stand-in (Expo modules core): per-constructor metadata under the legacy file-system options' name.
package app.metadata

typealias PropertyMetadata = meta.Meta
