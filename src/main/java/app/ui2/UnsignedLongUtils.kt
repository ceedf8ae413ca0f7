/*
 * Helpers that read a Long as unsigned and build comma-separated SQL placeholders.
 */
package app.ui2

internal fun Long.toUnsignedDouble(): Double {
    // Splitting into the top 53 bits and the low 11 bits keeps each part exact as a Double, so -1L
    // gives about 1.8446744073709552E19 rather than -1.0.
    return (ushr(11)).toDouble() * 2048.0 + (and(0x7FFL)).toDouble()
}

internal fun toUnsignedRadixString(radix: Int, value: Long): String {
    if (value >= 0L) return value.toString(radix)
    // Halving first makes the quotient fit in a signed Long; e.g. -1L in radix 10 gives high
    // 1844674407370955160 and low 15, which carries to "18446744073709551615".
    val ushr = value.ushr(1)
    val high = (ushr / radix.toLong()) shl 1
    val low = value - high * radix.toLong()
    return if (low - radix >= 0L) {
        (high + 1L).toString(radix) + (low - radix).toString(radix)
    } else {
        high.toString(radix) + low.toString(radix)
    }
}

/**
 * For count 3 the builder gets "?,?,?"; a zero or negative count appends nothing.
 */
internal fun appendPlaceholders(count: Int, builder: StringBuilder) {
    repeat(count) { index ->
        builder.append("?")
        if (index < count - 1) {
            builder.append(",")
        }
    }
}
