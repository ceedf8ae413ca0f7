/*
 * Supplies two theme helpers: a static loader built once from a ProviderFactory, and loadIcons,
 * which turns fifty-one dimension resource ids into a single Dimens object. Despite its name,
 * loadIcons reads no icons. It performs one ResourcesKt.resourceDimension lookup per id, passing
 * the same composer to each, and hands the results by position to the Dimens constructor.
 */
package app.theme;

import E0.T0_2;
import E0.m_2;

import app.res.ResourcesKt;
import app.search.ProviderFactory;
import com.seltalor.r1smobile.R;

public abstract class IconResources {
    /**
     * Built once at class initialization, so every caller shares the same instance.
     */
    public static final T0_2 iconLoader = new T0_2(new ProviderFactory(28));

    // Reads the theme's dimension resources into one Dimens set.
    public static final Dimens loadIcons(m_2 composer) {
        // Java evaluates arguments left to right, so the lookups run in the order written. That
        // order is eighteen spacing steps, eleven layout sizes (margins, status bar, navigation
        // icon, radii, bottom sheet, checkbox, menu icon), eleven text sizes, then eleven font
        // sizes. Every argument comes from the same method and so has the same type. Dimens
        // therefore binds them by position only, and inserting, removing or swapping an id shifts
        // every later value into the wrong slot without a compile error. The ids huge_x, x_huge,
        // xx_huge and huge_xx are distinct and must keep the order shown.
        return new Dimens(ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_super_tiny), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_tiny), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_tiny_x), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_mini), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_mini_x), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_small), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_small_x), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_medium), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_medium_x), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_large), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_large_x), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_xlarge), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_xlarge_x), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_huge), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_huge_x), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_x_huge), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_xx_huge), ResourcesKt.resourceDimension(composer, R.dimen.theme_spacing_huge_xx), ResourcesKt.resourceDimension(composer, R.dimen.theme_default_margin), ResourcesKt.resourceDimension(composer, R.dimen.theme_icon_margin_top), ResourcesKt.resourceDimension(composer, R.dimen.theme_toolbar_margin_top), ResourcesKt.resourceDimension(composer, R.dimen.theme_status_bar_height), ResourcesKt.resourceDimension(composer, R.dimen.theme_navigation_icon_size), ResourcesKt.resourceDimension(composer, R.dimen.theme_border_radius), ResourcesKt.resourceDimension(composer, R.dimen.theme_border_radius_small), ResourcesKt.resourceDimension(composer, R.dimen.theme_bottom_sheet_radius), ResourcesKt.resourceDimension(composer, R.dimen.theme_bottom_sheet_peek_height), ResourcesKt.resourceDimension(composer, R.dimen.theme_checkbox_size), ResourcesKt.resourceDimension(composer, R.dimen.theme_icon_menu_size), ResourcesKt.resourceDimension(composer, R.dimen.theme_text_size_tiny), ResourcesKt.resourceDimension(composer, R.dimen.theme_text_size_mini), ResourcesKt.resourceDimension(composer, R.dimen.theme_text_size_mini_x), ResourcesKt.resourceDimension(composer, R.dimen.theme_text_size_small), ResourcesKt.resourceDimension(composer, R.dimen.theme_text_size_small_x), ResourcesKt.resourceDimension(composer, R.dimen.theme_text_size_medium), ResourcesKt.resourceDimension(composer, R.dimen.theme_text_size_medium_x), ResourcesKt.resourceDimension(composer, R.dimen.theme_text_size_large), ResourcesKt.resourceDimension(composer, R.dimen.theme_text_size_large_x), ResourcesKt.resourceDimension(composer, R.dimen.theme_text_size_xlarge), ResourcesKt.resourceDimension(composer, R.dimen.theme_text_size_xxlarge), ResourcesKt.resourceDimension(composer, R.dimen.theme_font_large), ResourcesKt.resourceDimension(composer, R.dimen.theme_font_title_1), ResourcesKt.resourceDimension(composer, R.dimen.theme_font_title_2), ResourcesKt.resourceDimension(composer, R.dimen.theme_font_title_3), ResourcesKt.resourceDimension(composer, R.dimen.theme_font_headline), ResourcesKt.resourceDimension(composer, R.dimen.theme_font_body), ResourcesKt.resourceDimension(composer, R.dimen.theme_font_callout), ResourcesKt.resourceDimension(composer, R.dimen.theme_font_subhead), ResourcesKt.resourceDimension(composer, R.dimen.theme_font_footnote), ResourcesKt.resourceDimension(composer, R.dimen.theme_font_caption_1), ResourcesKt.resourceDimension(composer, R.dimen.theme_font_caption_2));
    }
}
