package hex

/** Each byte value as its two lower-case hex digits: the first in bits 8-15, the second in bits 0-7. */
object HexDigits {
    private const val DIGITS = "0123456789abcdef"

    @JvmField
    val byteToHexChars = IntArray(256) { (DIGITS[it shr 4].code shl 8) or DIGITS[it and 15].code }
}
