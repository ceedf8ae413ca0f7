/*
 * Lets the hand-written composables call Coil's AsyncImage through invokeComposable with an
 * explicit Composer.
 */
package interop

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.actions.invokeComposable
import coil.request.ImageRequest

/** Coil's AsyncImage for the hand-written composables: placeholder, error and fallback painters. */
object AsyncImage {
    operator fun invoke(
        request: ImageRequest, contentDescription: String?, modifier: Modifier, placeholder: Painter?,
        error: Painter?, fallback: Painter?, composer: Composer, changed: Int, default: Int,
    ) = invokeComposable(composer) {
        // The ImageRequest is the model, so its own data and settings decide what loads. The
        // painters cover the loading, failed and null-data states.
        coil.compose.AsyncImage(
            model = request, contentDescription = contentDescription, modifier = modifier,
            placeholder = placeholder, error = error, fallback = fallback,
        )
    }
}
