// Stand-in (Expo modules core): record class and property descriptors; the other descriptor name sets alias these.
package descriptors

import kotlin.reflect.KClass
import meta.Meta

/** An annotation on a record or on one of its properties. */
class ClassRef(val annotation: Class<*>, val flag: Boolean)

typealias AnnotationRef = ClassRef

enum class Visibility { PUBLIC }

/** A property's type: its class, nullability, type arguments and, for a nested record, its descriptor. */
class PropertyType(val type: Class<*>, val nullable: Boolean, val arguments: List<PropertyType>?, val descriptor: ClassDescriptor?)

open class Types {
    val STRING = basic(String::class, false)
    val NULLABLE_STRING = basic(String::class, true)
    val BOOLEAN = basic(Boolean::class, false)
    val NULLABLE_BOOLEAN = basic(Boolean::class, true)
    val INT = basic(Int::class, false)
    val NULLABLE_INT = basic(Int::class, true)
    val LONG = basic(Long::class, false)
    val NULLABLE_LONG = basic(Long::class, true)
    val NULLABLE_FLOAT = basic(Float::class, true)
    val DOUBLE = basic(Double::class, false)
    val NULLABLE_DOUBLE = basic(Double::class, true)

    private fun basic(type: KClass<*>, nullable: Boolean) = PropertyType(type.javaObjectType, nullable, null, null)

    fun of(type: Class<*>, nullable: Boolean, descriptor: ClassDescriptor?) = PropertyType(type, nullable, null, descriptor)

    fun parameterized(type: Class<*>, nullable: Boolean, arguments: List<PropertyType>) = PropertyType(type, nullable, arguments, null)

    companion object : Types() {
        val string = STRING
        val nullableString = NULLABLE_STRING
        val nullableLong = NULLABLE_LONG

        fun objectType(type: Class<*>, nullable: Boolean, descriptor: ClassDescriptor?) = of(type, nullable, descriptor)
    }
}

/** One property of a record: its get and set go to [accessor] with [index]. */
class PropertyDescriptor(
    val name: String,
    val visibility: Visibility,
    val annotations: Array<out ClassRef>,
    val type: PropertyType,
    val index: Int,
    val accessor: PropertyAccessor,
) {
    fun get(record: Any): Any? = accessor.getProperty(index, record)

    fun set(record: Any, value: Any?) = accessor.setProperty(record, index, value)
}

/** A record class, its annotations, its properties and its per-constructor metadata. */
class ClassDescriptor(
    val type: Class<*>,
    val annotations: Array<out ClassRef>,
    val properties: Array<out PropertyDescriptor>,
    val constructors: Array<out Meta>,
) {
    /** The converter's part: sets each property named in [values] on [record]. */
    fun <T : Any> fill(record: T, values: Map<String, Any?>): T {
        for (property in properties) if (values.containsKey(property.name)) property.set(record, values[property.name])
        return record
    }

    /** Every property of [record] by name, in descriptor order. */
    fun read(record: Any): Map<String, Any?> = properties.associate { it.name to it.get(record) }
}

object Defaults {
    @JvmField val META = arrayOf(Meta())
}
