package app.actions

import E0.C0_2
import E0.d_2
import E0.q_2
import M0.a_2
import java.util.ArrayList
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags

/**
 * Each append helper returns the builder's whole text after appending, not only the appended
 * parts.
 */
object StringHelpers {
    fun concat2(a: String, b: String): String = a + b

    fun concat3(a: String, b: String, c: String): String = a + b + c

    fun appendTwo(a: String, b: String, sb: StringBuilder): String = sb.append(a).append(b).toString()

    fun appendIntThenString(sb: StringBuilder, n: Int, s: String): String = sb.append(n).append(s).toString()

    fun appendStringThenChar(sb: StringBuilder, s: String, c: Char): String = sb.append(s).append(c).toString()

    fun appendBooleanThenChar(sb: StringBuilder, b: Boolean, c: Char): String = sb.append(b).append(c).toString()

    fun newBuilderWith(s: String): StringBuilder = StringBuilder().append(s)

    /**
     * Throws with message when first is null. Otherwise it returns a new empty builder that does
     * not contain first.
     */
    fun checkAndNewBuilder(first: String?, message: String): StringBuilder {
        Intrinsics.checkNotNullExpressionValue(first, message)
        return StringBuilder()
    }

    /**
     * Only 0 throws; any other value returns normally.
     */
    fun throwNullReference(condition: Int) {
        if (condition == 0) {
            throw NullPointerException("null reference")
        }
    }

    fun invokeWithComposer(q: q_2, block: a_2, composer: q_2, arg: Int?, changed: Int) {
        block.invoke(C0_2(q), composer, arg)
        q.V(changed)
    }

    fun applyBooleans(q: q_2, a: Boolean, b: Boolean, c: Boolean) {
        q.p(a)
        q.p(b)
        q.p(c)
    }

    // Only checks that the next element is not null.
    fun castFailure(iterator: Iterator<*>): ClassCastException {
        // Consumes one element. The exception is returned rather than thrown, so the caller must
        // throw it.
        iterator.next()!!
        return ClassCastException()
    }

    /**
     * Null passes; any non-null value throws.
     */
    fun throwIfNotNull(x: Any?) {
        if (x != null) {
            throw ClassCastException()
        }
    }

    fun addPair(key: String, value: String, list: ArrayList<Any?>) {
        list.add(Pair(key, value))
    }

    fun appendIntAndThreeStrings(sb: StringBuilder, a: Int, b: String, c: String, d: String) {
        sb.append(a).append(b).append(c).append(d)
    }

    fun appendStringsWithBoolean(sb: StringBuilder, a: String, b: String, c: Boolean?, d: String) {
        sb.append(a).append(b).append(c).append(d)
    }

    fun appendStringsWithFlag(sb: StringBuilder, a: String, b: String, c: Boolean, d: String) {
        sb.append(a).append(b).append(c).append(d)
    }

    fun getBooleanFlag(field: Flags.BooleanFlagField, id: Int, name: String): Boolean {
        val flag = field.get(id)
        // Guards a platform-typed result, and name becomes part of the failure message.
        Intrinsics.checkNotNullExpressionValue(flag, name)
        return flag
    }

    fun appendAndFail(sb: StringBuilder, a: Int, b: String, c: String, d: String) {
        // Never returns normally after the message is built.
        sb.append(a).append(b).append(c).append(d)
        d_2.X(sb.toString())
        throw null
    }
}
