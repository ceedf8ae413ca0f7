package app.urls

import app.pass.types.Internal
import app.pass.types.UrlProvider
import com.seltalor.r1smobile.model.BelbenorPassType

/** The web page of an interagency pass type (its orders and purchase), on the site's /pass pages. */
fun BelbenorPassType.toUrlProvider(): UrlProvider = Internal("/pass/orders/${name.lowercase()}")
