package font

/** Font weights by the names the hand-written composables use. */
object FontWeight {
    @JvmField val Normal = androidx.compose.ui.text.font.FontWeight.Normal
    @JvmField val Bold = androidx.compose.ui.text.font.FontWeight.Bold
}
