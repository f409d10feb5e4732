/*
 * Generic property code finds an entry in the companion's descriptor and passes its index to
 * getField or setField on the shared codec instance that each entry carries. Both properties are
 * nullable Doubles, so setField accepts null for either, and the descriptor uses the
 * DEFAULT_CONSTRUCTORS list from Descriptors.
 */
package app.location.bridge

import app.fields.FieldAnnotation
import app.records.RecordAnnotation
import app.reflection.AnnotationDescriptor
import app.reflection.ClassDescriptor
import app.reflection.Descriptors
import app.reflection.PropertyAccessor
import app.reflection.PropertyDescriptor
import app.reflection.Types
import app.reflection.Visibility
import expo.modules.location.records.LocationLastKnownOptions

/**
 * Reads and writes the properties of [LocationLastKnownOptions] (`maxAge`, `requiredAccuracy`)
 * by index; [descriptor] lists them.
 */
class LastKnownOptionsCodec : PropertyAccessor {

    /**
     * Index 0 yields maxAge and 1 yields requiredAccuracy, each possibly null; other indexes throw
     * IndexOutOfBoundsException with the index as message.
     */
    override fun getField(objectId: Int, record: Any?): Any? = when (objectId) {
        0 -> (record as LocationLastKnownOptions).maxAge
        1 -> (record as LocationLastKnownOptions).requiredAccuracy
        else -> throw IndexOutOfBoundsException(objectId.toString())
    }

    /**
     * Only a Double or null passes the casts, so an Int such as 5 must be converted to 5.0 by the
     * caller first.
     */
    override fun setField(record: Any, objectId: Int, value: Any?) {
        when (objectId) {
            0 -> (record as LocationLastKnownOptions).maxAge = value as Double?
            1 -> (record as LocationLastKnownOptions).requiredAccuracy = value as Double?
            else -> throw IndexOutOfBoundsException(objectId.toString())
        }
    }

    companion object {
        @JvmField
        val descriptor: ClassDescriptor

        /**
         * Runs once at companion initialization, and the entry indexes 0 and 1 must stay in step
         * with the branches above.
         */
        init {
            val accessor = LastKnownOptionsCodec()
            val covering = arrayOf(AnnotationDescriptor(RecordAnnotation::class.java, false))
            descriptor =
                ClassDescriptor(
                    LocationLastKnownOptions::class.java,
                    covering,
                    arrayOf(
                        PropertyDescriptor("maxAge",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.NULLABLE_DOUBLE, 0, accessor),
                        PropertyDescriptor("requiredAccuracy",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.NULLABLE_DOUBLE, 1, accessor),
                    ),
                    Descriptors.DEFAULT_CONSTRUCTORS,
                )
        }
    }
}
