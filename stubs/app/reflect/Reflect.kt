// Stand-in (Expo modules core): the record descriptors (package descriptors) under the names the legacy file-system options use.
package app.reflect

typealias ClassRef = descriptors.ClassRef
typealias PropertyAccessor = descriptors.PropertyAccessor
typealias PropertyInfo = descriptors.PropertyDescriptor
typealias Visibility = descriptors.Visibility

object TypeFactory : descriptors.Types() {
    val BOOLEAN_NULLABLE = NULLABLE_BOOLEAN
}
