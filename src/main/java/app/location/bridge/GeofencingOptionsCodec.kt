/*
 * Exposes the single regions list of GeofencingOptions at index 0 to generic property code. The
 * companion's descriptor names the property, types it as a MutableList of Region, and points back
 * to one shared codec instance. That instance's getField and setField resolve index 0 to the
 * property.
 */
package app.location.bridge

import app.fields.FieldAnnotation
import app.meta.ConstructorInfo
import app.records.RecordAnnotation
import app.reflection.AnnotationDescriptor
import app.reflection.ClassDescriptor
import app.reflection.PropertyAccessor
import app.reflection.PropertyDescriptor
import app.reflection.TypeArgument
import app.reflection.Types
import app.reflection.Visibility
import app.utils.Utils
import expo.modules.location.records.GeofencingOptions
import expo.modules.location.records.Region

/**
 * Reads and writes the properties of [GeofencingOptions] by index; [descriptor] lists them.
 */
class GeofencingOptionsCodec : PropertyAccessor {

    override fun getField(objectId: Int, record: Any?): Any? = when (objectId) {
        0 -> (record as GeofencingOptions).regions
        else -> throw IndexOutOfBoundsException(objectId.toString())
    }

    /**
     * The cast to List<Region> only checks at runtime that the value is a List, because the
     * element type is erased. Elements of another class pass through here and fail only when a
     * Region is later read from the list, and a null value fails the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setField(record: Any, objectId: Int, value: Any?) {
        when (objectId) {
            0 -> (record as GeofencingOptions).regions = value as List<Region>
            else -> throw IndexOutOfBoundsException(objectId.toString())
        }
    }

    companion object {
        @JvmField
        val descriptor: ClassDescriptor

        /**
         * Built once when the companion is initialized, with an explicit one-element
         * ConstructorInfo array as the constructor list.
         */
        init {
            val accessor = GeofencingOptionsCodec()
            val covering = arrayOf(AnnotationDescriptor(RecordAnnotation::class.java, false))
            descriptor =
                ClassDescriptor(
                    GeofencingOptions::class.java,
                    covering,
                    arrayOf(
                        PropertyDescriptor("regions",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.genericTypeOf(
                                MutableList::class.java,
                                false,
                                Utils.listOf(
                                    arrayOf<TypeArgument>(
                                        Types.typeOf(Region::class.java, false, null),
                                    ),
                                ),
                            ),
                            0, accessor),
                    ),
                    arrayOf(ConstructorInfo()),
                )
        }
    }
}
