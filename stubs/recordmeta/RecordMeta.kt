// Stand-in (Expo modules core): the record descriptors (package descriptors) under the names the location descriptors use.
package recordmeta

typealias AnnotationEntry = descriptors.ClassRef
typealias ClassDescriptor = descriptors.ClassDescriptor
typealias PropertyAccessor = descriptors.PropertyAccessor
typealias PropertyDescriptor = descriptors.PropertyDescriptor
typealias Visibility = descriptors.Visibility

object Types : descriptors.Types() {
    fun forClass(type: Class<*>, nullable: Boolean, descriptor: ClassDescriptor?) = of(type, nullable, descriptor)
}

object Descriptors {
    @JvmField val DEFAULT_EXTRAS = descriptors.Defaults.META
}
