package text

/** A colour as its red, green and blue parts (0..255). */
data class DescriptionText(val r: Int, val g: Int, val b: Int)
