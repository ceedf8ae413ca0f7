package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose2.AlertLevel

/** The status banner as the screens call it, with the text named text or message. */
@Composable
fun StatusBanner(
    text: String? = null,
    level: AlertLevel,
    modifier: Modifier = Modifier,
    maxLines: Int = 2,
    onClick: (() -> Unit)? = null,
    parseHtml: Boolean = true,
    message: String? = null,
) = Banners.StatusBanner(text ?: message.orEmpty(), level, modifier, maxLines, onClick, parseHtml)

@Composable
fun BannerContent(message: String, level: AlertLevel, modifier: Modifier = Modifier, maxLines: Int = 2, onClick: (() -> Unit)? = null) =
    Banners.StatusBanner(message, level, modifier, maxLines, onClick)

@Composable
fun InlineBanner(message: String, level: AlertLevel, modifier: Modifier = Modifier, maxLines: Int = 2) =
    Banners.StatusBanner(message, level, modifier, maxLines)

@Composable
fun MessageBanner(message: String?, type: AlertLevel, modifier: Modifier = Modifier) =
    Banners.StatusBanner(message.orEmpty(), type, modifier)

@Composable
fun AlertBanner(message: String, level: AlertLevel, modifier: Modifier = Modifier) =
    Banners.StatusBanner(message, level, modifier)

@Composable
fun Banner(message: String, level: AlertLevel, modifier: Modifier = Modifier, maxLines: Int = 2) =
    Banners.StatusBanner(message, level, modifier, maxLines)
