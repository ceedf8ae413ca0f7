package app.norrovan

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import app.search.ui2.showExpandableTitle
import app.ui2.ExpandableHeader

// kind selects which section header this content lambda renders.
class TitledSectionLambda private constructor(
    private val kind: Int,
    private val expanded: Boolean,
    private val title: String,
    private val state: Modifier,
    private val onExpandToggle: () -> Unit,
    private val modifier: Function<*>,
) : (Composer, Int) -> Unit {

    /**
     * Kind 0: modifier must be a ComposableLambda, because invoke casts it back for
     * showExpandableTitle. The flags value is ignored.
     */
    constructor(
        title: String,
        expanded: Boolean,
        onExpandToggle: () -> Unit,
        state: Modifier,
        modifier: ComposableLambda,
        flags: Int,
    ) : this(0, expanded, title, state, onExpandToggle, modifier)

    /**
     * Kind 1: both callbacks are header actions that invoke hands to ExpandableHeader. The flags
     * value is ignored.
     */
    constructor(
        expanded: Boolean,
        title: String,
        onExpandToggle: () -> Unit,
        modifier: () -> Unit,
        state: Modifier,
        flags: Int,
    ) : this(1, expanded, title, state, onExpandToggle, modifier)

    // Composable lambdas compile to (Composer, Int) -> Unit, which is how invoke runs this header.
    @Suppress("UNCHECKED_CAST")
    private val content: @Composable () -> Unit = {
        when (kind) {
            0 -> showExpandableTitle(
                title,
                expanded,
                onExpandToggle,
                state,
                modifier as @Composable () -> Unit,
            )
            else -> ExpandableHeader(
                expanded,
                title,
                onExpandToggle,
                modifier as () -> Unit,
                state,
            )
        }
    }

    /**
     * The changed value is never forwarded; each branch passes its own fixed value instead.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, if (kind == 0) 24577 else 1)
    }
}
