/*
 * Resolves theme attributes to colors or color state lists, tests colors for lightness, and scales
 * a color's alpha before compositing. It also manages a compact hash table whose bucket array is a
 * byte, short or int array chosen by size. Buckets and next links hold indices plus one, and each
 * next word packs the upper hash bits above the mask with the next link below it.
 */
package app.ui2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import java.lang.IllegalArgumentException
import kotlin.jvm.internal.Intrinsics

object ThemeColorUtils {
    fun resolveThemeColor(attr: Int, source: android.view.View): Int {
        val context = source.context
        val tv = HttpHelpers.requireStyleableInt(source.context, attr, source.javaClass.canonicalName)
        // A nonzero resourceId points to a color resource to resolve; otherwise the raw data holds
        // the color itself.
        return if (tv.resourceId != 0) app.resources.ColorResources.resolveColor(context, tv.resourceId) else tv.data
    }
    
    fun resolveColorStateList(context: Context, attrResId: Int): ColorStateList? {
        val typedValue = HttpHelpers.maybeGetThemeAttribute(context, attrResId) ?: return null
        if (typedValue.resourceId != 0) {
            return androidx.core.content.res.ResourcesCompat.getColorStateList(context.resources, typedValue.resourceId, context.theme)
        } else if (typedValue.data != 0) {
            return ColorStateList.valueOf(typedValue.data)
        }
        // Also reached when the attribute has no resource and its data is 0.
        return null
    }
    
    // Converts the sRGB color to CIE XYZ; the color counts as light when its luminance (Y) exceeds 0.5.
    fun isLightColor(color: Int): Boolean {
        if (color == 0) return false
        val tempArray = app.graphics.ColorMath.tempArray
        // Reuses the buffer kept in ColorMath.tempArray, creating and storing a 3-element one on
        // first use.
        var xyz = tempArray.get()
        if (xyz == null) {
            xyz = DoubleArray(3)
            tempArray.set(xyz)
        }
        if (xyz.size != 3) {
            throw IllegalArgumentException("outXyz must have a length of 3.")
        }
        val r = Color.red(color) / 255.0
        val g = Color.green(color) / 255.0
        val b = Color.blue(color) / 255.0
        // For example, white gives Y = 100 and counts as light, while grey 128 gives a Y of about
        // 21.6 and does not.
        val rLinear = if (r < 0.04045) r / 12.92 else Math.pow((r + 0.055) / 1.055, 2.4)
        val gLinear = if (g < 0.04045) g / 12.92 else Math.pow((g + 0.055) / 1.055, 2.4)
        val bLinear = if (b < 0.04045) b / 12.92 else Math.pow((b + 0.055) / 1.055, 2.4)
        val x = (0.4124 * rLinear + 0.3576 * gLinear + 0.1805 * bLinear) * 100.0
        xyz[0] = x
        val y = (0.2126 * rLinear + 0.7152 * gLinear + 0.0722 * bLinear) * 100.0
        xyz[1] = y
        val z = (0.0193 * rLinear + 0.1192 * gLinear + 0.9505 * bLinear) * 100.0
        xyz[2] = z
        return (y / 100.0) > 0.5
    }
    
    fun withScaledAlpha(alpha: Int, factor: Float, color: Int): Int {
        // The color's own alpha is scaled, so 200 with factor 0.5 becomes 100 before compositing
        // with the alpha argument.
        val scaledAlpha = Math.round(Color.alpha(color) * factor)
        return app.graphics.ColorMath.compositeColors(
            app.graphics.ColorMath.setAlphaComponent(color, scaledAlpha),
            alpha
        )
    }
    
    // Unlinks the matching entry from its hash bucket chain and returns its index, or -1 if there is none.
    fun removeEntry(key: Any?, value: Any?, mask: Int, table: Any?, next: IntArray, keys: Array<Any?>, values: Array<Any?>?): Int {
        val hash = XorStreams.hashOf(key)
        val index = hash and mask
        // A value of 0 means an empty bucket or the end of the chain.
        var currentIndexPlusOne = getTableEntry(index, table)
        if (currentIndexPlusOne == 0) return -1
        val hashMasked = hash and mask.inv()
        var lastIndex = -1
        while (true) {
            val currentIndex = currentIndexPlusOne - 1
            val nextEntry = next[currentIndex]
            val nextIndexPlusOne = nextEntry and mask
            // A match needs equal upper hash bits and an equal key, plus an equal value when
            // values is given.
            if ((nextEntry and mask.inv()) == hashMasked && Intrinsics.areEqual(key, keys[currentIndex]) && (values == null || Intrinsics.areEqual(value, values[currentIndex]))) {
                if (lastIndex == -1) {
                    setTableEntry(index, nextIndexPlusOne, table)
                } else {
                    // Relinks the previous entry past the match while keeping its own upper hash
                    // bits.
                    next[lastIndex] = (next[lastIndex] and mask.inv()) or (nextIndexPlusOne and mask)
                }
                return currentIndex
            }
            if (nextIndexPlusOne == 0) return -1
            lastIndex = currentIndex
            currentIndexPlusOne = nextIndexPlusOne
        }
    }

    fun getTableEntry(index: Int, table: Any?): Int {
        // Byte and short entries are masked so they read as unsigned values.
        return when (table) {
            is ByteArray -> table[index].toInt() and 0xFF
            is ShortArray -> table[index].toInt() and 0xFFFF
            else -> (table as IntArray)[index]
        }
    }

    fun createTable(size: Int): Any {
        // For example, 256 gives a ByteArray, 257 is rejected, 512 gives a ShortArray and 2^17
        // gives an IntArray.
        if (size < 2 || size > (1 shl 30) || Integer.highestOneBit(size) != size) {
            throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $size")
        }
        return if (size <= (1 shl 8)) {
            ByteArray(size)
        } else if (size <= (1 shl 16)) {
            ShortArray(size)
        } else {
            IntArray(size)
        }
    }

    fun setTableEntry(index: Int, value: Int, table: Any?) {
        when (table) {
            is ByteArray -> table[index] = value.toByte()
            is ShortArray -> table[index] = value.toShort()
            else -> (table as IntArray)[index] = value
        }
    }
}
