/*
 * Bundles a pass with its display text, image, status and order navigation for one landing list
 * item.
 */
package app.compose

import app.pass.types.Titled
import app.pass.types.UrlProvider
import com.seltalor.r1smobile.model.Pass

data class BelbenorPassItemUi(
    val pass: Pass,
    val title: String,
    val price: String,
    val descriptionHtml: String,
    val imageUrl: String?,
    val status: Titled,
    val orderNavigation: UrlProvider,
)
