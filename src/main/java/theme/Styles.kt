package theme

import androidx.compose.ui.text.TextStyle

/** The style of a label and its value in a details row. */
val LabelStyle: TextStyle get() = app.theme.Typography.labelStyle
