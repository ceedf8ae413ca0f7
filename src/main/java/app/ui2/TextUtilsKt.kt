/*
 * Text helpers for Compose fields and layouts: they map screen rectangles to a selected TextRange,
 * find the line under a point within a gesture margin, detect bidi run boundaries, classify
 * characters and read whole Readers. getSelectionRange depends on getOffsetForPosition, which
 * moves a screen rect into the layout's local space before asking the MultiParagraph for a range.
 * Both return TextRange.Zero when the layout or coordinates are not yet available. The file-level
 * suppression lets the code reference Compose members that are otherwise not visible, such as
 * LegacyTextFieldState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextGranularity
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import java.io.BufferedReader
import java.io.IOException
import java.io.Reader
import java.io.StringWriter

internal fun LegacyTextFieldState.getSelectionRange(
    startRect: Rect,
    endRect: Rect,
    granularity: TextGranularity,
): TextRange {
    val startRange = getOffsetForPosition(startRect, granularity)
    // A collapsed start range, including the Zero returned when there is no layout, cancels the
    // whole selection.
    if (startRange.collapsed) return TextRange.Zero

    val endRange = getOffsetForPosition(endRect, granularity)
    if (endRange.collapsed) return TextRange.Zero

    // The result spans from the smaller start to the larger end, so the drag direction does not
    // matter; e.g. start range 10..14 and end range 3..6 give 3..14.
    val min = minOf(startRange.start, endRange.start)
    val max = maxOf(startRange.end, endRange.end)
    return TextRange(min, max)
}

internal fun TextLayoutResult.isBoundary(offset: Int): Boolean {
    val line = getLineForOffset(offset)
    // At a line's start or end, the neighbouring character may sit on another line, so the run is
    // compared with the paragraph direction instead; inside a line, a boundary is where the
    // direction changes between offset-1 and offset.
    return if (offset == getLineStart(line) || offset == getLineEnd(line)) {
        getParagraphDirection(offset) != getBidiRunDirection(offset)
    } else {
        getBidiRunDirection(offset) != getBidiRunDirection(offset - 1)
    }
}

/**
 * use closes the reader after every line has been passed to action, and also when action throws.
 */
internal fun BufferedReader.forEachLine(action: (String) -> Unit) {
    use { reader ->
        reader.lineSequence().forEach(action)
    }
}

/** Returns the line at the given local position, or -1 if the position lies outside the text's lines. */
internal fun MultiParagraph.findLineIndex(localPoint: Offset, viewConfiguration: ViewConfiguration?): Int {
    val lineMargin = viewConfiguration?.handwritingGestureLineMargin ?: 0f
    val line = getLineForVerticalPosition(localPoint.y)
    // The point counts only if it lies within the chosen line's top and bottom and within the text
    // width, each widened by lineMargin; e.g. with a margin of 8, x may range from -8 to width+8.
    if (!(localPoint.y < getLineTop(line) - lineMargin) &&
        !(localPoint.y > getLineBottom(line) + lineMargin) &&
        !(localPoint.x < -lineMargin) &&
        !(localPoint.x > width + lineMargin)
    ) {
        return line
    }
    return -1
}

internal fun LegacyTextFieldState.getOffsetForPosition(
    rect: Rect,
    granularity: TextGranularity,
): TextRange {
    val multiParagraph = layoutResult?.value?.multiParagraph
    val coordinates = layoutCoordinates
    if (multiParagraph != null && coordinates != null) {
        // screenToLocal(Offset.Zero) gives the shift from screen space to layout space;
        // ContainsCenter picks the granularity segments whose centre falls inside the translated
        // rect.
        return multiParagraph.getRangeForRect(
            rect.translate(coordinates.screenToLocal(Offset.Zero)),
            granularity,
            TextInclusionStrategy.ContainsCenter
        )
    }
    return TextRange.Zero
}

/**
 * Any of the seven Unicode punctuation categories counts; symbols and letters do not.
 */
internal fun isPunctuation(char: Int): Boolean {
    val charType = Character.getType(char)
    return charType == Character.CONNECTOR_PUNCTUATION.toInt() ||
        charType == Character.DASH_PUNCTUATION.toInt() ||
        charType == Character.END_PUNCTUATION.toInt() ||
        charType == Character.FINAL_QUOTE_PUNCTUATION.toInt() ||
        charType == Character.INITIAL_QUOTE_PUNCTUATION.toInt() ||
        charType == Character.OTHER_PUNCTUATION.toInt() ||
        charType == Character.START_PUNCTUATION.toInt()
}

/** Returns true if the char is considered as a whitespace character. */
internal fun isWhitespaceChar(char: Int): Boolean = Character.isWhitespace(char) || char == '\u00A0'.code

/** Returns true for whitespace that is not a line feed or a line or paragraph separator. */
internal fun isWordChar(char: Int): Boolean {
    if (isWhitespaceChar(char)) {
        val charType = Character.getType(char)
        if (charType != Character.PARAGRAPH_SEPARATOR.toInt() &&
            charType != Character.LINE_SEPARATOR.toInt() &&
            char != '\n'.code
        ) {
            return true
        }
    }
    return false
}

@Throws(IOException::class)
internal fun Reader.readAllText(): String {
    val sw = StringWriter()
    val buf = CharArray(kotlin.io.DEFAULT_BUFFER_SIZE)
    var n = read(buf)
    // read returns -1 at end of stream; each chunk of n chars is appended until then, so an empty
    // reader yields an empty string.
    while (n >= 0) {
        sw.write(buf, 0, n)
        n = read(buf)
    }

    return sw.toString()
}
