// Stand-in (Expo modules core): per-constructor metadata under the location codecs' name.
package app.meta

typealias ConstructorInfo = meta.Meta
