/*
 * Provides two fixed pieces of composable content, picked by kind: a centered loading spinner or a
 * single-line, ellipsized button label. The scope and changed arguments are ignored and the
 * composer is forwarded to invokeComposable. The companion holds one shared instance per kind, so
 * callers reuse those instead of building new ones.
 */
package app.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.actions.invokeComposable
import app.theme.LocalR1SColors
import app.ui2.localizedString
import com.seltalor.r1smobile.R

class ComposableContent(
    private val kind: Int,
) : (Any, Composer?, Int) -> Unit {
    override fun invoke(scope: Any, composer: Composer?, changed: Int) {
        // The composer must be non-null; a null composer throws here before anything is drawn.
        invokeComposable(composer!!) {
        when (kind) {
            // Kind 0 fills the width with 40 dp of vertical padding, so the spinner sits centered
            // in a band of its own.
            0 -> Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 0.dp,
                        vertical = 40.dp,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(color = LocalR1SColors.current.loadingIndicator)
            }

            else -> Text(
                // string resource id
                text = localizedString(composer, R.string.learn_more_button_label),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }
        }
    }

    companion object {
        @JvmField
        val LoadingItem = ComposableContent(kind = 0)

        @JvmField
        val ButtonLabel = ComposableContent(kind = 1)
    }
}
