/*
 * Each check throws IllegalStateException with its message when the mapped offset lies outside
 * zero to the text length, both ends included.
 */
package app.text

/** Range checks of an offset mapping's answers against the other text's length. */
object StatsFile {
    /**
     * For example, offset 5 mapped to 12 with original length 10 fails, while 10 passes.
     */
    fun checkTransformedToOriginal(originalOffset: Int, originalLength: Int, offset: Int) = check(originalOffset in 0..originalLength) {
        "OffsetMapping.transformedToOriginal returned invalid mapping: $offset -> $originalOffset is not in range of original text [0, $originalLength]"
    }

    fun checkOriginalToTransformed(transformedOffset: Int, transformedLength: Int, offset: Int) = check(transformedOffset in 0..transformedLength) {
        "OffsetMapping.originalToTransformed returned invalid mapping: $offset -> $transformedOffset is not in range of transformed text [0, $transformedLength]"
    }
}
