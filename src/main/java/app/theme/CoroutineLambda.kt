package app.theme

import android.app.Activity
import android.view.View
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat

/**
 * The theme's window effect: tints the status bar with the primary colour and picks dark or light
 * status bar icons to match.
 */
class CoroutineLambda(
    private val view: View,
    private val colors: ColorScheme,
    private val darkTheme: Boolean,
) : () -> Unit {
    override fun invoke() {
        val window = (view.context as? Activity)?.window ?: return
        window.statusBarColor = colors.primary.toArgb()
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme
    }
}
