/*
 * Exposes the idempotent flag of DeletingOptions as property index 0 for numbered reads and
 * writes, and builds a ClassDescriptor that lists it with BaseOptions as the one ClassRef. The
 * PropertyInfo entry pairs index 0 with this object, so the constant and the entry must change
 * together.
 */
package app.filesystem.options

import app.annotation.PropertyField
import app.metadata.PropertyMetadata
import app.model.BaseOptions
import app.reflect.ClassRef
import app.reflect.PropertyAccessor
import app.reflect.PropertyInfo
import app.reflect.TypeFactory
import app.reflect.Visibility
import descriptors.ClassDescriptor
import expo.modules.filesystem.legacy.DeletingOptions

object DeletingOptionsProperties : PropertyAccessor {
  const val IDEMPOTENT = 0

  override fun getProperty(index: Int, obj: Any?): Any? =
    when (index) {
      IDEMPOTENT -> (obj as DeletingOptions).idempotent
      else -> throw IndexOutOfBoundsException(index.toString())
    }

  override fun setProperty(obj: Any, index: Int, value: Any?) {
    when (index) {
      // The non-null Boolean cast makes a null value fail here, and a non-DeletingOptions obj
      // fails its cast first.
      IDEMPOTENT -> (obj as DeletingOptions).idempotent = value as Boolean
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  val descriptor: ClassDescriptor = ClassDescriptor(
    DeletingOptions::class.java,
    arrayOf<ClassRef>(
      ClassRef(BaseOptions::class.java, false)
    ),
    arrayOf<PropertyInfo>(
      PropertyInfo("idempotent", Visibility.PUBLIC, arrayOf<ClassRef>(ClassRef(PropertyField::class.java, false)), TypeFactory.BOOLEAN, 0, this)
    ),
    Array(5)  { index -> PropertyMetadata() }
  )
}
