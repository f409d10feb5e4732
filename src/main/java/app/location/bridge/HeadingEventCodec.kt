/*
 * Gives generic property code indexed access to HeadingEventResponse. Callers pick an entry from
 * the companion's descriptor and hand its index to getField or setField on the single codec
 * instance that every entry shares. Both properties are declared nullable, and the casts in
 * setField accept null for either.
 */
package app.location.bridge

import app.fields.FieldAnnotation
import app.meta.ConstructorInfo
import app.records.RecordAnnotation
import app.reflection.AnnotationDescriptor
import app.reflection.ClassDescriptor
import app.reflection.PropertyAccessor
import app.reflection.PropertyDescriptor
import app.reflection.Types
import app.reflection.Visibility
import expo.modules.location.records.Heading
import expo.modules.location.records.HeadingEventResponse

/**
 * Reads and writes the properties of [HeadingEventResponse] (`watchId`, `heading`) by index;
 * [descriptor] lists them.
 */
class HeadingEventCodec : PropertyAccessor {

    /**
     * A record of another class or a null record fails the cast, and indexes other than 0 and 1
     * throw IndexOutOfBoundsException.
     */
    override fun getField(objectId: Int, record: Any?): Any? = when (objectId) {
        0 -> (record as HeadingEventResponse).watchId
        1 -> (record as HeadingEventResponse).heading
        else -> throw IndexOutOfBoundsException(objectId.toString())
    }

    /**
     * Index 0 accepts only an Int or null, so a Long or Double arriving for watchId fails with
     * ClassCastException rather than being converted.
     */
    override fun setField(record: Any, objectId: Int, value: Any?) {
        when (objectId) {
            0 -> (record as HeadingEventResponse).watchId = value as Int?
            1 -> (record as HeadingEventResponse).heading = value as Heading?
            else -> throw IndexOutOfBoundsException(objectId.toString())
        }
    }

    companion object {
        @JvmField
        val descriptor: ClassDescriptor

        /**
         * The heading entry builds its type from the Heading class directly, while watchId uses
         * the predefined nullable Int type.
         */
        init {
            val accessor = HeadingEventCodec()
            val covering = arrayOf(AnnotationDescriptor(RecordAnnotation::class.java, false))
            descriptor =
                ClassDescriptor(
                    HeadingEventResponse::class.java,
                    covering,
                    arrayOf(
                        PropertyDescriptor("watchId",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.NULLABLE_INT, 0, accessor),
                        PropertyDescriptor("heading",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.typeOf(Heading::class.java, true, null),
                            1, accessor),
                    ),
                    arrayOf(ConstructorInfo()),
                )
        }
    }
}
