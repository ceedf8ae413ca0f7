package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/** The fonts of the titles and texts. */
object AppFonts {
    val primary: FontFamily = FontFamily.Default
    val fontFamily: FontFamily get() = primary
}

/** The font family of the texts. */
val AppFontFamily: FontFamily get() = AppFonts.primary

/** The style of body text. */
val BodyStyle: TextStyle
    get() = Typography.bodyStyle

/** The style of section headers. */
val SectionHeaderStyle: TextStyle
    get() = Typography.titleStyle
