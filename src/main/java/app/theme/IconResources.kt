/*
 * Supplies the theme's Dimens and drawable painters. A static composition local holds any provided
 * Dimens, and the loadIcons overloads read Android resources during composition. The Dimens
 * accessors try the provided value first and otherwise read all dimension resources afresh. The
 * painter overload runs painterResource through invokeComposable with an explicit Composer. All
 * the resource reads here depend on the current composition's context.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.res.dimensionResource
import app.search.ProviderFactory
import com.seltalor.r1smobile.R

object IconResources {
    /**
     * Where no provider is set, its default comes from invoking ProviderFactory(28) and casting
     * the result to Dimens?; that cast throws on the first read if the result is of another type.
     * Because the local is static, a change to the provided value recomposes the whole provided
     * subtree rather than tracking individual readers.
     */
    @JvmField
    val iconLoader: ProvidableCompositionLocal<Dimens?> = staticCompositionLocalOf { ProviderFactory(28).invoke() as Dimens? }

    /**
     * This is the same object as iconLoader, not a second local, so both names provide and read
     * one value.
     */
    @JvmField
    val LocalDimens: ProvidableCompositionLocal<Dimens?> = iconLoader

    // Reads the theme's dimension resources into one Dimens set.
    @JvmStatic
    @Composable
    fun loadIcons(): Dimens {
        // The arguments are positional and must follow the Dimens constructor order exactly. All
        // 51 are Dp, so a misplaced one still compiles. dimensionResource reads the resources of
        // the current configuration, so the result follows density and resource qualifiers.
        return Dimens(dimensionResource(R.dimen.theme_spacing_super_tiny), dimensionResource(R.dimen.theme_spacing_tiny), dimensionResource(R.dimen.theme_spacing_tiny_x), dimensionResource(R.dimen.theme_spacing_mini), dimensionResource(R.dimen.theme_spacing_mini_x), dimensionResource(R.dimen.theme_spacing_small), dimensionResource(R.dimen.theme_spacing_small_x), dimensionResource(R.dimen.theme_spacing_medium), dimensionResource(R.dimen.theme_spacing_medium_x), dimensionResource(R.dimen.theme_spacing_large), dimensionResource(R.dimen.theme_spacing_large_x), dimensionResource(R.dimen.theme_spacing_xlarge), dimensionResource(R.dimen.theme_spacing_xlarge_x), dimensionResource(R.dimen.theme_spacing_huge), dimensionResource(R.dimen.theme_spacing_huge_x), dimensionResource(R.dimen.theme_spacing_x_huge), dimensionResource(R.dimen.theme_spacing_xx_huge), dimensionResource(R.dimen.theme_spacing_huge_xx), dimensionResource(R.dimen.theme_default_margin), dimensionResource(R.dimen.theme_icon_margin_top), dimensionResource(R.dimen.theme_toolbar_margin_top), dimensionResource(R.dimen.theme_status_bar_height), dimensionResource(R.dimen.theme_navigation_icon_size), dimensionResource(R.dimen.theme_border_radius), dimensionResource(R.dimen.theme_border_radius_small), dimensionResource(R.dimen.theme_bottom_sheet_radius), dimensionResource(R.dimen.theme_bottom_sheet_peek_height), dimensionResource(R.dimen.theme_checkbox_size), dimensionResource(R.dimen.theme_icon_menu_size), dimensionResource(R.dimen.theme_text_size_tiny), dimensionResource(R.dimen.theme_text_size_mini), dimensionResource(R.dimen.theme_text_size_mini_x), dimensionResource(R.dimen.theme_text_size_small), dimensionResource(R.dimen.theme_text_size_small_x), dimensionResource(R.dimen.theme_text_size_medium), dimensionResource(R.dimen.theme_text_size_medium_x), dimensionResource(R.dimen.theme_text_size_large), dimensionResource(R.dimen.theme_text_size_large_x), dimensionResource(R.dimen.theme_text_size_xlarge), dimensionResource(R.dimen.theme_text_size_xxlarge), dimensionResource(R.dimen.theme_font_large), dimensionResource(R.dimen.theme_font_title_1), dimensionResource(R.dimen.theme_font_title_2), dimensionResource(R.dimen.theme_font_title_3), dimensionResource(R.dimen.theme_font_headline), dimensionResource(R.dimen.theme_font_body), dimensionResource(R.dimen.theme_font_callout), dimensionResource(R.dimen.theme_font_subhead), dimensionResource(R.dimen.theme_font_footnote), dimensionResource(R.dimen.theme_font_caption_1), dimensionResource(R.dimen.theme_font_caption_2))
    }

    val dimens: Dimens
        /**
         * A null current value, whether it is the default or a provided one, falls back to reading
         * the resources.
         */
        @Composable get() = iconLoader.current ?: loadIcons()

    val defaultDimens: Dimens
        /**
         * Unlike dimens, this always reads the resources and ignores any provided value.
         */
        @Composable get() = loadIcons()

    @Composable
    fun defaultDimens(): Dimens = loadIcons()

    /** The painter of a drawable, for the hand-written composables. */
    @JvmStatic
    fun loadIcons(id: Int, type: Int, composer: androidx.compose.runtime.Composer): androidx.compose.ui.graphics.painter.Painter {
        lateinit var painter: androidx.compose.ui.graphics.painter.Painter
        // painter is assigned inside the block and read after invokeComposable returns. If the
        // block has not run by then, reading the lateinit throws
        // UninitializedPropertyAccessException.
        app.actions.invokeComposable(composer) { painter = androidx.compose.ui.res.painterResource(id) }
        return painter
    }
}
