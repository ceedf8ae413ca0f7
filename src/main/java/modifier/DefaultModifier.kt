package modifier

import androidx.compose.ui.Modifier

/** The empty modifier as an object, for Java callers. */
object DefaultModifier : Modifier by Modifier
