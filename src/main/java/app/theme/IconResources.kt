package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.res.dimensionResource
import app.search.ProviderFactory

object IconResources {
    /**
     * Built once when the class initializes and shared by every caller. The argument 28 goes to
     * ProviderFactory as it stands.
     */
    @JvmField
    val iconLoader: ProvidableCompositionLocal<Dimens?> = staticCompositionLocalOf { ProviderFactory(28).invoke() as Dimens? }

    @JvmField
    val LocalDimens: ProvidableCompositionLocal<Dimens?> = iconLoader

    // Reads the theme's dimension resources into one Dimens set.
    @JvmStatic
    @Composable
    fun loadIcons(): Dimens {
        // Dimens takes these 51 values by position. The ids are not in numeric order, so sorting,
        // inserting or removing one shifts every later value into a different field. Every call
        // reads all 51 again and returns a new Dimens; nothing here caches the result.
        return Dimens(dimensionResource(2131166053), dimensionResource(2131166054), dimensionResource(2131166055), dimensionResource(2131166049), dimensionResource(2131166050), dimensionResource(2131166051), dimensionResource(2131166052), dimensionResource(2131166047), dimensionResource(2131166048), dimensionResource(2131166045), dimensionResource(2131166046), dimensionResource(2131166057), dimensionResource(2131166058), dimensionResource(2131166042), dimensionResource(2131166043), dimensionResource(2131166056), dimensionResource(2131166059), dimensionResource(2131166044), dimensionResource(2131165299), dimensionResource(2131165372), dimensionResource(2131166080), dimensionResource(2131166060), dimensionResource(2131166019), dimensionResource(2131165268), dimensionResource(2131165269), dimensionResource(2131165272), dimensionResource(2131165271), dimensionResource(2131165288), dimensionResource(2131165373), dimensionResource(2131166074), dimensionResource(2131166070), dimensionResource(2131166071), dimensionResource(2131166072), dimensionResource(2131166073), dimensionResource(2131166068), dimensionResource(2131166069), dimensionResource(2131166066), dimensionResource(2131166067), dimensionResource(2131166075), dimensionResource(2131166076), dimensionResource(2131165378), dimensionResource(2131166077), dimensionResource(2131166078), dimensionResource(2131166079), dimensionResource(2131165357), dimensionResource(2131165267), dimensionResource(2131165280), dimensionResource(2131166061), dimensionResource(2131165354), dimensionResource(2131165283), dimensionResource(2131165284))
    }

    val dimens: Dimens
        @Composable get() = iconLoader.current ?: loadIcons()

    val defaultDimens: Dimens
        @Composable get() = loadIcons()

    @Composable
    fun defaultDimens(): Dimens = loadIcons()

    /** The painter of a drawable, for the hand-written composables. */
    @JvmStatic
    fun loadIcons(id: Int, type: Int, composer: androidx.compose.runtime.Composer): androidx.compose.ui.graphics.painter.Painter {
        lateinit var painter: androidx.compose.ui.graphics.painter.Painter
        app.actions.invokeComposable(composer) { painter = androidx.compose.ui.res.painterResource(id) }
        return painter
    }
}
