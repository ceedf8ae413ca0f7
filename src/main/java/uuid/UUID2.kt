/*
 * Stores a 128-bit identifier as two longs, and derives its ordering, equality, hash and text only
 * from those halves.
 */
package uuid

import app.ui2.DatePickerScreens
import java.io.Serializable

/**
 * A class that represents an immutable universally unique identifier (UUID).
 * A UUID represents a 128-bit value.
 *
 */
class UUID2(val mostSigBits: Long, val leastSigBits: Long) : Comparable<UUID2>, Serializable {
    override fun compareTo(other: UUID2): Int {
        // The high halves decide the order unless they are equal, and the low halves break ties.
        // Both compare as unsigned, so 0x8000000000000000 sorts after 0x7FFFFFFFFFFFFFFF even
        // though it is negative as a signed value.
        if (this.mostSigBits != other.mostSigBits) {
            return java.lang.Long.compareUnsigned(this.mostSigBits, other.mostSigBits)
        }
        return java.lang.Long.compareUnsigned(leastSigBits, other.leastSigBits)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UUID2) {
            return false
        }
        return mostSigBits == other.mostSigBits && leastSigBits == other.leastSigBits
    }

    override fun hashCode(): Int {
        // xor folds both halves into one long before hashing, so equal UUIDs always share a hash.
        // Swapping the two halves also gives the same hash.
        return (mostSigBits xor leastSigBits).hashCode()
    }

    override fun toString(): String {
        // Hex groups separated by '-' at offsets 8, 13, 18 and 23
        val bytes = ByteArray(36)
        DatePickerScreens.writeHexDigits(mostSigBits, bytes, 0, 0, 4)
        bytes[8] = '-'.code.toByte()
        DatePickerScreens.writeHexDigits(mostSigBits, bytes, 9, 4, 6)
        bytes[13] = '-'.code.toByte()
        DatePickerScreens.writeHexDigits(mostSigBits, bytes, 14, 6, 8)
        bytes[18] = '-'.code.toByte()
        // The first two groups and part of the third come from mostSigBits. The last two groups
        // come from leastSigBits.
        DatePickerScreens.writeHexDigits(leastSigBits, bytes, 19, 0, 2)
        bytes[23] = '-'.code.toByte()
        DatePickerScreens.writeHexDigits(leastSigBits, bytes, 24, 2, 8)
        return String(bytes, Charsets.UTF_8)
    }

    companion object {
        /**
         * The nil (all zeroes) UUID.
         *
         */
        val NIL: UUID2 = UUID2(0, 0)
    }
}
