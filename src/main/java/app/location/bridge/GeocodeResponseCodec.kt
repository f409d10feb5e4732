/*
 * Maps the four properties of GeocodeResponse to fixed indexes 0 to 3 so that generic code can
 * read and write them without knowing the class. The companion builds one ClassDescriptor. Each
 * property entry carries a name, a type, an index and a shared codec instance. A consumer looks up
 * an entry and passes its index back to getField or setField, so the index in each entry must
 * match the branch of the same number in both methods.
 */
package app.location.bridge

import app.fields.FieldAnnotation
import app.meta.ConstructorInfo
import app.records.RecordAnnotation
import app.reflection.AnnotationDescriptor
import app.reflection.ClassDescriptor
import app.reflection.Descriptors
import app.reflection.PropertyAccessor
import app.reflection.PropertyDescriptor
import app.reflection.Types
import app.reflection.Visibility
import expo.modules.location.records.GeocodeResponse

/**
 * Reads and writes the properties of [GeocodeResponse] by index; [descriptor] lists them.
 */
class GeocodeResponseCodec : PropertyAccessor {

    /**
     * Reads one property by index. A null record or one of another class fails the cast, and any
     * index outside 0 to 3 throws IndexOutOfBoundsException carrying the index.
     */
    override fun getField(objectId: Int, record: Any?): Any? = when (objectId) {
        0 -> (record as GeocodeResponse).latitude
        1 -> (record as GeocodeResponse).longitude
        2 -> (record as GeocodeResponse).accuracy
        3 -> (record as GeocodeResponse).altitude
        else -> throw IndexOutOfBoundsException(objectId.toString())
    }

    /**
     * The casts enforce the declared types: latitude and longitude reject null, while accuracy
     * takes only a Float or null, so a boxed Double for index 2 fails with ClassCastException.
     */
    override fun setField(record: Any, objectId: Int, value: Any?) {
        when (objectId) {
            0 -> (record as GeocodeResponse).latitude = value as Double
            1 -> (record as GeocodeResponse).longitude = value as Double
            2 -> (record as GeocodeResponse).accuracy = value as Float?
            3 -> (record as GeocodeResponse).altitude = value as Double?
            else -> throw IndexOutOfBoundsException(objectId.toString())
        }
    }

    companion object {
        @JvmField
        val descriptor: ClassDescriptor

        /**
         * Runs once when the companion is initialized, and the single codec created here serves
         * every property entry.
         */
        init {
            val accessor = GeocodeResponseCodec()
            val covering = arrayOf(AnnotationDescriptor(RecordAnnotation::class.java, false))
            descriptor =
                ClassDescriptor(
                    GeocodeResponse::class.java,
                    covering,
                    arrayOf(
                        PropertyDescriptor("latitude",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.DOUBLE, 0, accessor),
                        PropertyDescriptor("longitude",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.DOUBLE, 1, accessor),
                        PropertyDescriptor("accuracy",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.NULLABLE_FLOAT, 2, accessor),
                        PropertyDescriptor("altitude",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.NULLABLE_DOUBLE, 3, accessor),
                    ),
                    Descriptors.DEFAULT_CONSTRUCTORS,
                )
        }
    }
}
