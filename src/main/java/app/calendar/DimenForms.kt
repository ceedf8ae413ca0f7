package app.calendar

import androidx.compose.ui.unit.Dp

/** The theme's spacings are [Dp] already: the month header reads them in the `.dp` form of plain numbers. */
internal val Dp.dp: Dp get() = this
