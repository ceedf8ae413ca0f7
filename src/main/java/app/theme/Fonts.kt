package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/** The fonts of the titles and texts. */
object AppFonts {
    val primary: FontFamily = FontFamily.Default
    val fontFamily: FontFamily get() = primary
}

typealias AppFontFamily = AppFonts

/** The style of body text. */
val BodyStyle: TextStyle
    get() = Typography.bodyStyle
