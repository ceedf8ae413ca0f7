package app.norrovan

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.components.showExpandableTitle
import app.lambdas.HeaderActionLambda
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
     * Kind 1: both callbacks must be HeaderActionLambda, because invoke casts them back for
     * ExpandableHeader. The flags value is ignored.
     */
    constructor(
        expanded: Boolean,
        title: String,
        onExpandToggle: HeaderActionLambda,
        modifier: HeaderActionLambda,
        state: Modifier,
        flags: Int,
    ) : this(1, expanded, title, state, onExpandToggle, modifier)

    /**
     * The changed value is never forwarded; each branch passes its own fixed value instead.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> showExpandableTitle(
                title,
                expanded,
                onExpandToggle,
                state,
                modifier as ComposableLambda,
                composer,
                24577,
            )
            else -> ExpandableHeader(
                expanded,
                title,
                onExpandToggle as HeaderActionLambda,
                modifier as HeaderActionLambda,
                state,
                composer,
                1,
            )
        }
    }
}
