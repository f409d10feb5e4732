/*
 * Gives generic code indexed read and write access to the debounce interval and the event-name
 * list of WatchOptions. The descriptor types debounce as a non-null Long and events as a nullable
 * list of strings, and both methods cast the target to WatchOptions and branch on the index.
 */
package filesystem.accessors

import descriptors.ClassDescriptor
import descriptors.ClassRef
import descriptors.PropertyAccessor
import descriptors.PropertyDescriptor
import descriptors.PropertyType
import descriptors.Types
import descriptors.Visibility
import expo.modules.filesystem.WatchOptions
import field.FieldAnnotation
import meta.Meta
import record.RecordAnnotation

object WatchOptionsAccessor : PropertyAccessor {
  /**
   * debounce is entry 0 and events is entry 1; setProperty and getProperty use these same numbers.
   */
  @JvmField
  val definition = ClassDescriptor(
    WatchOptions::class.java,
    arrayOf(
      ClassRef(RecordAnnotation::class.java, false)
    ),
    arrayOf(
      PropertyDescriptor(
        "debounce",
        Visibility.PUBLIC,
        arrayOf(ClassRef(FieldAnnotation::class.java, false)),
        Types.LONG,
        0,
        this
      ),
      PropertyDescriptor(
        "events",
        Visibility.PUBLIC,
        arrayOf(ClassRef(FieldAnnotation::class.java, false)),
        Types.parameterized(
          List::class.java,
          true,
          arrayOf<PropertyType>(Types.STRING).asList()
        ),
        1,
        this
      )
    ),
    arrayOf(
      Meta(),
      Meta(),
      Meta(),
      Meta(),
      Meta(),
      Meta()
    )
  )

  override fun setProperty(target: Any, index: Int, value: Any?) {
    when (index) {
      // The cast needs a boxed Long, so an Integer such as 500 throws ClassCastException, and so
      // does null.
      0 -> (target as WatchOptions).debounce = value as Long
      // Null is allowed, and the descriptor passes true to Types.parameterized for this list;
      // element types are not checked by the cast, so non-String entries pass here.
      1 -> (target as WatchOptions).events = value as List<String>?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * A null target throws on the cast, and an index other than 0 or 1 throws
   * IndexOutOfBoundsException.
   */
  override fun getProperty(index: Int, target: Any?): Any? {
    return when (index) {
      0 -> (target as WatchOptions).debounce
      1 -> (target as WatchOptions).events
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
