package modifier

import androidx.compose.ui.Modifier

/** Alignments by the names the hand-written layouts use. */
object Alignment {
    @JvmField val start = androidx.compose.ui.Alignment.Start
    @JvmField val topStart = androidx.compose.ui.Alignment.TopStart
    @JvmField val centerStart = androidx.compose.ui.Alignment.CenterStart
    @JvmField val centerEnd = androidx.compose.ui.Alignment.CenterEnd
    @JvmField val centerVertically = androidx.compose.ui.Alignment.CenterVertically
}

/** The empty modifier that modifier chains start from. */
object ModifierCompanion {
    @JvmField val INSTANCE: Modifier = Modifier
}
