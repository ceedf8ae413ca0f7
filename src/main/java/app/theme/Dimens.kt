/*
 * Gathers the theme's measurements into one immutable value that composables read through the
 * nullable LocalDimens local. IconResources.loadIcons fills it from dimension resources, and
 * Dimens.of builds one from arguments given in constructor order. @Immutable promises Compose that
 * an instance never changes, which lets composables that receive an equal Dimens skip
 * recomposition. Every field is a Dp, including the text and font sizes, so callers that need sp
 * must convert the value themselves. Below the constructor, alias getters give the screens their
 * own names for a shared measurement, and the companion forwards its local and its loader to
 * IconResources.
 */
package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * Immutable bundle of 51 measurements for the theme: spacing steps, margins, radii, sizes,
 * text sizes and font sizes, read from the dimension resources.
 */
@Immutable
data class Dimens(
    @get:JvmName("getSpacingSuperTiny") val spacingSuperTiny: Dp,
    @get:JvmName("getSpacingTiny") val spacingTiny: Dp,
    @get:JvmName("getSpacingTinyX") val spacingTinyX: Dp,
    @get:JvmName("getSpacingMini") val spacingMini: Dp,
    @get:JvmName("getSpacingMiniX") val spacingMiniX: Dp,
    @get:JvmName("getSpacingSmall") val spacingSmall: Dp,
    @get:JvmName("getSpacingSmallX") val spacingSmallX: Dp,
    @get:JvmName("getSpacingMedium") val spacingMedium: Dp,
    @get:JvmName("getSpacingMediumX") val spacingMediumX: Dp,
    @get:JvmName("getSpacingLarge") val spacingLarge: Dp,
    @get:JvmName("getSpacingLargeX") val spacingLargeX: Dp,
    @get:JvmName("getSpacingXlarge") val spacingXlarge: Dp,
    @get:JvmName("getSpacingXlargeX") val spacingXlargeX: Dp,
    @get:JvmName("getSpacingHuge") val spacingHuge: Dp,
    @get:JvmName("getSpacingHugeX") val spacingHugeX: Dp,
    @get:JvmName("getSpacingXHuge") val spacingXHuge: Dp,
    @get:JvmName("getSpacingXxHuge") val spacingXxHuge: Dp,
    @get:JvmName("getSpacingHugeXx") val spacingHugeXx: Dp,
    @get:JvmName("getDefaultMargin") val defaultMargin: Dp,
    @get:JvmName("getIconMarginTop") val iconMarginTop: Dp,
    @get:JvmName("getToolbarMarginTop") val toolbarMarginTop: Dp,
    @get:JvmName("getStatusBarHeight") val statusBarHeight: Dp,
    @get:JvmName("getNavigationIconSize") val navigationIconSize: Dp,
    @get:JvmName("getBorderRadius") val borderRadius: Dp,
    @get:JvmName("getBorderRadiusSmall") val borderRadiusSmall: Dp,
    @get:JvmName("getBottomSheetRadius") val bottomSheetRadius: Dp,
    @get:JvmName("getBottomSheetPeekHeight") val bottomSheetPeekHeight: Dp,
    @get:JvmName("getCheckboxSize") val checkboxSize: Dp,
    @get:JvmName("getIconMenuSize") val iconMenuSize: Dp,
    @get:JvmName("getTextSizeTiny") val textSizeTiny: Dp,
    @get:JvmName("getTextSizeMini") val textSizeMini: Dp,
    @get:JvmName("getTextSizeMiniX") val textSizeMiniX: Dp,
    @get:JvmName("getTextSizeSmall") val textSizeSmall: Dp,
    @get:JvmName("getTextSizeSmallX") val textSizeSmallX: Dp,
    @get:JvmName("getTextSizeMedium") val textSizeMedium: Dp,
    @get:JvmName("getTextSizeMediumX") val textSizeMediumX: Dp,
    @get:JvmName("getTextSizeLarge") val textSizeLarge: Dp,
    @get:JvmName("getTextSizeLargeX") val textSizeLargeX: Dp,
    @get:JvmName("getTextSizeXlarge") val textSizeXlarge: Dp,
    @get:JvmName("getTextSizeXxlarge") val textSizeXxlarge: Dp,
    @get:JvmName("getFontLarge") val fontLarge: Dp,
    @get:JvmName("getFontTitle1") val fontTitle1: Dp,
    @get:JvmName("getFontTitle2") val fontTitle2: Dp,
    @get:JvmName("getFontTitle3") val fontTitle3: Dp,
    @get:JvmName("getFontHeadline") val fontHeadline: Dp,
    @get:JvmName("getFontBody") val fontBody: Dp,
    @get:JvmName("getFontCallout") val fontCallout: Dp,
    @get:JvmName("getFontSubhead") val fontSubhead: Dp,
    @get:JvmName("getFontFootnote") val fontFootnote: Dp,
    @get:JvmName("getFontCaption1") val fontCaption1: Dp,
    @get:JvmName("getFontCaption2") val fontCaption2: Dp,
) {
    // the names the screens read for the measurements above
    val tiny: Dp get() = spacingTiny
    // Every alias below is a getter over a constructor field, so it stores nothing and follows
    // copy() of its base field. The aliases are also left out of equals, hashCode, toString and
    // componentN. This name and the four after it all return spacingTiny.
    val extraSmall: Dp get() = spacingTiny
    val spaceXXS: Dp get() = spacingTiny
    val spacingExtraSmall: Dp get() = spacingTiny
    val spacingXSmall: Dp get() = spacingTiny
    val spaceXS: Dp get() = spacingTiny
    // From here to iconEndPadding every name reads spacingSmall, so changing that one resource
    // moves every padding in this run together.
    val small: Dp get() = spacingSmall
    val contentPaddingVertical: Dp get() = spacingSmall
    val spaceSmall: Dp get() = spacingSmall
    val spaceS: Dp get() = spacingSmall
    val smallPadding: Dp get() = spacingSmall
    val paddingSmall: Dp get() = spacingSmall
    val spacingCompact: Dp get() = spacingSmall
    val textSpacing: Dp get() = spacingSmall
    val smallSpacing: Dp get() = spacingSmall
    val headerTopPadding: Dp get() = spacingSmall
    val fieldSpacing: Dp get() = spacingSmall
    val verticalPadding: Dp get() = spacingSmall
    val paddingVertical: Dp get() = spacingSmall
    val topSpacing: Dp get() = spacingSmall
    val contentTopPadding: Dp get() = spacingSmall
    val rowTopPadding: Dp get() = spacingSmall
    val iconTopPadding: Dp get() = spacingSmall
    val toggleTopPadding: Dp get() = spacingSmall
    val titlePadding: Dp get() = spacingSmall
    val inputPadding: Dp get() = spacingSmall
    val inputBottomPadding: Dp get() = spacingSmall
    val listBottomPadding: Dp get() = spacingSmall
    val backButtonPadding: Dp get() = spacingSmall
    val iconEndPadding: Dp get() = spacingSmall
    // mediumSmall is the only alias that reads spacingSmallX.
    val mediumSmall: Dp get() = spacingSmallX
    // medium through iconPadding read spacingMedium, except paddingLarge.
    val medium: Dp get() = spacingMedium
    val spacingNormal: Dp get() = spacingMedium
    val contentPaddingHorizontal: Dp get() = spacingMedium
    val spaceMedium: Dp get() = spacingMedium
    val paddingMedium: Dp get() = spacingMedium
    // paddingLarge sits among the medium names but returns spacingLarge, the same value as large
    // and largePadding below.
    val paddingLarge: Dp get() = spacingLarge
    val itemSpacing: Dp get() = spacingMedium
    val spacingRegular: Dp get() = spacingMedium
    val spacing: Dp get() = spacingMedium
    val contentPadding: Dp get() = spacingMedium
    val iconTextSpacing: Dp get() = spacingMedium
    val listItemPadding: Dp get() = spacingMedium
    val buttonPadding: Dp get() = spacingMedium
    val iconPadding: Dp get() = spacingMedium
    // large, largePadding, sectionSpacing and headerSpacing give one value, so a section gap
    // always equals a large padding.
    val large: Dp get() = spacingLarge
    val largePadding: Dp get() = spacingLarge
    val sectionSpacing: Dp get() = spacingLarge
    val headerSpacing: Dp get() = spacingLarge
    // The extraLarge names return spacingXlarge. The alias spacingXLarge differs from the field
    // spacingXlarge only in the case of the L, and both give the same value.
    val extraLarge: Dp get() = spacingXlarge
    val bottomSpacing: Dp get() = spacingXlarge
    val spacingXLarge: Dp get() = spacingXlarge
    val extraLargePadding: Dp get() = spacingXlarge
    // The horizontal and screen-edge paddings, including both paddingStart and paddingEnd, read
    // defaultMargin rather than a spacing step, so they change only with the margin.
    val horizontalPadding: Dp get() = defaultMargin
    val screenPadding: Dp get() = defaultMargin
    val paddingScreen: Dp get() = defaultMargin
    val paddingHorizontal: Dp get() = defaultMargin
    val gutter: Dp get() = defaultMargin
    val paddingStart: Dp get() = defaultMargin
    val paddingEnd: Dp get() = defaultMargin
    // Image, card and handle corners share borderRadius. Button corners use borderRadiusSmall, and
    // cornerRadiusLarge reuses the bottom sheet radius.
    val cornerRadius: Dp get() = borderRadius
    val imageCornerRadius: Dp get() = borderRadius
    val cardCornerRadius: Dp get() = borderRadius
    val imageCorner: Dp get() = borderRadius
    val handleCorner: Dp get() = borderRadius
    val buttonCornerRadius: Dp get() = borderRadiusSmall
    val cornerRadiusLarge: Dp get() = bottomSheetRadius
    // The icon, icon box and button sizes read navigationIconSize, while smallIconSize,
    // closeIconSize and bulletSize read iconMenuSize.
    val iconSize: Dp get() = navigationIconSize
    val smallIconSize: Dp get() = iconMenuSize
    val iconBoxSize: Dp get() = navigationIconSize
    val iconButtonSize: Dp get() = navigationIconSize
    val closeButtonSize: Dp get() = navigationIconSize
    val closeIconSize: Dp get() = iconMenuSize
    val bulletSize: Dp get() = iconMenuSize
    // topInset and headerTopInset return statusBarHeight, a constructor field that loadIcons fills
    // from a dimension resource rather than from the window insets.
    val topInset: Dp get() = statusBarHeight
    val headerTopInset: Dp get() = statusBarHeight

    // The companion only forwards to IconResources, so Kotlin code can write Dimens.LocalDimens
    // and Dimens.defaultDimens() while sharing one local and one loader with the rest of the
    // theme.
    companion object {
        /**
         * Returns the very object held in IconResources.iconLoader, so a value provided under
         * either name is what readers of the other see. The local's type is nullable, and a null
         * current value is what IconResources.dimens falls back from.
         */
        val LocalDimens: androidx.compose.runtime.ProvidableCompositionLocal<Dimens?> get() = IconResources.iconLoader

        @androidx.compose.runtime.Composable
        fun defaultDimens(): Dimens = IconResources.loadIcons()

        /** For Java callers, which pass each measurement as its Dp value in a float. */
        @JvmStatic
        @JvmName("of")
        fun of(
            spacingSuperTiny: Dp,
            spacingTiny: Dp,
            spacingTinyX: Dp,
            spacingMini: Dp,
            spacingMiniX: Dp,
            spacingSmall: Dp,
            spacingSmallX: Dp,
            spacingMedium: Dp,
            spacingMediumX: Dp,
            spacingLarge: Dp,
            spacingLargeX: Dp,
            spacingXlarge: Dp,
            spacingXlargeX: Dp,
            spacingHuge: Dp,
            spacingHugeX: Dp,
            spacingXHuge: Dp,
            spacingXxHuge: Dp,
            spacingHugeXx: Dp,
            defaultMargin: Dp,
            iconMarginTop: Dp,
            toolbarMarginTop: Dp,
            statusBarHeight: Dp,
            navigationIconSize: Dp,
            borderRadius: Dp,
            borderRadiusSmall: Dp,
            bottomSheetRadius: Dp,
            bottomSheetPeekHeight: Dp,
            checkboxSize: Dp,
            iconMenuSize: Dp,
            textSizeTiny: Dp,
            textSizeMini: Dp,
            textSizeMiniX: Dp,
            textSizeSmall: Dp,
            textSizeSmallX: Dp,
            textSizeMedium: Dp,
            textSizeMediumX: Dp,
            textSizeLarge: Dp,
            textSizeLargeX: Dp,
            textSizeXlarge: Dp,
            textSizeXxlarge: Dp,
            fontLarge: Dp,
            fontTitle1: Dp,
            fontTitle2: Dp,
            fontTitle3: Dp,
            fontHeadline: Dp,
            fontBody: Dp,
            fontCallout: Dp,
            fontSubhead: Dp,
            fontFootnote: Dp,
            fontCaption1: Dp,
            fontCaption2: Dp,
        ): Dimens = Dimens(
            spacingSuperTiny, spacingTiny, spacingTinyX, spacingMini, spacingMiniX,
            spacingSmall, spacingSmallX, spacingMedium, spacingMediumX, spacingLarge,
            spacingLargeX, spacingXlarge, spacingXlargeX, spacingHuge, spacingHugeX,
            spacingXHuge, spacingXxHuge, spacingHugeXx, defaultMargin, iconMarginTop,
            toolbarMarginTop, statusBarHeight, navigationIconSize, borderRadius, borderRadiusSmall,
            bottomSheetRadius, bottomSheetPeekHeight, checkboxSize, iconMenuSize, textSizeTiny,
            textSizeMini, textSizeMiniX, textSizeSmall, textSizeSmallX, textSizeMedium,
            textSizeMediumX, textSizeLarge, textSizeLargeX, textSizeXlarge, textSizeXxlarge,
            fontLarge, fontTitle1, fontTitle2, fontTitle3, fontHeadline,
            fontBody, fontCallout, fontSubhead, fontFootnote, fontCaption1,
            fontCaption2,
        )
    }
}
