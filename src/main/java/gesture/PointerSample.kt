package gesture

import androidx.compose.ui.geometry.Offset

/** One pointer position recorded during a drag. */
class PointerSample(private val point: Offset) {
    fun position(): PointerSample = this

    fun offset(): Offset = point
}
