/*
 * Binds the four LocationOptions properties to indexes 0 to 3 for generic property code. That code
 * looks up an entry in the companion's descriptor and passes its index to the codec shared by all
 * entries. The types are mixed: accuracy is a non-null Int, distanceInterval a nullable Int,
 * mayShowUserSettingsDialog a non-null Boolean and timeInterval a nullable Long. setField's casts
 * hold values to exactly those types.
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
import expo.modules.location.records.LocationOptions

/**
 * Reads and writes the properties of [LocationOptions] by index; [descriptor] lists them.
 * Four fields: `accuracy`, `distanceInterval`, `mayShowUserSettingsDialog`, `timeInterval`.
 */
class LocationOptionsCodec : PropertyAccessor {

    /**
     * Returns the property for index 0 to 3, with Int and Boolean values boxed because the result
     * is Any?; other indexes throw IndexOutOfBoundsException.
     */
    override fun getField(objectId: Int, record: Any?): Any? = when (objectId) {
        0 -> (record as LocationOptions).accuracy
        1 -> (record as LocationOptions).distanceInterval
        2 -> (record as LocationOptions).mayShowUserSettingsDialog
        3 -> (record as LocationOptions).timeInterval
        else -> throw IndexOutOfBoundsException(objectId.toString())
    }

    /**
     * Null is refused for accuracy and mayShowUserSettingsDialog. For timeInterval only a Long
     * passes, so an Int such as 1000 fails while 1000L is stored.
     */
    override fun setField(record: Any, objectId: Int, value: Any?) {
        when (objectId) {
            0 -> (record as LocationOptions).accuracy = value as Int
            1 -> (record as LocationOptions).distanceInterval = value as Int?
            2 -> (record as LocationOptions).mayShowUserSettingsDialog = value as Boolean
            3 -> (record as LocationOptions).timeInterval = value as Long?
            else -> throw IndexOutOfBoundsException(objectId.toString())
        }
    }

    companion object {
        @JvmField
        val descriptor: ClassDescriptor

        /**
         * Runs once at companion initialization, and each entry's type constant must agree with
         * the cast in setField for the same index.
         */
        init {
            val accessor = LocationOptionsCodec()
            val covering = arrayOf(AnnotationDescriptor(RecordAnnotation::class.java, false))
            descriptor =
                ClassDescriptor(
                    LocationOptions::class.java,
                    covering,
                    arrayOf(
                        PropertyDescriptor("accuracy",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.INT, 0, accessor),
                        PropertyDescriptor("distanceInterval",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.NULLABLE_INT, 1, accessor),
                        PropertyDescriptor("mayShowUserSettingsDialog",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.BOOLEAN, 2, accessor),
                        PropertyDescriptor("timeInterval",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.NULLABLE_LONG, 3, accessor),
                    ),
                    Descriptors.DEFAULT_CONSTRUCTORS,
                )
        }
    }
}
