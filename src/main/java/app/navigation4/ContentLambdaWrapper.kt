/*
 * Packs the arguments for one of two composables into a single object so they can be passed around
 * and invoked later. The public constructors set kind and store their arguments in shared untyped
 * fields, and invoke casts them back from the same slots. The casts hold only because kind is
 * never set any other way.
 */
package app.navigation4

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.AppScaffold
import learnmore.dialog.DontShowAgainDialog

// kind 0 re-runs the tab scaffold, kind 1 the "don't show again" dialog
class ContentLambdaWrapper private constructor(
    val kind: Int,
    val state: Any?,
    val lambdaArg: Any?,
    val titleText: String,
    val bodyText: String,
    val onChanged: Any?,
    val onClick: Any?
) {
    /**
     * For kind 0, state holds the Modifier and lambdaArg holds the tab.
     */
    constructor(
        modifier: Modifier,
        tab: AccountDetailsModel,
        titleText: String,
        bodyText: String,
        onChanged: @Composable () -> Unit,
        onClick: @Composable () -> Unit
    ) : this(0, modifier, tab, titleText, bodyText, onChanged, onClick)

    /**
     * For kind 1, state holds the SheetState, lambdaArg holds onDismiss, onChanged holds
     * onDontShowAgainChanged and onClick holds onLearnMoreClick.
     */
    constructor(
        titleText: String,
        bodyText: String,
        state: SheetState,
        onDismiss: () -> Unit,
        onDontShowAgainChanged: (Boolean) -> Unit,
        onLearnMoreClick: () -> Unit
    ) : this(1, state, onDismiss, titleText, bodyText, onDontShowAgainChanged, onLearnMoreClick)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                AppScaffold(
                    lambdaArg as AccountDetailsModel,
                    null,
                    onChanged as @Composable () -> Unit,
                    onClick as @Composable () -> Unit,
                    state as Modifier,
                    titleText,
                    bodyText
                )
            }

            else -> DontShowAgainDialog(
                titleText,
                bodyText,
                state as SheetState,
                lambdaArg as () -> Unit,
                onChanged as (Boolean) -> Unit,
                onClick as () -> Unit
            )
        }
    }

}
