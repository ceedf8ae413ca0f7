/*
 * XORs the readable bytes of an okio buffer in place with a repeating key, segment by segment, and
 * derives a mixed integer hash from an object's hashCode.
 */
package app.ui2

object XorStreams {
    /**
     * The key index carries across segments, so key bytes continue where the previous segment
     * stopped instead of restarting at each segment boundary.
     */
    fun xorCursor(cursor: okio.Buffer.UnsafeCursor, key: ByteArray) {
        val keyLen = key.size
        var idx = 0
        while (true) {
            while (true) {
                val chunk = cursor.data
                var s = cursor.start
                val end = cursor.end
                if (chunk != null) {
                    while (s < end) {
                        // An empty key makes this modulo divide by zero, which throws
                        // ArithmeticException as soon as any segment has bytes.
                        val k = idx % keyLen
                        chunk[s] = (chunk[s].toInt() xor key[k].toInt()).toByte()
                        idx = k + 1; s++
                    }
                }
                // This check runs before seeking, so it only throws when the cursor already sits
                // at the buffer's end on entry. A normal pass ends through the -1 result of seek
                // below.
                if (cursor.offset == cursor.buffer!!.size) throw IllegalStateException("no more bytes")
                // An offset of -1 means the cursor has not been positioned yet, so the first seek
                // goes to 0. Later seeks move past the bytes just processed to reach the next
                // segment.
                cursor.seek(if (cursor.offset == -1L) 0L else cursor.offset + (cursor.end - cursor.start)).let { advanced ->
                    if (advanced == -1) return
                }
                break
            }
        }
    }

    // Murmur3-style smearing of the object's hash code
    fun hashOf(o: Any?): Int {
        // A null input hashes as 0, which multiplies to 0 and stays 0 through the rest of the
        // steps.
        val h = (o?.hashCode() ?: 0).toLong().times(-862048943L)
        // The product is truncated to 32 bits, rotated left by 15 bits, multiplied by a second
        // constant, and truncated again. Overflow at each step is intended wraparound.
        return (Integer.rotateLeft(h.toInt(), 15).toLong() * 461845907L).toInt()
    }
}
