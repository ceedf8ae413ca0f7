/*
 * Holds the app's color palette as one immutable value of 60 role colors and an isDark flag.
 * Composables read it through LocalAppColors, which is also reachable as ColorTokens.LocalColors
 * and LocalDialogColors. The category and brand colors are not passed in; they are filled from
 * AccentColors when an instance is built, so every palette shares them, light or dark. After them,
 * alias getters map the names the screens use onto the role colors, and each one reads its base on
 * every access. The companion's of() gives Java a static way to build a palette from positional
 * arguments.
 */
package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

// Theme color palette.
@Immutable
data class R1SColors(
    @get:JvmName("getUi01") val ui01: Color,
    @get:JvmName("getUi02") val ui02: Color,
    @get:JvmName("getUi03") val ui03: Color,
    @get:JvmName("getUi04") val ui04: Color,
    @get:JvmName("getUi05") val ui05: Color,
    @get:JvmName("getUi06") val ui06: Color,
    @get:JvmName("getSurface") val surface: Color,
    @get:JvmName("getSurface80") val surface80: Color,
    @get:JvmName("getSurfaceMild") val surfaceMild: Color,
    @get:JvmName("getBorder") val border: Color,
    @get:JvmName("getDefaultBackground") val defaultBackground: Color,
    @get:JvmName("getText01") val text01: Color,
    @get:JvmName("getText02") val text02: Color,
    @get:JvmName("getText03") val text03: Color,
    @get:JvmName("getInverted") val inverted: Color,
    @get:JvmName("getInactive") val inactive: Color,
    // semantic
    @get:JvmName("getSuccess") val success: Color,
    @get:JvmName("getError") val error: Color,
    @get:JvmName("getWarning") val warning: Color,
    @get:JvmName("getInfo") val info: Color,
    @get:JvmName("getSuccessBg") val successBg: Color,
    @get:JvmName("getErrorBg") val errorBg: Color,
    @get:JvmName("getWarningBg") val warningBg: Color,
    @get:JvmName("getInfoBg") val infoBg: Color,
    // buttons
    @get:JvmName("getLink") val link: Color,
    @get:JvmName("getSolidButton") val solidButton: Color,
    @get:JvmName("getSolidButtonInactive") val solidButtonInactive: Color,
    // chips
    @get:JvmName("getUnavailable") val unavailable: Color,
    @get:JvmName("getAvailable") val available: Color,
    @get:JvmName("getAvailableActive") val availableActive: Color,
    @get:JvmName("getFf") val ff: Color,
    @get:JvmName("getFfActive") val ffActive: Color,
    @get:JvmName("getAvLottery") val avLottery: Color,
    @get:JvmName("getAvLotteryActive") val avLotteryActive: Color,
    @get:JvmName("getEarlyAccess") val earlyAccess: Color,
    @get:JvmName("getEarlyAccessActive") val earlyAccessActive: Color,
    @get:JvmName("getNotYetReleased") val notYetReleased: Color,
    @get:JvmName("getNotYetReleasedActive") val notYetReleasedActive: Color,
    // labels
    @get:JvmName("getAvailableLabel") val availableLabel: Color,
    @get:JvmName("getCardAvailableLabelBackground") val cardAvailableLabelBackground: Color,
    @get:JvmName("getCardAvailableLabelTextColor") val cardAvailableLabelTextColor: Color,
    @get:JvmName("getCardWalkupLabelBackground") val cardWalkupLabelBackground: Color,
    @get:JvmName("getCardWalkupLabelTextColor") val cardWalkupLabelTextColor: Color,
    @get:JvmName("getCardLotteryLabelBackground") val cardLotteryLabelBackground: Color,
    @get:JvmName("getCardLotteryLabelTextColor") val cardLotteryLabelTextColor: Color,
    @get:JvmName("getCardLabelAvailabilityBackground") val cardLabelAvailabilityBackground: Color,
    @get:JvmName("getCardLabelAvailabilityTextColor") val cardLabelAvailabilityTextColor: Color,
    @get:JvmName("getCardLabelUnavailabilityTextColor") val cardLabelUnavailabilityTextColor: Color,
    // search
    @get:JvmName("getSearchText") val searchText: Color,
    @get:JvmName("getSearchBackground") val searchBackground: Color,
    @get:JvmName("getSearchBorder") val searchBorder: Color,
    // icons
    @get:JvmName("getIconColor") val iconColor: Color,
    @get:JvmName("getIconGreen") val iconGreen: Color,
    @get:JvmName("getGreenLink") val greenLink: Color,
    // price text
    @get:JvmName("getPriceBackground") val priceBackground: Color,
    @get:JvmName("getPriceText") val priceText: Color,
    @get:JvmName("getWhite") val white: Color,
    @get:JvmName("getBlack") val black: Color,
    // passes
    @get:JvmName("getPassesExpired") val passesExpired: Color,
    @get:JvmName("getFavoritesBg") val favoritesBg: Color,
    val isDark: Boolean,
) {
    // availability indicators and brand colors are fixed, not passed in
    @get:JvmName("getCamping") val camping: Color = Color(AccentColors.accentShade08.toULong())
    // This field and its neighbours from camping to vehiclePermit take AccentColors shades 08 to
    // 19 in order. They are declared in the body, not the constructor, so copy() cannot change
    // them and equals, hashCode, toString and componentN ignore them. Each shade is converted with
    // toULong and passed to Color's value constructor, so its bits become the packed Color value
    // exactly as they are.
    @get:JvmName("getDayUse") val dayUse: Color = Color(AccentColors.accentShade09.toULong())
    @get:JvmName("getTicketsTours") val ticketsTours: Color = Color(AccentColors.accentShade10.toULong())
    @get:JvmName("getPermits") val permits: Color = Color(AccentColors.accentShade11.toULong())
    @get:JvmName("getPasses") val passes: Color = Color(AccentColors.accentShade12.toULong())
    @get:JvmName("getLottery") val lottery: Color = Color(AccentColors.accentShade13.toULong())
    @get:JvmName("getVenue") val venue: Color = Color(AccentColors.accentShade14.toULong())
    @get:JvmName("getRecreationArea") val recreationArea: Color = Color(AccentColors.accentShade15.toULong())
    @get:JvmName("getGiftCards") val giftCards: Color = Color(AccentColors.accentShade16.toULong())
    @get:JvmName("getRental") val rental: Color = Color(AccentColors.accentShade17.toULong())
    @get:JvmName("getPoi") val poi: Color = Color(AccentColors.accentShade18.toULong())
    @get:JvmName("getVehiclePermit") val vehiclePermit: Color = Color(AccentColors.accentShade19.toULong())
    // brand colors
    @get:JvmName("getBrand01") val brand01: Color = Color(AccentColors.accentShade01.toULong())
    // brand02 and the secondary brand colors below take AccentColors shades 02 to 07 in order,
    // after brand01 took shade 01. accentShade01 and many of the aliases further down read
    // brand01.
    @get:JvmName("getBrand02") val brand02: Color = Color(AccentColors.accentShade02.toULong())
    @get:JvmName("getBrand03") val brand03: Color = Color(AccentColors.accentShade03.toULong())
    @get:JvmName("getBrandSecondary01") val brandSecondary01: Color = Color(AccentColors.accentShade04.toULong())
    @get:JvmName("getBrandSecondary02") val brandSecondary02: Color = Color(AccentColors.accentShade05.toULong())
    @get:JvmName("getBrandSecondary03") val brandSecondary03: Color = Color(AccentColors.accentShade06.toULong())
    @get:JvmName("getBrandSecondary04") val brandSecondary04: Color = Color(AccentColors.accentShade07.toULong())

    // the names the screens read for the palette roles above
    val textPrimary: Color get() = text01
    // As with the Dimens aliases, each name here is a getter with no storage, so it follows copy()
    // of its base role and takes no part in equality. This run of text names returns text01, as do
    // inputText, messageText, headerIconLight, cardContent and text further down.
    val primaryText: Color get() = text01
    val textColor: Color get() = text01
    val titleText: Color get() = text01
    val bodyText: Color get() = text01
    val textTitle: Color get() = text01
    val textHeading: Color get() = text01
    val onBackground: Color get() = text01
    val bullet: Color get() = text01
    // elevateProvider returns the error role, not a brand or surface color.
    val elevateProvider: Color get() = error
    val accentShade01: Color get() = brand01
    // current returns the palette itself, so colors.current.link gives the same value as
    // colors.link.
    val current: R1SColors get() = this
    // Secondary and label text use text02, while placeholder and hint text use text03.
    val textSecondary: Color get() = text02
    val secondaryText: Color get() = text02
    val textPlaceholder: Color get() = text03
    val textHint: Color get() = text03
    val hint: Color get() = text03
    // actionText, linkBlue, linkText, linkColor and link01 all return link; only linkGreen uses
    // greenLink.
    val actionText: Color get() = link
    val inputText: Color get() = text01
    // container01 reads solidButtonInactive, as buttonDisabled and disabledBackground do, while
    // content01, textDisabled and disabled01 read inactive.
    val container01: Color get() = solidButtonInactive
    val content01: Color get() = inactive
    // onAccent, textOnBrand, the button-text names and the on-image and dark header icons all
    // return the white role. The caller supplies that role, and none of these getters consults
    // isDark.
    val onAccent: Color get() = white
    val buttonBackground: Color get() = defaultBackground
    val buttonBorder: Color get() = border
    val textDisabled: Color get() = inactive
    val disabled01: Color get() = inactive
    // Dividers, outlines and the card, table and button borders all share the single border role.
    val divider: Color get() = border
    val dividerColor: Color get() = border
    val outline: Color get() = border
    val borderColor: Color get() = border
    val border01: Color get() = border
    val cardBorder: Color get() = border
    val buttonOutline: Color get() = border
    // The background names for screens, cards, sheets, fields, bottom bars and sections return
    // defaultBackground, as buttonBackground above does.
    val background: Color get() = defaultBackground
    val backgroundColor: Color get() = defaultBackground
    val cardBackground: Color get() = defaultBackground
    val sheetBackground: Color get() = defaultBackground
    val fieldBackground: Color get() = defaultBackground
    val bottomBarBackground: Color get() = defaultBackground
    val sectionBackground: Color get() = defaultBackground
    // surface01, surfaceColor, secondaryBackground and panelBackground read surface, while
    // background02, tableHeader and placeholderBackground read ui02 instead.
    val surface01: Color get() = surface
    val background02: Color get() = ui02
    val surfaceColor: Color get() = surface
    val secondaryBackground: Color get() = surface
    val panelBackground: Color get() = surface
    val buttonDisabled: Color get() = solidButtonInactive
    val disabledBackground: Color get() = solidButtonInactive
    val successBackground: Color get() = successBg
    val tableBorder: Color get() = border
    val tableHeader: Color get() = ui02
    val toggleIcon: Color get() = iconColor
    // accentBackground, avatarBackground and badgeBackground share surfaceMild.
    val accentBackground: Color get() = surfaceMild
    val messageText: Color get() = text01
    val linkBlue: Color get() = link
    val brandPrimary: Color get() = brand01
    val textOnBrand: Color get() = white
    // bgExpired forwards passesExpired, and no other alias reads that role.
    val bgExpired: Color get() = passesExpired
    val iconOnImage: Color get() = white
    val iconOnImageDark: Color get() = white
    val placeholderBackground: Color get() = ui02
    // headerIconDark is white and headerIconLight is text01. Neither getter consults isDark, so
    // the caller chooses one of the two.
    val headerIconDark: Color get() = white
    val headerIconLight: Color get() = text01
    val cardContent: Color get() = text01
    // accent, highlight, primary, interactive01, the progress and loading indicator names,
    // solidButtonColor, refreshIndicator, cursor and secondaryButtonText all return brand01.
    // brand01 is one of the fixed AccentColors fields, so none of these depends on any constructor
    // argument.
    val accent: Color get() = brand01
    val highlight: Color get() = brand01
    val primary: Color get() = brand01
    val buttonPrimary: Color get() = brand01
    val interactive01: Color get() = brand01
    val progress: Color get() = brand01
    val progressColor: Color get() = brand01
    val progressIndicator: Color get() = brand01
    val loadingIndicator: Color get() = brand01
    val solidButtonColor: Color get() = brand01
    val linkText: Color get() = link
    val linkColor: Color get() = link
    val link01: Color get() = link
    val linkGreen: Color get() = greenLink
    // The icon tint names return iconColor, the same role that toggleIcon reads above. No alias
    // reads iconGreen.
    val iconTint: Color get() = iconColor
    val icon: Color get() = iconColor
    val icon01: Color get() = iconColor
    val iconSecondary: Color get() = iconColor
    // textSuccess reads success and textErrorAlt reads error, which elevateProvider also returns.
    // successBackground above reads successBg.
    val textSuccess: Color get() = success
    val textErrorAlt: Color get() = error
    val buttonText: Color get() = white
    val buttonContent: Color get() = white
    val primaryButtonText: Color get() = white
    val avatarBackground: Color get() = surfaceMild
    val refreshIndicator: Color get() = brand01
    // textLabel uses text02, the same role as textSecondary and secondaryText.
    val textLabel: Color get() = text02
    val text: Color get() = text01
    val cursor: Color get() = brand01
    val badgeBackground: Color get() = surfaceMild
    val secondaryButtonText: Color get() = brand01

    // of() passes its arguments by position in constructor order, with isDark last. Since nearly
    // all of them are Color, two swapped roles would compile and silently trade places. The fixed
    // category and brand fields come out the same as for any other construction.
    companion object {
        /**
         * For Java callers, which pass each color as its packed Long. The fixed accent fields are
         * deliberately absent from the parameter list.
         */
        @JvmStatic
        @JvmName("of")
        fun of(
            ui01: Color,
            ui02: Color,
            ui03: Color,
            ui04: Color,
            ui05: Color,
            ui06: Color,
            surface: Color,
            surface80: Color,
            surfaceMild: Color,
            border: Color,
            defaultBackground: Color,
            text01: Color,
            text02: Color,
            text03: Color,
            inverted: Color,
            inactive: Color,
            success: Color,
            error: Color,
            warning: Color,
            info: Color,
            successBg: Color,
            errorBg: Color,
            warningBg: Color,
            infoBg: Color,
            link: Color,
            solidButton: Color,
            solidButtonInactive: Color,
            unavailable: Color,
            available: Color,
            availableActive: Color,
            ff: Color,
            ffActive: Color,
            avLottery: Color,
            avLotteryActive: Color,
            earlyAccess: Color,
            earlyAccessActive: Color,
            notYetReleased: Color,
            notYetReleasedActive: Color,
            availableLabel: Color,
            cardAvailableLabelBackground: Color,
            cardAvailableLabelTextColor: Color,
            cardWalkupLabelBackground: Color,
            cardWalkupLabelTextColor: Color,
            cardLotteryLabelBackground: Color,
            cardLotteryLabelTextColor: Color,
            cardLabelAvailabilityBackground: Color,
            cardLabelAvailabilityTextColor: Color,
            cardLabelUnavailabilityTextColor: Color,
            searchText: Color,
            searchBackground: Color,
            searchBorder: Color,
            iconColor: Color,
            iconGreen: Color,
            greenLink: Color,
            priceBackground: Color,
            priceText: Color,
            white: Color,
            black: Color,
            passesExpired: Color,
            favoritesBg: Color,
            isDark: Boolean,
        ): R1SColors = R1SColors(
            ui01, ui02, ui03, ui04, ui05, ui06,
            surface, surface80, surfaceMild, border, defaultBackground, text01,
            text02, text03, inverted, inactive, success, error,
            warning, info, successBg, errorBg, warningBg, infoBg,
            link, solidButton, solidButtonInactive, unavailable, available, availableActive,
            ff, ffActive, avLottery, avLotteryActive, earlyAccess, earlyAccessActive,
            notYetReleased, notYetReleasedActive, availableLabel, cardAvailableLabelBackground, cardAvailableLabelTextColor, cardWalkupLabelBackground,
            cardWalkupLabelTextColor, cardLotteryLabelBackground, cardLotteryLabelTextColor, cardLabelAvailabilityBackground, cardLabelAvailabilityTextColor, cardLabelUnavailabilityTextColor,
            searchText, searchBackground, searchBorder, iconColor, iconGreen, greenLink,
            priceBackground, priceText, white, black, passesExpired, favoritesBg,
            isDark,
        )
    }
}
