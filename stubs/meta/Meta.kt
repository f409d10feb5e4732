// Stand-in (Expo modules core): per-constructor metadata of a record class descriptor.
package meta

class Meta

typealias PropertyMeta = Meta
