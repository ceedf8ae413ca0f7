/*
 * Renders a fixed-height card row: a full-width 90dp Box that loads the drawable resource imageRes
 * through Coil to fill the box, then draws black 16sp text over it with start and end padding in
 * dp taken from the constructor ints. The class is a plain Function3, so it can be passed where a
 * ColumnScope composable body is expected. invoke forwards the scope, composer and changed flags
 * unchanged to the stored content lambda.
 */
package app.lorrovio.landing

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest

class LorroVioCardContent(
    private val imageRes: Int,
    private val startPadding: Int,
    private val endPadding: Int,
    private val text: String,
) : Function3<ColumnScope, Composer, Int, Unit> {
    // Composable lambdas compile to (ColumnScope, Composer, Int) -> Unit, which is how invoke runs this body.
    private val content: @Composable ColumnScope.() -> Unit = {
        val modifier = androidx.compose.ui.Modifier.Companion.fillMaxWidth()
        val height = Modifier.height(90.dp)
        Box(
            modifier = modifier.then(height),
            contentAlignment = Alignment.Companion.Center,
        ) {
            val context = LocalContext.current
            // The Int resource id is passed as the request data, so Coil loads it as a resource
            // rather than a URL. The request is not remembered, so it is rebuilt on each
            // recomposition.
            val model = ImageRequest.Builder(context).data(imageRes).build()
            AsyncImage(
                model = model,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
            )
            // Text is declared after AsyncImage inside the same Box, so it is drawn over the image
            // and centered by the Box's contentAlignment.
            Text(
                text = text,
                modifier = Modifier.padding(start = startPadding.dp, end = endPadding.dp),
                color = Color(0xFF000000),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(cardScope: ColumnScope, p2: Composer, changed: Int) {
        (content as (ColumnScope, Composer, Int) -> Unit).invoke(cardScope, p2, changed)
    }
}
