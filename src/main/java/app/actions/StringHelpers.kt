/*
 * Provides small static helpers for joining strings, appending to builders, throwing on null or
 * failed checks, and opening or closing Compose groups.
 */
package app.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.internal.ComposableLambda
import java.util.ArrayList
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags

object StringHelpers {
    @JvmStatic
    fun concat2(a: String, b: String): String = a + b

    @JvmStatic
    fun concat3(a: String?, b: String?, c: String?): String = a + b + c

    @JvmStatic
    fun concat(a: String?, b: String, c: String?): String = a + b + c

    /**
     * Returns the builder's whole contents, including any text it held before.
     */
    @JvmStatic
    fun appendTwo(a: String, b: String, sb: StringBuilder): String = sb.append(a).append(b).toString()

    @JvmStatic
    fun concatTo(a: String, b: String, sb: StringBuilder): String = appendTwo(a, b, sb)

    @JvmStatic
    fun appendIntThenString(sb: StringBuilder, n: Int, s: String): String = sb.append(n).append(s).toString()

    @JvmStatic
    fun appendStringThenChar(sb: StringBuilder, s: String, c: Char): String = sb.append(s).append(c).toString()

    @JvmStatic
    fun appendBooleanThenChar(sb: StringBuilder, b: Boolean, c: Char): String = sb.append(b).append(c).toString()

    @JvmStatic
    fun newBuilderWith(s: String): StringBuilder = StringBuilder().append(s)

    /**
     * Throws if first is null, with message naming the checked expression; otherwise returns a
     * fresh empty builder.
     */
    @JvmStatic
    fun checkAndNewBuilder(first: String?, message: String): StringBuilder {
        Intrinsics.checkNotNullExpressionValue(first, message)
        return StringBuilder()
    }

    @JvmStatic
    fun throwNullReference(condition: Int) {
        if (condition == 0) {
            throw NullPointerException("null reference")
        }
    }

    @JvmStatic
    fun invokeWithComposer(q: Composer, block: ComposableLambda, composer: Composer, arg: Int, changed: Int) {
        // Runs the block with an updater wrapping q, then opens a replaceable group on q keyed by
        // changed.
        block.invoke(SkippableUpdater<Any>(q), composer, arg)
        q.startReplaceableGroup(changed)
    }

    @JvmStatic
    fun applyBooleans(q: Composer, a: Boolean, b: Boolean, c: Boolean) {
        // Closes three levels in the order a, b, c: true ends a node and false ends a replaceable
        // group.
        end(q, a)
        end(q, b)
        end(q, c)
    }

    private fun end(q: Composer, isNode: Boolean) = if (isNode) q.endNode() else q.endReplaceableGroup()

    // Only checks that the next element is not null.
    @JvmStatic
    fun castFailure(iterator: Iterator<*>): ClassCastException {
        // Consumes one element and throws if none is left. The exception is returned, not thrown.
        iterator.next()!!
        return ClassCastException()
    }

    @JvmStatic
    fun throwIfNotNull(x: Any?) {
        // Any non-null value throws; null returns normally.
        if (x != null) {
            throw ClassCastException()
        }
    }

    @JvmStatic
    fun addPair(key: String, value: String, list: ArrayList<Any?>) {
        // Stores the key and value as a Pair in the given list.
        list.add(Pair(key, value))
    }

    @JvmStatic
    fun appendIntAndThreeStrings(sb: StringBuilder, a: Int, b: String, c: String, d: String) {
        sb.append(a).append(b).append(c).append(d)
    }

    @JvmStatic
    fun appendStringsWithBoolean(sb: StringBuilder, a: String, b: String, c: Boolean?, d: String) {
        sb.append(a).append(b).append(c).append(d)
    }

    @JvmStatic
    fun appendStringsWithFlag(sb: StringBuilder, a: String, b: String, c: Boolean, d: String) {
        sb.append(a).append(b).append(c).append(d)
    }

    /**
     * Reads the flag for id, then null-checks the result using name in the failure message.
     */
    @JvmStatic
    fun getBooleanFlag(field: Flags.BooleanFlagField, id: Int, name: String): Boolean {
        val flag = field.get(id)
        Intrinsics.checkNotNullExpressionValue(flag, name)
        return flag
    }

    @JvmStatic
    fun appendAndFail(sb: StringBuilder, a: Int, b: String, c: String, d: String) {
        sb.append(a).append(b).append(c).append(d)
        error(sb.toString())
    }
}
