package app.ui2

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import okhttp3.Headers
import okhttp3.HttpUrl
import okio.BufferedSource
import okio.ByteString.Companion.encodeUtf8
import java.io.IOException
import java.util.TreeSet

object HttpHelpers {

    /** Returns the hex MD5 digest of `url`, used as its cache key. */
    @JvmStatic
    fun ttlCacheKey(url: HttpUrl): String =
        url.toString().encodeUtf8().md5().hex()

    /** Reads a non-negative int that must be followed by the end of the line. */
    @JvmStatic
    @Throws(IOException::class)
    fun BufferedSource.readStrictInt(): Int {
        // A NumberFormatException from non-digit input is rethrown as IOException, so callers
        // handle one exception type.
        try {
            val result = readDecimalLong()
            val line = readUtf8LineStrict()

            // "42\n" gives 42, while "42x\n" fails because the rest of the line is not empty.
            // Negative values and values over Int.MAX_VALUE are also rejected.
            if (result < 0L || result > Int.MAX_VALUE || line.isNotEmpty()) {
                throw IOException("expected an int but was \"$result$line\"")
            }
            return result.toInt()
        } catch (nfe: NumberFormatException) {
            throw IOException(nfe.message)
        }
    }

    /**
     * Helper to get a theme attribute [TypedValue].
     *
     * @return The [TypedValue] or null if the theme attribute could not be resolved.
     */
    @JvmStatic
    fun maybeGetThemeAttribute(context: Context, @AttrRes attributeResId: Int): TypedValue? {
        val typedValue = TypedValue()
        // The true flag follows attribute references through to their final value.
        if (context.theme.resolveAttribute(attributeResId, typedValue, true)) {
            return typedValue
        }
        return null
    }

    @JvmStatic
    fun getThemeBoolean(context: Context, @AttrRes attributeResId: Int, defaultValue: Boolean): Boolean {
        val typedValue = maybeGetThemeAttribute(context, attributeResId)
        // Only boolean-typed attributes count, and any nonzero data is true. Other types and
        // unresolved attributes give defaultValue.
        if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN) {
            return typedValue.data != 0
        }
        return defaultValue
    }

    @JvmStatic
    fun requireStyleableInt(context: Context, @AttrRes attributeResId: Int, viewClassName: String): TypedValue {
        val typedValue = maybeGetThemeAttribute(context, attributeResId)
        require(typedValue != null
        ) {
            String.format(
                "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You "
                        + "can either set the attribute in your theme or update your theme to inherit from "
                        + "Theme.MaterialComponents (or a descendant).",
                viewClassName, context.resources.getResourceName(attributeResId)
            )
        }

        return typedValue
    }
}

/**
 * Returns the case-insensitive set of field names listed in the "Vary" headers,
 * or an empty set if there are none.
 */
fun Headers.varyFields(): Set<String> {
    var result: MutableSet<String>? = null
    for (i in 0 until size) {
        if (!"Vary".equals(name(i), ignoreCase = true)) {
            continue
        }

        val value = value(i)
        // The set is created only on the first Vary header. A case-insensitive TreeSet treats
        // "Accept" and "accept" as one field.
        if (result == null) {
            result = TreeSet(String.CASE_INSENSITIVE_ORDER)
        }
        // One header can list several fields, e.g. "Accept-Encoding, User-Agent" adds two trimmed
        // names.
        for (varyField in value.split(',')) {
            result.add(varyField.trim())
        }
    }
    return result ?: emptySet()
}
