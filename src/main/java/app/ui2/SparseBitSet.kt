/*
 * Stores a growable bit set as a chain of SparseBitSet nodes, each holding 64 bits in bits and the
 * next node in next; an index of 64 or more is handled by subtracting 64 and recursing into next.
 * Reads and writes past the end create nodes through ensureNext, except clear, which does nothing
 * there. insert and remove shift bits by one position and carry a single bit across each node
 * boundary. The kind field chooses what next holds and how H and toString behave; only the
 * no-argument constructor makes a chain node.
 */
package app.ui2

import java.util.concurrent.atomic.AtomicLong

/**
 * Chain of 64-bit words used as a growing bit set (kind 1); other kinds
 * only hold a value in [next] and a number in [bits].
 */
class SparseBitSet(
    @JvmField val kind: Int,
    @JvmField var bits: Long,
    @JvmField var next: Any?
) : h9.f_2 {

    constructor(c: H8.a_2?) : this(3, 0L, c) {
        B8.F_2.h(c)
    }

    constructor(source: ze.k) : this(5, 262144L, source)

    constructor(c: i0.M_2?) : this(4, 0L, c)

    /**
     * Empty chain node of kind 1; ensureNext creates nodes this way.
     */
    constructor() : this(1, 0L, null)

    /**
     * Writes bits into an AtomicLong held by the object in next: its field c for kind 0, its field
     * d for any other kind.
     */
    override fun H(e: Exception) {
        when (kind) {
            0 -> {
                val c = next as P3.c_2
                val b = bits
                (c.c as AtomicLong).set(b)
            }
            else -> {
                val c = next as Wa.g_2
                val b = bits
                (c.d as AtomicLong).set(b)
            }
        }
    }

    /**
     * An index past the last node is a no-op: clear(70) without a next node changes nothing.
     */
    fun clear(i: Int) {
        if (i >= 64) {
            val c = next as SparseBitSet?
            if (c != null) {
                c.clear(i - 64)
            }
            return
        }
        bits = bits and (1L shl i).inv()
    }

    /**
     * Counts set bits with index below i. Example: bits 0b1011, i 2 masks to 0b11 and returns 2;
     * with no next node any i of 64 or more counts all 64 bits.
     */
    fun countBelow(i: Int): Int {
        val c = next as SparseBitSet?
        if (c == null) {
            if (i >= 64) {
                return java.lang.Long.bitCount(bits)
            }
            return java.lang.Long.bitCount((1L shl i) - 1L and bits)
        }
        if (i < 64) {
            return java.lang.Long.bitCount((1L shl i) - 1L and bits)
        }
        val b = c.countBelow(i - 64)
        return java.lang.Long.bitCount(bits) + b
    }

    fun ensureNext() {
        if (next as SparseBitSet? == null) {
            next = SparseBitSet()
        }
    }

    /**
     * Even a read past the end grows the chain: get(200) on one node adds three nodes.
     */
    fun get(i: Int): Boolean {
        if (i >= 64) {
            ensureNext()
            return (next as SparseBitSet).get(i - 64)
        }
        return (1L shl i and bits) != 0L
    }

    // Shifts the bits from i upwards by one; the top bit moves into the next word.
    fun insert(i: Int, z: Boolean) {
        if (i >= 64) {
            ensureNext()
            (next as SparseBitSet).insert(i - 64, z)
            return
        }
        val b = bits
        // Bit 63 is saved before the shift drops it, to carry into the next node.
        val z1: Boolean = (Long.MIN_VALUE and b) != 0L
        val l = (1L shl i) - 1L
        // Keeps bits below i and shifts the rest up. Example: bits 0b101, i 1 gives mask 0b1 and
        // 0b1001, then bit 1 is set or cleared.
        bits = (b and l.inv()) shl 1 or (b and l)
        if (z) {
            set2(i)
        } else {
            clear(i)
        }
        // A false carry with no next node ends here so the chain does not grow for nothing.
        if (!z1 && next as SparseBitSet? == null) {
            return
        }
        ensureNext()
        (next as SparseBitSet).insert(0, z1)
    }

    // Removes bit i and shifts the higher bits down, pulling in the next word's lowest bit.
    fun remove(i: Int): Boolean {
        if (i >= 64) {
            ensureNext()
            return (next as SparseBitSet).remove(i - 64)
        }
        val l = 1L shl i
        val b = bits
        val z = (b and l) != 0L
        val l1 = b and l.inv()
        bits = l1
        val l2 = l - 1L
        // Keeps bits below i and rotates the rest right by one; bit i was cleared, so zero wraps
        // into bit 63. Example: bits 0b1101, i 2 returns true and leaves 0b101.
        bits = (l1 and l2) or java.lang.Long.rotateRight(l2.inv() and l1, 1)
        val c = next as SparseBitSet?
        if (c != null) {
            // Pulls the next node's lowest bit into bit 63, then removes it there, shifting every
            // later node down too.
            if (c.get(0)) {
                set2(63)
            }
            (next as SparseBitSet).remove(0)
        }
        return z
    }

    /**
     * Zeroes every node but keeps the chain.
     */
    fun clearAll() {
        bits = 0L
        val c = next as SparseBitSet?
        if (c != null) {
            c.clearAll()
        }
    }

    fun set2(i: Int) {
        if (i >= 64) {
            ensureNext()
            (next as SparseBitSet).set2(i - 64)
            return
        }
        bits = bits or (1L shl i)
    }

    /**
     * For kind 1, later nodes print first, joined by "xx"; each word is binary without leading
     * zeros.
     */
    override fun toString(): String {
        return when (kind) {
            1 -> if (next as SparseBitSet? == null) {
                java.lang.Long.toBinaryString(bits)
            } else {
                (next as SparseBitSet)
                    .toString() + "xx" + java.lang.Long.toBinaryString(bits)
            }
            else -> super.toString()
        }
    }
}
