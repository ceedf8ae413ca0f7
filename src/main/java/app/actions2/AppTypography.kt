package app.actions2

import androidx.compose.material3.Typography

/** The Material 3 text styles the Compose screens read by name (headlineSmall, titleLarge, labelMedium ...). */
val AppTypography = Typography()
