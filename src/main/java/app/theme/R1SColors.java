/*
 * Holds one complete set of theme colors as packed long values plus a dark-mode flag. Instances
 * cannot change once built, because the class is final and every field is a public final
 * primitive. Callers supply most colors through one long constructor. The availability-indicator
 * and brand colors are read from AccentColors fields instead, so instances built while those
 * fields hold the same values share them. The equals, hashCode and toString methods walk the
 * fields in one shared order: they compare colors with Color2.areEqual, hash their raw bits with
 * Long.hashCode and print them with Color2.describe. A new color needs a field, a constructor
 * assignment and an entry in each of those three methods.
 */
package app.theme;

import graphics.Color2;

// Theme color palette; each long holds a packed color value.
public final class R1SColors {
    /**
     * These six numbered UI tones are set straight from the constructor arguments of the same
     * names. The class never unpacks or checks the bits; it only hands them to Color2 for
     * comparison and for the text form.
     */
    public final long ui01;
    public final long ui02;
    public final long ui03;
    public final long ui04;
    public final long ui05;
    public final long ui06;
    /**
     * The surface tones are independent constructor arguments. surface80 and surfaceMild are not
     * computed from surface, so a caller may give them any values.
     */
    public final long surface;
    public final long surface80;
    public final long surfaceMild;
    public final long border;
    public final long defaultBackground;
    /**
     * The three text levels, plus inverted and inactive, are all stored exactly as given.
     * getText01 and getText02 expose the first two through methods as well as through the fields.
     */
    public final long text01;
    public final long text02;
    public final long text03;
    public final long inverted;
    public final long inactive;
    // semantic
    public final long success;
    public final long error;
    public final long warning;
    public final long info;
    /**
     * These are the background counterparts of the four semantic colors. They are passed
     * separately rather than derived from the foreground values, so nothing ties a background to
     * its foreground.
     */
    public final long successBg;
    public final long errorBg;
    public final long warningBg;
    public final long infoBg;
    // buttons
    public final long link;
    /**
     * solidButton also has a getter further down. solidButtonInactive is a separate argument and
     * is not derived from it.
     */
    public final long solidButton;
    public final long solidButtonInactive;
    // chips
    public final long unavailable;
    /**
     * The chip colors come in plain and Active pairs. Each member of a pair is its own constructor
     * argument, so nothing in this class keeps the two members of a pair related.
     */
    public final long available;
    public final long availableActive;
    public final long ff;
    public final long ffActive;
    public final long avLottery;
    public final long avLotteryActive;
    public final long earlyAccess;
    public final long earlyAccessActive;
    public final long notYetReleased;
    public final long notYetReleasedActive;
    // labels
    public final long availableLabel;
    /**
     * The card label colors are a background and a text color for each label kind. The
     * unavailability entry at the end of the group has only a text color.
     */
    public final long cardAvailableLabelBackground;
    public final long cardAvailableLabelTextColor;
    public final long cardWalkupLabelBackground;
    public final long cardWalkupLabelTextColor;
    public final long cardLotteryLabelBackground;
    public final long cardLotteryLabelTextColor;
    public final long cardLabelAvailabilityBackground;
    public final long cardLabelAvailabilityTextColor;
    public final long cardLabelUnavailabilityTextColor;
    // search
    public final long searchText;
    public final long searchBackground;
    public final long searchBorder;
    // icons
    public final long iconColor;
    public final long iconGreen;
    public final long greenLink;
    // price text
    public final long priceBackground;
    public final long priceText;
    /**
     * white and black are ordinary constructor arguments, not fixed values, so a theme may store
     * any packed color under these names.
     */
    public final long white;
    public final long black;
    // passes
    public final long passesExpired;
    public final long favoritesBg;
    // availability indicators
    public final long camping;
    /**
     * There is no constructor parameter for dayUse or for the other indicator fields around it.
     * Their only source is the AccentColors reads in the constructor, so two instances differ here
     * only if those AccentColors fields changed between the two constructions.
     */
    public final long dayUse;;
    public final long ticketsTours;
    public final long permits;
    public final long passes;
    public final long lottery;
    public final long venue;
    public final long recreationArea;
    public final long giftCards;
    public final long rental;
    public final long poi;
    public final long vehiclePermit;
    // brand colors
    public final long brand01;
    /**
     * The brand fields are not passed in either. They take AccentColors shades 01 to 07, from
     * brand01 through brandSecondary04, in that order.
     */
    public final long brand02;
    public final long brand03;
    public final long brandSecondary01;
    public final long brandSecondary02;
    public final long brandSecondary03;
    public final long brandSecondary04;
    /**
     * This is the only field that is not a color. It is stored as given and takes part in
     * equality, hashing and the text form, but nothing in this class branches on it.
     */
    public final boolean isDark;

    /**
     * Every color argument is a long and is matched purely by position. Swapping two arguments at
     * a call site still compiles and quietly exchanges those two colors. The parameter list
     * follows the field declaration order up to favoritesBg, skips the indicator and brand fields,
     * and ends with isDark.
     */
    public R1SColors(
            long ui01,
            long ui02,
            long ui03,
            long ui04,
            long ui05,
            long ui06,

            long surface,
            long surface80,
            long surfaceMild,
            long border,

            long defaultBackground,
            long text01,
            long text02,
            long text03,
            long inverted,
            long inactive,
            long success,
            long error,
            long warning,
            long info,
            long successBg,
            long errorBg,
            long warningBg,
            long infoBg,
            long link,
            long solidButton,
            long solidButtonInactive,

            long unavailable,
            long available,
            long availableActive,

            long ff,
            long ffActive,
            long avLottery,
            long avLotteryActive,
            long earlyAccess,
            long earlyAccessActive,

            long notYetReleased,
            long notYetReleasedActive,

            long availableLabel,
            long cardAvailableLabelBackground,
            long cardAvailableLabelTextColor,
            long cardWalkupLabelBackground,
            long cardWalkupLabelTextColor,
            long cardLotteryLabelBackground,
            long cardLotteryLabelTextColor,
            long cardLabelAvailabilityBackground,
            long cardLabelAvailabilityTextColor,
            long cardLabelUnavailabilityTextColor,

            long searchText,
            long searchBackground,
            long searchBorder,

            long iconColor,
            long iconGreen,
            long greenLink,

            long priceBackground,
            long priceText,

            long white,
            long black,
            long passesExpired,
            long favoritesBg,

            boolean isDark
    ) {
        // Each caller-supplied field is assigned once here. Because the fields are final, the
        // compiler requires every one of them to be set on this path, so a newly declared field
        // without an assignment fails to build.
        this.ui01 = ui01;
        this.ui02 = ui02;
        this.ui03 = ui03;
        this.ui04 = ui04;
        this.ui05 = ui05;
        this.ui06 = ui06;
        this.surface = surface;
        this.surface80 = surface80;
        this.surfaceMild = surfaceMild;
        this.border = border;
        this.defaultBackground = defaultBackground;
        this.text01 = text01;
        this.text02 = text02;
        this.text03 = text03;
        this.inverted = inverted;
        this.inactive = inactive;
        this.success = success;
        this.error = error;
        this.warning = warning;
        this.info = info;
        this.successBg = successBg;
        this.errorBg = errorBg;
        this.warningBg = warningBg;
        this.infoBg = infoBg;
        this.link = link;
        this.solidButton = solidButton;
        this.solidButtonInactive = solidButtonInactive;
        this.unavailable = unavailable;
        this.available = available;
        this.availableActive = availableActive;
        this.ff = ff;
        this.ffActive = ffActive;
        this.avLottery = avLottery;
        this.avLotteryActive = avLotteryActive;
        this.earlyAccess = earlyAccess;
        this.earlyAccessActive = earlyAccessActive;
        this.notYetReleased = notYetReleased;
        this.notYetReleasedActive = notYetReleasedActive;

        // The label colors are stored unchanged, and nothing checks that a background and its
        // matching text color contrast with each other.
        this.availableLabel = availableLabel;
        this.cardAvailableLabelBackground = cardAvailableLabelBackground;
        this.cardAvailableLabelTextColor = cardAvailableLabelTextColor;
        this.cardWalkupLabelBackground = cardWalkupLabelBackground;
        this.cardWalkupLabelTextColor = cardWalkupLabelTextColor;
        this.cardLotteryLabelBackground = cardLotteryLabelBackground;
        this.cardLotteryLabelTextColor = cardLotteryLabelTextColor;
        this.cardLabelAvailabilityBackground = cardLabelAvailabilityBackground;
        this.cardLabelAvailabilityTextColor = cardLabelAvailabilityTextColor;
        this.cardLabelUnavailabilityTextColor = cardLabelUnavailabilityTextColor;

        // The search, icon and price colors are caller-supplied like the groups above. iconGreen
        // and greenLink are independent arguments and are not related to iconColor or link.
        this.searchText = searchText;
        this.searchBackground = searchBackground;
        this.searchBorder = searchBorder;

        this.iconColor = iconColor;
        this.iconGreen = iconGreen;
        this.greenLink = greenLink;

        // priceBackground and priceText are separate arguments, so price text is only as readable
        // on its background as the caller's two values make it.
        this.priceBackground = priceBackground;
        this.priceText = priceText;

        // white, black and the two colors after them are the last caller-supplied colors. Every
        // color field assigned after this point comes from AccentColors.
        this.white = white;
        this.black = black;
        this.passesExpired = passesExpired;
        this.favoritesBg = favoritesBg;

        // availability indicators and brand colors are fixed, not passed in
        this.camping = AccentColors.accentShade08;
        this.dayUse = AccentColors.accentShade09;
        this.ticketsTours = AccentColors.accentShade10;
        this.permits = AccentColors.accentShade11;
        this.passes =  AccentColors.accentShade12;
        this.lottery =  AccentColors.accentShade13;
        this.venue =  AccentColors.accentShade14;
        this.recreationArea =  AccentColors.accentShade15;
        this.giftCards =  AccentColors.accentShade16;
        this.rental =  AccentColors.accentShade17;
        this.poi =  AccentColors.accentShade18;
        this.vehiclePermit = AccentColors.accentShade19;

        // brand colors
        this.brand01 = AccentColors.accentShade01;
        this.brand02 = AccentColors.accentShade02;
        this.brand03 = AccentColors.accentShade03;
        this.brandSecondary01 = AccentColors.accentShade04;
        this.brandSecondary02 = AccentColors.accentShade05;
        this.brandSecondary03 = AccentColors.accentShade06;
        this.brandSecondary04 = AccentColors.accentShade07;

        // isDark is assigned last, but the order of these assignments has no effect, because none
        // of them reads another field.
        this.isDark = isDark;
    }

    /**
     * Only a few fields have accessor methods. Each returns its public field unchanged, so reading
     * the field directly gives the same value.
     */
    public final long getBorder() {
        return border;
    }

    public final long getDefaultBackground() {
        return defaultBackground;
    }

    public final long getLink() {
        return link;
    }

    public final long getSolidButton() {
        return solidButton;
    }

    public final long getSurface() {
        return surface;
    }

    public final long getText01() {
        return text01;
    }

    public final long getText02() {
        return text02;
    }

    /**
     * ui03 is the only UI tone with an accessor; the other five are read through their fields.
     */
    public final long getUi03() {
        return ui03;
    }

    /**
     * Two instances are equal when every color matches under Color2.areEqual and their isDark
     * flags match. The fixed indicator and brand colors are compared as well, even though they
     * have no constructor parameters.
     */
    @Override
    public final boolean equals(Object o) {
        // When both sides are the same reference, the method returns at once and skips the
        // field-by-field comparison.
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a
        // NullPointerException. Because the class is final, only real R1SColors instances can pass
        // this check, so the comparison stays symmetric.
        if (!(o instanceof R1SColors)) {
            return false;
        }
        R1SColors other = (R1SColors) o;
        // The && chain stops at the first color that differs. The checks follow the field
        // declaration order and end with the boolean, which is compared directly with ==.
        return Color2.areEqual(ui01, other.ui01)
                && Color2.areEqual(ui02, other.ui02)
                && Color2.areEqual(ui03, other.ui03)
                && Color2.areEqual(ui04, other.ui04)
                && Color2.areEqual(ui05, other.ui05)
                && Color2.areEqual(ui06, other.ui06)
                && Color2.areEqual(surface, other.surface)
                && Color2.areEqual(surface80, other.surface80)
                && Color2.areEqual(surfaceMild, other.surfaceMild)
                && Color2.areEqual(border, other.border)
                && Color2.areEqual(defaultBackground, other.defaultBackground)
                && Color2.areEqual(text01, other.text01)
                && Color2.areEqual(text02, other.text02)
                && Color2.areEqual(text03, other.text03)
                && Color2.areEqual(inverted, other.inverted)
                && Color2.areEqual(inactive, other.inactive)
                && Color2.areEqual(success, other.success)
                && Color2.areEqual(error, other.error)
                && Color2.areEqual(warning, other.warning)
                && Color2.areEqual(info, other.info)
                && Color2.areEqual(successBg, other.successBg)
                && Color2.areEqual(errorBg, other.errorBg)
                && Color2.areEqual(warningBg, other.warningBg)
                && Color2.areEqual(infoBg, other.infoBg)
                && Color2.areEqual(link, other.link)
                && Color2.areEqual(solidButton, other.solidButton)
                && Color2.areEqual(solidButtonInactive, other.solidButtonInactive)
                && Color2.areEqual(unavailable, other.unavailable)
                && Color2.areEqual(available, other.available)
                && Color2.areEqual(availableActive, other.availableActive)
                && Color2.areEqual(ff, other.ff)
                && Color2.areEqual(ffActive, other.ffActive)
                && Color2.areEqual(avLottery, other.avLottery)
                && Color2.areEqual(avLotteryActive, other.avLotteryActive)
                && Color2.areEqual(earlyAccess, other.earlyAccess)
                && Color2.areEqual(earlyAccessActive, other.earlyAccessActive)
                && Color2.areEqual(notYetReleased, other.notYetReleased)
                && Color2.areEqual(notYetReleasedActive, other.notYetReleasedActive)
                && Color2.areEqual(availableLabel, other.availableLabel)
                && Color2.areEqual(cardAvailableLabelBackground, other.cardAvailableLabelBackground)
                && Color2.areEqual(cardAvailableLabelTextColor, other.cardAvailableLabelTextColor)
                && Color2.areEqual(cardWalkupLabelBackground, other.cardWalkupLabelBackground)
                && Color2.areEqual(cardWalkupLabelTextColor, other.cardWalkupLabelTextColor)
                && Color2.areEqual(cardLotteryLabelBackground, other.cardLotteryLabelBackground)
                && Color2.areEqual(cardLotteryLabelTextColor, other.cardLotteryLabelTextColor)
                && Color2.areEqual(cardLabelAvailabilityBackground, other.cardLabelAvailabilityBackground)
                && Color2.areEqual(cardLabelAvailabilityTextColor, other.cardLabelAvailabilityTextColor)
                && Color2.areEqual(cardLabelUnavailabilityTextColor, other.cardLabelUnavailabilityTextColor)
                && Color2.areEqual(searchText, other.searchText)
                && Color2.areEqual(searchBackground, other.searchBackground)
                && Color2.areEqual(searchBorder, other.searchBorder)
                && Color2.areEqual(iconColor, other.iconColor)
                && Color2.areEqual(iconGreen, other.iconGreen)
                && Color2.areEqual(greenLink, other.greenLink)
                && Color2.areEqual(priceBackground, other.priceBackground)
                && Color2.areEqual(priceText, other.priceText)
                && Color2.areEqual(white, other.white)
                && Color2.areEqual(black, other.black)
                && Color2.areEqual(passesExpired, other.passesExpired)
                && Color2.areEqual(favoritesBg, other.favoritesBg)
                && Color2.areEqual(camping, other.camping)
                && Color2.areEqual(dayUse, other.dayUse)
                && Color2.areEqual(ticketsTours, other.ticketsTours)
                && Color2.areEqual(permits, other.permits)
                && Color2.areEqual(passes, other.passes)
                && Color2.areEqual(lottery, other.lottery)
                && Color2.areEqual(venue, other.venue)
                && Color2.areEqual(recreationArea, other.recreationArea)
                && Color2.areEqual(giftCards, other.giftCards)
                && Color2.areEqual(rental, other.rental)
                && Color2.areEqual(poi, other.poi)
                && Color2.areEqual(vehiclePermit, other.vehiclePermit)
                && Color2.areEqual(brand01, other.brand01)
                && Color2.areEqual(brand02, other.brand02)
                && Color2.areEqual(brand03, other.brand03)
                && Color2.areEqual(brandSecondary01, other.brandSecondary01)
                && Color2.areEqual(brandSecondary02, other.brandSecondary02)
                && Color2.areEqual(brandSecondary03, other.brandSecondary03)
                && Color2.areEqual(brandSecondary04, other.brandSecondary04)
                && isDark == other.isDark;
    }

    /**
     * The hash combines every field, the fixed ones included, by multiplying the running total by
     * 31 and adding the next value. Equal field values therefore always give the same hash, and
     * int overflow just wraps around.
     */
    @Override
    public final int hashCode() {
        // Long.hashCode folds the 64-bit value into an int by XORing its high and low halves. For
        // a small value such as 5L the result is 5.
        int result = Long.hashCode(ui01);
        // Each step multiplies the running total by 31 before adding the next field's hash, so
        // field order matters. If ui01 hashes to 5 and ui02 to 7, this line gives 5 * 31 + 7 =
        // 162, while the reverse order would give 7 * 31 + 5 = 222.
        result = result * 31 + Long.hashCode(ui02);
        result = result * 31 + Long.hashCode(ui03);
        result = result * 31 + Long.hashCode(ui04);
        result = result * 31 + Long.hashCode(ui05);
        result = result * 31 + Long.hashCode(ui06);
        result = result * 31 + Long.hashCode(surface);
        result = result * 31 + Long.hashCode(surface80);
        result = result * 31 + Long.hashCode(surfaceMild);
        result = result * 31 + Long.hashCode(border);
        result = result * 31 + Long.hashCode(defaultBackground);
        result = result * 31 + Long.hashCode(text01);
        result = result * 31 + Long.hashCode(text02);
        result = result * 31 + Long.hashCode(text03);
        result = result * 31 + Long.hashCode(inverted);
        result = result * 31 + Long.hashCode(inactive);
        result = result * 31 + Long.hashCode(success);
        result = result * 31 + Long.hashCode(error);
        result = result * 31 + Long.hashCode(warning);
        result = result * 31 + Long.hashCode(info);
        result = result * 31 + Long.hashCode(successBg);
        result = result * 31 + Long.hashCode(errorBg);
        result = result * 31 + Long.hashCode(warningBg);
        result = result * 31 + Long.hashCode(infoBg);
        result = result * 31 + Long.hashCode(link);
        result = result * 31 + Long.hashCode(solidButton);
        result = result * 31 + Long.hashCode(solidButtonInactive);
        result = result * 31 + Long.hashCode(unavailable);
        result = result * 31 + Long.hashCode(available);
        result = result * 31 + Long.hashCode(availableActive);
        result = result * 31 + Long.hashCode(ff);
        result = result * 31 + Long.hashCode(ffActive);
        result = result * 31 + Long.hashCode(avLottery);
        result = result * 31 + Long.hashCode(avLotteryActive);
        result = result * 31 + Long.hashCode(earlyAccess);
        result = result * 31 + Long.hashCode(earlyAccessActive);
        result = result * 31 + Long.hashCode(notYetReleased);
        result = result * 31 + Long.hashCode(notYetReleasedActive);
        result = result * 31 + Long.hashCode(availableLabel);
        result = result * 31 + Long.hashCode(cardAvailableLabelBackground);
        result = result * 31 + Long.hashCode(cardAvailableLabelTextColor);
        result = result * 31 + Long.hashCode(cardWalkupLabelBackground);
        result = result * 31 + Long.hashCode(cardWalkupLabelTextColor);
        result = result * 31 + Long.hashCode(cardLotteryLabelBackground);
        result = result * 31 + Long.hashCode(cardLotteryLabelTextColor);
        result = result * 31 + Long.hashCode(cardLabelAvailabilityBackground);
        result = result * 31 + Long.hashCode(cardLabelAvailabilityTextColor);
        result = result * 31 + Long.hashCode(cardLabelUnavailabilityTextColor);
        result = result * 31 + Long.hashCode(searchText);
        result = result * 31 + Long.hashCode(searchBackground);
        result = result * 31 + Long.hashCode(searchBorder);
        result = result * 31 + Long.hashCode(iconColor);
        result = result * 31 + Long.hashCode(iconGreen);
        result = result * 31 + Long.hashCode(greenLink);
        result = result * 31 + Long.hashCode(priceBackground);
        result = result * 31 + Long.hashCode(priceText);
        result = result * 31 + Long.hashCode(white);
        result = result * 31 + Long.hashCode(black);
        result = result * 31 + Long.hashCode(passesExpired);
        result = result * 31 + Long.hashCode(favoritesBg);
        result = result * 31 + Long.hashCode(camping);
        result = result * 31 + Long.hashCode(dayUse);
        result = result * 31 + Long.hashCode(ticketsTours);
        result = result * 31 + Long.hashCode(permits);
        result = result * 31 + Long.hashCode(passes);
        result = result * 31 + Long.hashCode(lottery);
        result = result * 31 + Long.hashCode(venue);
        result = result * 31 + Long.hashCode(recreationArea);
        result = result * 31 + Long.hashCode(giftCards);
        result = result * 31 + Long.hashCode(rental);
        result = result * 31 + Long.hashCode(poi);
        result = result * 31 + Long.hashCode(vehiclePermit);
        result = result * 31 + Long.hashCode(brand01);
        result = result * 31 + Long.hashCode(brand02);
        result = result * 31 + Long.hashCode(brand03);
        result = result * 31 + Long.hashCode(brandSecondary01);
        result = result * 31 + Long.hashCode(brandSecondary02);
        result = result * 31 + Long.hashCode(brandSecondary03);
        result = result * 31 + Long.hashCode(brandSecondary04);
        // Boolean.hashCode gives 1231 for true and 1237 for false. A light palette and a dark
        // palette with identical colors therefore end on values six apart, so their hashes differ.
        result = result * 31 + Boolean.hashCode(isDark);
        return result;
    }

    /**
     * Builds a one-line description that lists every field by name in declaration order. Each
     * color is rendered by Color2.describe, and the flag is printed as true or false through
     * string concatenation.
     */
    @Override
    public String toString() {
        // The field names in this text are literal strings, so renaming a field does not change
        // them; they have to be kept in step by hand, in the same order as equals and hashCode.
        return "R1SColors(ui01=" + Color2.describe(this.ui01) + ", " +
                "ui02=" + Color2.describe(this.ui02) + ", " +
                "ui03=" + Color2.describe(this.ui03) + ", " +
                "ui04=" + Color2.describe(this.ui04) + ", " +
                "ui05=" + Color2.describe(this.ui05) + ", " +
                "ui06=" + Color2.describe(this.ui06) + ", " +
                "surface=" + Color2.describe(this.surface) + ", " +
                "surface80=" + Color2.describe(this.surface80) + ", " +
                "surfaceMild=" + Color2.describe(this.surfaceMild) + ", " +
                "border=" + Color2.describe(this.border) + ", " +
                "defaultBackground=" + Color2.describe(this.defaultBackground) + ", " +
                "text01=" + Color2.describe(this.text01) + ", " +
                "text02=" + Color2.describe(this.text02) + ", " +
                "text03=" + Color2.describe(this.text03) + ", " +
                "inverted=" + Color2.describe(this.inverted) + ", " +
                "inactive=" + Color2.describe(this.inactive) + ", " +
                "success=" + Color2.describe(this.success) + ", " +
                "error=" + Color2.describe(this.error) + ", " +
                "warning=" + Color2.describe(this.warning) + ", " +
                "info=" + Color2.describe(this.info) + ", " +
                "successBg=" + Color2.describe(this.successBg) + ", " +
                "errorBg=" + Color2.describe(this.errorBg) + ", " +
                "warningBg=" + Color2.describe(this.warningBg) + ", " +
                "infoBg=" + Color2.describe(this.infoBg) + ", " +
                "link=" + Color2.describe(this.link) + ", " +
                "solidButton=" + Color2.describe(this.solidButton) + ", " +
                "solidButtonInactive=" + Color2.describe(this.solidButtonInactive) + ", " +
                "unavailable=" + Color2.describe(this.unavailable) + ", " +
                "available=" + Color2.describe(this.available) + ", " +
                "availableActive=" + Color2.describe(this.availableActive) + ", " +
                "ff=" + Color2.describe(this.ff) + ", " +
                "ffActive=" + Color2.describe(this.ffActive) + ", " +
                "avLottery=" + Color2.describe(this.avLottery) + ", " +
                "avLotteryActive=" + Color2.describe(this.avLotteryActive) + ", " +
                "earlyAccess=" + Color2.describe(this.earlyAccess) + ", " +
                "earlyAccessActive=" + Color2.describe(this.earlyAccessActive) + ", " +
                "notYetReleased=" + Color2.describe(this.notYetReleased) + ", " +
                "notYetReleasedActive=" + Color2.describe(this.notYetReleasedActive) + ", " +
                "availableLabel=" + Color2.describe(this.availableLabel) + ", " +
                "cardAvailableLabelBackground=" + Color2.describe(this.cardAvailableLabelBackground) + ", " +
                "cardAvailableLabelTextColor=" + Color2.describe(this.cardAvailableLabelTextColor) + ", " +
                "cardWalkupLabelBackground=" + Color2.describe(this.cardWalkupLabelBackground) + ", " +
                "cardWalkupLabelTextColor=" + Color2.describe(this.cardWalkupLabelTextColor) + ", " +
                "cardLotteryLabelBackground=" + Color2.describe(this.cardLotteryLabelBackground) + ", " +
                "cardLotteryLabelTextColor=" + Color2.describe(this.cardLotteryLabelTextColor) + ", " +
                "cardLabelAvailabilityBackground=" + Color2.describe(this.cardLabelAvailabilityBackground) + ", " +
                "cardLabelAvailabilityTextColor=" + Color2.describe(this.cardLabelAvailabilityTextColor) + ", " +
                "cardLabelUnavailabilityTextColor=" + Color2.describe(this.cardLabelUnavailabilityTextColor) + ", " +
                "searchText=" + Color2.describe(this.searchText) + ", " +
                "searchBackground=" + Color2.describe(this.searchBackground) + ", " +
                "searchBorder=" + Color2.describe(this.searchBorder) + ", " +
                "iconColor=" + Color2.describe(this.iconColor) + ", " +
                "iconGreen=" + Color2.describe(this.iconGreen) + ", " +
                "greenLink=" + Color2.describe(this.greenLink) + ", " +
                "priceBackground=" + Color2.describe(this.priceBackground) + ", " +
                "priceText=" + Color2.describe(this.priceText) + ", " +
                "white=" + Color2.describe(this.white) + ", " +
                "black=" + Color2.describe(this.black) + ", " +
                "passesExpired=" + Color2.describe(this.passesExpired) + ", " +
                "favoritesBg=" + Color2.describe(this.favoritesBg) + ", " +
                "camping=" + Color2.describe(this.camping) + ", " +
                "dayUse=" + Color2.describe(this.dayUse) + ", " +
                "ticketsTours=" + Color2.describe(this.ticketsTours) + ", " +
                "permits=" + Color2.describe(this.permits) + ", " +
                "passes=" + Color2.describe(this.passes) + ", " +
                "lottery=" + Color2.describe(this.lottery) + ", " +
                "venue=" + Color2.describe(this.venue) + ", " +
                "recreationArea=" + Color2.describe(this.recreationArea) + ", " +
                "giftCards=" + Color2.describe(this.giftCards) + ", " +
                "rental=" + Color2.describe(this.rental) + ", " +
                "poi=" + Color2.describe(this.poi) + ", " +
                "vehiclePermit=" + Color2.describe(this.vehiclePermit) + ", " +
                "brand01=" + Color2.describe(this.brand01) + ", " +
                "brand02=" + Color2.describe(this.brand02) + ", " +
                "brand03=" + Color2.describe(this.brand03) + ", " +
                "brandSecondary01=" + Color2.describe(this.brandSecondary01) + ", " +
                "brandSecondary02=" + Color2.describe(this.brandSecondary02) + ", " +
                "brandSecondary03=" + Color2.describe(this.brandSecondary03) + ", " +
                "brandSecondary04=" + Color2.describe(this.brandSecondary04) + ", " +
                "isDark=" + this.isDark + ")";
    }
}
