// Stand-in (Expo modules core, scrambled names): the record descriptors (package descriptors) as the file-system accessors name them.
package M5

import descriptors.ClassDescriptor
import descriptors.PropertyType

typealias e = descriptors.ClassRef
typealias g_2 = ClassDescriptor
typealias i_2 = descriptors.PropertyDescriptor
typealias n_2 = PropertyType
typealias r_2 = descriptors.Visibility

object q_2 : descriptors.Types() {
    val a = INT
    val c = LONG
    val d = NULLABLE_LONG
    val i = STRING
    val j = NULLABLE_STRING
    val k = BOOLEAN
    val l = NULLABLE_BOOLEAN

    fun a(type: Class<*>, nullable: Boolean, descriptor: ClassDescriptor?) = of(type, nullable, descriptor)

    fun b(type: Class<*>, nullable: Boolean, arguments: List<PropertyType>) = parameterized(type, nullable, arguments)
}

object f {
    @JvmField val b = descriptors.Defaults.META
}
