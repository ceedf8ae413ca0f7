/*
 * Encodes androidx.work Data into a binary layout and decodes single values from it. toByteArray
 * writes a header of a magic short, a version short and the entry count. It then writes each entry
 * through writeEntry as a type tag byte, then the value, with the key last. readValue takes a tag
 * already read by its caller and reads the matching value, using the same tags 0 to 14 that
 * writeEntry emits. openImageGallery stands apart and launches the gallery activity for a list of
 * items.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.Data
import androidx.work.Logger
import photogallery.PhotoGalleryItem
import com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.Serializable

/**
 * Tag 0 reads nothing and yields null. Array tags read an int length first and then that many
 * elements, so tag 10 with length 2 reads two more ints. Any other tag fails with
 * IllegalStateException through error().
 */
internal fun DataInputStream.readValue(b: Byte): Serializable? = when (b) {
  0.toByte() -> null
  1.toByte() -> readBoolean()
  2.toByte() -> readByte()
  3.toByte() -> readInt()
  4.toByte() -> readLong()
  5.toByte() -> readFloat()
  6.toByte() -> readDouble()
  7.toByte() -> readUTF()
  8.toByte() -> Array(readInt()) { readBoolean() }
  9.toByte() -> Array(readInt()) { readByte() }
  10.toByte() -> Array(readInt()) { readInt() }
  11.toByte() -> Array(readInt()) { readLong() }
  12.toByte() -> Array(readInt()) { readFloat() }
  13.toByte() -> Array(readInt()) { readDouble() }
  // A null entry of a string array is stored as this marker string
  14.toByte() -> Array(readInt()) { readUTF().takeUnless { str -> str == "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d" } }
  else -> error("Unsupported type $b")
}

/**
 * The items reach the activity through its companion field, set before startActivity, not through
 * the intent. Returns false and starts nothing when the list is empty or the context is null.
 */
fun openImageGallery(context: Context?, media: List<PhotoGalleryItem>, extras: Bundle?): Boolean {
  val shown = if (media.isNotEmpty() && context != null) {
    ImageGalleryActivity.Companion.images = media.toTypedArray()
    val galleryIntent = Intent(context, ImageGalleryActivity::class.java)
    if (extras != null) galleryIntent.putExtras(extras)
    context.startActivity(galleryIntent)
    true
  } else {
    false
  }
  return shown
}

/**
 * The size check runs after every entry is written and counts all bytes so far, header included.
 * Going past 10240 throws IllegalStateException, which the IOException handler does not catch, so
 * it reaches the caller. An IOException is instead logged and yields an empty array.
 */
fun toByteArray(data: Data): ByteArray = try {
  val outputStream = ByteArrayOutputStream()
  val entries = data.keyValueMap
  DataOutputStream(outputStream).use {
    it.writeShort(-21521) // magic 0xABEF
    it.writeShort(1) // format version
    it.writeInt(entries.size)

    entries.forEach { (key, value) ->
      it.writeEntry(key, value)
    }

    it.flush()

    if (it.size() > 10240) {
      throw IllegalStateException("Data cannot occupy more than 10240 bytes when serialized")
    }
  }
  outputStream.toByteArray()
} catch (exception: IOException) {
  Logger.get().error("Data", "Error in Data#toByteArray: ", exception)
  ByteArray(0)
}

/**
 * The trailing let writes the key after whichever branch ran, so each entry is laid out as tag,
 * value, key. For example, key "n" with value 5 gives byte 3, int 5, then "n" in modified UTF-8.
 */
private fun DataOutputStream.writeEntry(key: String, value: Any?) = when (value) {
  null -> writeByte(0)
  is Boolean -> {
    writeByte(1)
    writeBoolean(value)
  }
  is Byte -> {
    writeByte(2)
    writeByte(value.toInt())
  }
  is Int -> {
    writeByte(3)
    writeInt(value)
  }
  is Long -> {
    writeByte(4)
    writeLong(value)
  }
  is Float -> {
    writeByte(5)
    writeFloat(value)
  }
  is Double -> {
    writeByte(6)
    writeDouble(value)
  }
  is String -> {
    writeByte(7)
    writeUTF(value)
  }
  is Array<*> -> {
    // The runtime array class picks the tag, so an Array<Any> holding only Ints is rejected here.
    // Primitive arrays such as IntArray are not Array<*> and fail in the last branch instead.
    val type = when (value::class) {
      Array<Boolean>::class -> 8
      Array<Byte>::class -> 9
      Array<Int>::class -> 10
      Array<Long>::class -> 11
      Array<Float>::class -> 12
      Array<Double>::class -> 13
      Array<String>::class -> 14
      else -> throw IllegalArgumentException("Unsupported value type ${value::class.qualifiedName}")
    }
    writeByte(type)
    val array = value
    writeInt(array.size)
    // Entries of another type or null are written as the type's default value
    array.forEach {
      when (type) {
        8 -> writeBoolean(it as? Boolean ?: false)
        9 -> writeByte((it as? Byte)?.toInt() ?: 0)
        10 -> writeInt(it as? Int ?: 0)
        11 -> writeLong(it as? Long ?: 0L)
        12 -> writeFloat(it as? Float ?: 0.0f)
        13 -> writeDouble(it as? Double ?: 0.0)
        // Null or non-String elements become the marker string, which readValue turns back into
        // null.
        14 -> writeUTF(it as? String ?: "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d")
      }
    }
  }
  else -> {
    throw IllegalArgumentException("Unsupported value type ${value::class.simpleName}")
  }
}.let {
  writeUTF(key)
}
