package app.ui2

import android.os.Bundle

import java.util.Arrays

/**
 * Determines whether two [Bundles][Bundle] are similar: they have the same number of entries, and the
 * Object associated with each key is considered equal by the `===` operator, or the contents of each
 * Object are considered equal by [bundlesEqual] if they are [Bundles][Bundle], by content if they are arrays,
 * [equals()][Object.equals] for all other types.
 *
 * Decisions regarding similarity for Bundles nested within other compound types
 * (ArrayList, SparseArray) are the same as the handling of that type by [equals()][Object.equals].
 *
 * @param other a [Bundle] to be compared for equality
 *
 * @return a [Boolean] indicating whether or not the bundles are equal.
 */
public fun bundlesEqual(tv: Bundle, other: Bundle): Boolean {
    // Identity short-circuit, which also ends the recursion for nested Bundles that are the same
    // instance.
    if (tv === other) return true

    if (tv.size() != other.size()) return false

    for(key in tv.keySet()){
        if (!other.containsKey(key)) return false
        val (thisValue: Any?, otherValue: Any?) = tv[key] to other[key]
        // A pair fails only when identity, equals and every content check all fail. Nested Bundles
        // recurse, object arrays compare deeply, and primitive arrays use Arrays.equals. A null
        // against a non-null always fails.
        if ((thisValue !== otherValue && thisValue != otherValue) && (thisValue == null || otherValue == null || (!(thisValue is Bundle && otherValue is Bundle && bundlesEqual(
                thisValue,
                otherValue
            )) && !(thisValue is Array<*> && otherValue is Array<*> && thisValue.contentDeepEquals(otherValue)) && !(thisValue is ByteArray && otherValue is ByteArray && Arrays.equals(
                thisValue,
                otherValue
            )) && !(thisValue is ShortArray && otherValue is ShortArray && Arrays.equals(
                thisValue,
                otherValue
            )) && !(thisValue is IntArray && otherValue is IntArray && Arrays.equals(
                thisValue,
                otherValue
            )) && !(thisValue is LongArray && otherValue is LongArray && Arrays.equals(
                thisValue,
                otherValue
            )) && !(thisValue is FloatArray && otherValue is FloatArray && Arrays.equals(
                thisValue,
                otherValue
            )) && !(thisValue is DoubleArray && otherValue is DoubleArray && Arrays.equals(
                thisValue,
                otherValue
            )) && !(thisValue is CharArray && otherValue is CharArray && Arrays.equals(
                thisValue,
                otherValue
            )) && !(thisValue is BooleanArray && otherValue is BooleanArray && Arrays.equals(
                thisValue,
                otherValue
            ))))) {
            return false
        }
    }

    return true
}

/**
 * Calculates a hash code for a [Bundle] according to similarity: two Bundles have equal hash codes
 * if [bundlesEqual] would determine them to be similar.
 *
 * Decisions regarding hash codes for Bundles nested within other compound
 * types (ArrayList, SparseArray) are the same as the handling of that type by hashCode().
 *
 * @return the hash code of the bundle.
 */
public fun Bundle.bundleHashCode(): Int {
    // Only values are hashed, not keys; null adds 0. Example: a single value with hashCode 7 gives
    // 31 * 1 + 7 = 38. Int overflow wraps silently.
    var result = 1

    for (key in keySet()) {
        result = result * 31 + when (val value: Any? = get(key)) {
            is Bundle -> value.bundleHashCode()
            is Array<*> -> Arrays.deepHashCode(value)
            is ByteArray -> Arrays.hashCode(value)
            is ShortArray -> Arrays.hashCode(value)
            is IntArray -> Arrays.hashCode(value)
            is LongArray -> Arrays.hashCode(value)
            is FloatArray -> Arrays.hashCode(value)
            is DoubleArray -> Arrays.hashCode(value)
            is CharArray -> Arrays.hashCode(value)
            is BooleanArray -> Arrays.hashCode(value)
            else -> value?.hashCode() ?: 0
        }
    }

    return result
}

/**
 * Each item must be an F.Q_2, or the cast throws ClassCastException. The mapped results are copied
 * into a new ArrayList.
 */
fun createLocationRequest(items: List<*>, executor: H.i_2, scheduledExecutor: H.d_2) = T8.z6_2.b(
    F.S_2(
        T8.z6_2.b(
            I.g_2(
                5000L,
                I.m_2(
                    ArrayList(items.map { item ->
                        I.i_2.d((item as F.Q_2).c())
                    }),
                    false,
                    T8.c5_2.a()
                ),
                scheduledExecutor
            )
        ),
        executor,
        items,
        0
    )
)
