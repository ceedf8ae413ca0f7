/*
 * Wraps two nullable Longs read from a ReservationCache as a value with field-wise equality and a
 * matching hash, so equal pairs work as map keys.
 */
package range

import app.runtime.ReservationCache

class LongPair(cache: ReservationCache) {
    val first: Long? = cache.first as Long?
    val second: Long? = cache.second as Long?

    override fun equals(other: Any?): Boolean {
        if (other is LongPair) {
            return other.second == second && other.first == first
        }
        return false
    }

    override fun hashCode(): Int {
        return ((first?.hashCode() ?: 0) * 31) + (second?.hashCode() ?: 0)
    }
}
