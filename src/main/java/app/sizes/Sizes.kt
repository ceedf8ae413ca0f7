package app.sizes

import androidx.compose.ui.unit.dp

/** The height of a sheet's header row. */
val HeaderHeight = 56.dp
