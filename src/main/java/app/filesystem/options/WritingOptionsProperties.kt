/*
 * Exposes the encoding and append fields of WritingOptions as property indices 0 and 1.
 * getProperty and setProperty pick the field by index and cast obj to WritingOptions. Indices
 * outside 0 and 1 throw IndexOutOfBoundsException. The ClassDescriptor records both fields with
 * BaseOptions as the one ClassRef.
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
import expo.modules.filesystem.legacy.EncodingType
import expo.modules.filesystem.legacy.WritingOptions

object WritingOptionsProperties : PropertyAccessor {
  const val ENCODING = 0

  const val APPEND = 1

  override fun getProperty(index: Int, obj: Any?): Any? =
    when (index) {
      ENCODING -> (obj as WritingOptions).encoding
      APPEND -> (obj as WritingOptions).append
      else -> throw IndexOutOfBoundsException(index.toString())
    }

  override fun setProperty(obj: Any, index: Int, value: Any?) {
    when (index) {
      // Both setters use non-null casts, so a null value for encoding or append fails instead of
      // clearing the field.
      ENCODING -> (obj as WritingOptions).encoding = value as EncodingType
      APPEND -> (obj as WritingOptions).append = value as Boolean
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * Each PropertyInfo repeats its constant's index and passes this object as accessor, so encoding
   * stays at 0 and append at 1 in both places.
   */
  val descriptor: ClassDescriptor = ClassDescriptor(
    WritingOptions::class.java,
    arrayOf<ClassRef>(
      ClassRef(BaseOptions::class.java, false)
    ),
    arrayOf<PropertyInfo>(
      PropertyInfo("encoding", Visibility.PUBLIC, arrayOf<ClassRef>(ClassRef(PropertyField::class.java, false)), TypeFactory.of(expo.modules.filesystem.legacy.EncodingType::class.java, false, null), 0, this),

      PropertyInfo("append", Visibility.PUBLIC, arrayOf<ClassRef>(ClassRef(PropertyField::class.java, false)), TypeFactory.BOOLEAN, 1, this)
    ),
    Array(6)  { index -> PropertyMetadata() }
  )
}
