package app.theme

/** The palette under the name the lottery rows take. */
typealias ThemeColors = R1SColors
