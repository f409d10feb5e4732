// Stand-in (Expo modules core): the record descriptors (package descriptors) under the names the location codecs use.
package app.reflection

typealias AnnotationDescriptor = descriptors.ClassRef
typealias ClassDescriptor = descriptors.ClassDescriptor
typealias PropertyAccessor = descriptors.PropertyAccessor
typealias PropertyDescriptor = descriptors.PropertyDescriptor
typealias TypeArgument = descriptors.PropertyType
typealias Visibility = descriptors.Visibility

object Types : descriptors.Types() {
    fun typeOf(type: Class<*>, nullable: Boolean, descriptor: ClassDescriptor?) = of(type, nullable, descriptor)

    fun genericTypeOf(type: Class<*>, nullable: Boolean, arguments: List<TypeArgument>) = parameterized(type, nullable, arguments)
}

object Descriptors {
    @JvmField val DEFAULT_CONSTRUCTORS = descriptors.Defaults.META
}
