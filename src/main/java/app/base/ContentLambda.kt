/*
 * Adapts a three-argument function object to one of two composable bodies, picked by kind, and
 * runs it through invokeComposable with the Composer passed as the second argument. Kind 0 wraps
 * content in a full-size Box padded by PaddingValues from the first argument, and any other kind
 * draws a labelled checkbox.
 */
package app.base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.actions.invokeComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import com.seltalor.r1smobile.R
import app.search.filters.FilterToggleAction
import app.ui2.StringResources
import app.search.ui2.FilterWidgets

/**
 * includeInsets and content change meaning with kind: for kind 0 they are the top-padding switch
 * and the composable body, otherwise the checkbox state and its FilterToggleAction.
 */
class ContentLambda(
    val includeInsets: Boolean,
    val content: Function<*>,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * The third argument is ignored, and the result is always Unit.
     */
    override fun invoke(o: Any?, o2: Any?, o3: Any?): Any {
        invokeComposable(o2 as Composer) { when (kind) {
            0 -> {
                // Screen content padded by the inner padding; the top is left out when
                // includeInsets is set.
                val innerPadding = o as PaddingValues
                // The layout direction turns start and end padding into left or right, which swap
                // under right-to-left text.
                val direction = LocalLayoutDirection.current

                // For example, inner padding of 56 dp top and 80 dp bottom becomes 0 dp top and 80
                // dp bottom here, while start and end stay as given.
                val modifier = if (includeInsets) {
                    Modifier
                        .fillMaxSize()
                        .padding(
                            start = innerPadding.calculateStartPadding(direction),
                            top = 0.dp,
                            end = innerPadding.calculateEndPadding(direction),
                            bottom = innerPadding.calculateBottomPadding(),
                        )
                } else {
                    Modifier.fillMaxSize().padding(innerPadding)
                }

                Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
                    (content as @Composable () -> Unit)()
                }
            }
            else -> {
                // List item: a labelled checkbox whose state is includeInsets.
                val caption = StringResources.stringResource(R.string.label_more_options)
                FilterWidgets.labeledCheckbox(
                    text = caption,
                    enabled = includeInsets,
                    onToggleEnabled = content as FilterToggleAction,
                )
            }
        } }
        return Unit
    }
}

/** The labelled checkbox under the names of the filters' "more options" row. */
@Composable
private fun FilterWidgets.labeledCheckbox(text: String, enabled: Boolean, onToggleEnabled: FilterToggleAction) =
    app.search.ui2.labeledCheckbox(text, enabled, { onToggleEnabled(it) })
