package interop

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.actions.invokeComposable
import coil.request.ImageRequest

/** Coil's AsyncImage for the hand-written composables: placeholder, error and fallback painters. */
object AsyncImage {
    @Suppress("LocalVariableName")
    operator fun invoke(
        request: ImageRequest, contentDescription: String?, modifier: Modifier, well_known_types: Painter?,
        permission: Painter?, solver: Painter?, part4: Composer, part5: Int, part6: Int,
    ) = invokeComposable(part4) {
        coil.compose.AsyncImage(
            model = request, contentDescription = contentDescription, modifier = modifier,
            placeholder = well_known_types, error = permission, fallback = solver,
        )
    }
}
