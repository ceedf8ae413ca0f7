package app.theme

typealias Theme = AppTheme

@androidx.compose.runtime.Composable
fun defaultIconResources(): Dimens = defaultDimens()
