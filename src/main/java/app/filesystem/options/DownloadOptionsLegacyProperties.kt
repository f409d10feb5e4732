/*
 * Gives numbered access to four DownloadOptionsLegacy fields: md5, cache, headers and sessionType,
 * at indices 0 to 3. It also builds a ClassDescriptor listing them. Each PropertyInfo passes the
 * same index as its constant and this object as accessor, so reordering constants without the
 * entries breaks the pairing. Any index outside 0 to 3 throws IndexOutOfBoundsException carrying
 * the index.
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
import expo.modules.filesystem.legacy.DownloadOptionsLegacy
import expo.modules.filesystem.legacy.SessionType

object DownloadOptionsLegacyProperties : PropertyAccessor {
  const val MD5 = 0

  const val CACHE = 1

  const val HEADERS = 2

  const val SESSIONTYPE = 3

  override fun getProperty(index: Int, obj: Any?): Any? =
    when (index) {
      MD5 -> (obj as DownloadOptionsLegacy).md5
      CACHE -> (obj as DownloadOptionsLegacy).cache
      HEADERS -> (obj as DownloadOptionsLegacy).headers
      SESSIONTYPE -> (obj as DownloadOptionsLegacy).sessionType
      else -> throw IndexOutOfBoundsException(index.toString())
    }

  /**
   * The headers cast checks only that the value is a Map or null, because generic arguments are
   * erased at runtime, so a map with non-String entries passes here.
   */
  @Suppress("UNCHECKED_CAST")
  override fun setProperty(obj: Any, index: Int, value: Any?) {
    when (index) {
      MD5 -> (obj as DownloadOptionsLegacy).md5 = value as Boolean
      // Unlike md5, cache accepts null: setProperty(opts, 1, null) clears cache, while
      // setProperty(opts, 0, null) fails the Boolean cast.
      CACHE -> (obj as DownloadOptionsLegacy).cache = value as Boolean?
      HEADERS -> (obj as DownloadOptionsLegacy).headers = value as Map<String, String>?
      SESSIONTYPE -> (obj as DownloadOptionsLegacy).sessionType = value as SessionType
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * The declared types mirror the casts above: cache is BOOLEAN_NULLABLE and md5 plain BOOLEAN,
   * and headers is a Map of STRING to STRING.
   */
  val descriptor: ClassDescriptor = ClassDescriptor(
    DownloadOptionsLegacy::class.java,
    arrayOf<ClassRef>(
      ClassRef(BaseOptions::class.java, false)
    ),
    arrayOf<PropertyInfo>(
      PropertyInfo("md5", Visibility.PUBLIC, arrayOf<ClassRef>(ClassRef(PropertyField::class.java, false)), TypeFactory.BOOLEAN, 0, this),

      PropertyInfo("cache", Visibility.PUBLIC, arrayOf<ClassRef>(ClassRef(PropertyField::class.java, false)), TypeFactory.BOOLEAN_NULLABLE, 1, this),

      PropertyInfo("headers", Visibility.PUBLIC, arrayOf<ClassRef>(ClassRef(PropertyField::class.java, false)), TypeFactory.parameterized(Map::class.java, true, listOf(TypeFactory.STRING, TypeFactory.STRING)), 2, this),

      PropertyInfo("sessionType", Visibility.PUBLIC, arrayOf<ClassRef>(ClassRef(PropertyField::class.java, false)), TypeFactory.of(expo.modules.filesystem.legacy.SessionType::class.java, false, null), 3, this)
    ),
    Array(8)  { index -> PropertyMetadata() }
  )
}
