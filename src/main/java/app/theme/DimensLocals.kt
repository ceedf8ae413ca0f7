package app.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import app.actions.invokeComposable

/** The theme's dimensions local, and its resource default, for the hand-written composables. */
object DimensLocals {
    @JvmStatic
    val localDimens: ProvidableCompositionLocal<Dimens?> get() = LocalDimens

    @JvmStatic
    fun defaultDimens(composer: Composer): Dimens {
        lateinit var dimens: Dimens
        invokeComposable(composer) { dimens = IconResources.loadIcons() }
        return dimens
    }
}
