// Stand-in (Expo modules core, scrambled name): per-constructor metadata.
package o1

typealias l_2 = meta.Meta
