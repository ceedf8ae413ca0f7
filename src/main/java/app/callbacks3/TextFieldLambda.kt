/*
 * Draws one of two composable slots for a text field, chosen by kind, with the Composer taken from
 * the second argument. Kind 0 wraps the inner text field passed as the first argument and shows a
 * hint over it while textState holds an empty string. Any other kind treats textState as an
 * optional image URL: it draws that image at full size, or a plain ui03 box when the URL is null.
 */
package app.callbacks3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.actions.invokeComposable
import app.compose.composableAs
import app.theme.R1SColors
import coil.compose.AsyncImage
import com.seltalor.r1smobile.R

internal class TextFieldLambda(
    val colors: R1SColors,
    val textState: MutableState<*>,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        invokeComposable(p2 as Composer) { when (kind) {
            0 -> {
                // The first argument must be a composable lambda; a null first argument throws
                // NullPointerException.
                val innerTextField = p1!!.composableAs<@Composable () -> Unit>()
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    // textState must hold a String here. The hint disappears as soon as one
                    // character is typed.
                    if ((textState.value as String).isEmpty()) {
                        Text(
                            text = stringResource(id = R.string.favorites_list_name_hint),
                            color = colors.ui05,
                            style = TextStyle(
                                fontSize = ItemComponents.hintFontSize,
                                fontWeight = FontWeight.Normal,
                            )
                        )
                    }
                    // Drawn after the hint, so the typed text sits above it in the Box.
                    innerTextField()
                }
            }

            else -> when (val squareImageUrl = textState.value as String?) {
                null -> Box(
                    modifier = Modifier.fillMaxSize().background(colors.ui03),
                )

                else -> AsyncImage(
                    model = squareImageUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        } }
    }
}
