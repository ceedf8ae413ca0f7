/*
 * Holds one fixed set of fifty-one float dimensions for the theme, grouped as spacing steps,
 * layout measures, text sizes and font sizes, and gives that set value semantics. The constructor
 * sets every field once. equals compares the fields with DpUtils.areEqual, hashCode mixes them
 * through GeneratedCodeHelpers.hashStep, and toString formats each one with DpUtils.format. All
 * four of these members list the fields by hand in declaration order, so adding, removing or
 * reordering a field means editing all four in step. Instances share no state, and no call order
 * is needed.
 */
package app.theme;

import strings.StringBuilderAppender;

import app.compose.GeneratedCodeHelpers;

import format.StringFormatter;

import app.actions.StringHelpers;

import unit.DpUtils;

public final class Dimens {
    /**
     * Eighteen spacing values, spacingSuperTiny through spacingHugeXx. Nothing in this class
     * checks their sign or whether they grow with the name, so any floats the caller passes are
     * kept as given.
     */
    public final float spacingSuperTiny;
    public final float spacingTiny;
    public final float spacingTinyX;
    public final float spacingMini;
    public final float spacingMiniX;
    public final float spacingSmall;
    public final float spacingSmallX;
    public final float spacingMedium;
    public final float spacingMediumX;
    public final float spacingLarge;
    public final float spacingLargeX;
    public final float spacingXlarge;
    public final float spacingXlargeX;
    public final float spacingHuge;
    public final float spacingHugeX;
    public final float spacingXHuge;
    public final float spacingXxHuge;
    public final float spacingHugeXx;
    /**
     * Eleven layout measures, defaultMargin through iconMenuSize. Like every field here they are
     * public final floats that callers read directly, with no validation or clamping.
     */
    public final float defaultMargin;
    public final float iconMarginTop;
    public final float toolbarMarginTop;
    public final float statusBarHeight;
    public final float navigationIconSize;
    public final float borderRadius;
    public final float borderRadiusSmall;
    public final float bottomSheetRadius;
    public final float bottomSheetPeekHeight;
    public final float checkboxSize;
    public final float iconMenuSize;
    /**
     * Eleven text sizes, textSizeTiny through textSizeXxlarge. They are stored, compared, hashed
     * and printed exactly like the spacing values, and this class does no separate unit handling
     * for them.
     */
    public final float textSizeTiny;
    public final float textSizeMini;
    public final float textSizeMiniX;
    public final float textSizeSmall;
    public final float textSizeSmallX;
    public final float textSizeMedium;
    public final float textSizeMediumX;
    public final float textSizeLarge;
    public final float textSizeLargeX;
    public final float textSizeXlarge;
    public final float textSizeXxlarge;
    /**
     * Eleven font values, fontLarge through fontCaption2. fontCaption2 is the last field, so
     * hashCode adds it with a bare Float.hashCode and toString closes the text after it with ')'.
     * A field added after it must take over both roles.
     */
    public final float fontLarge;
    public final float fontTitle1;
    public final float fontTitle2;
    public final float fontTitle3;
    public final float fontHeadline;
    public final float fontBody;
    public final float fontCallout;
    public final float fontSubhead;
    public final float fontFootnote;
    public final float fontCaption1;
    public final float fontCaption2;

    /**
     * Takes all fifty-one values by position, in declaration order. Every parameter is a float, so
     * two swapped arguments at a call site still compile and silently exchange the values. There
     * are no defaults and no checks, so NaN, negative or zero values are stored unchanged.
     */
    public Dimens(float spacingSuperTiny, float spacingTiny, float spacingTinyX, float spacingMini,
            float spacingMiniX, float spacingSmall, float spacingSmallX, float spacingMedium,
            float spacingMediumX, float spacingLarge, float spacingLargeX, float spacingXlarge,
            float spacingXlargeX, float spacingHuge, float spacingHugeX, float spacingXHuge,
            float spacingXxHuge, float spacingHugeXx, float defaultMargin, float iconMarginTop,
            float toolbarMarginTop, float statusBarHeight, float navigationIconSize, float borderRadius,
            float borderRadiusSmall, float bottomSheetRadius, float bottomSheetPeekHeight, float checkboxSize,
            float iconMenuSize, float textSizeTiny, float textSizeMini, float textSizeMiniX,
            float textSizeSmall, float textSizeSmallX, float textSizeMedium, float textSizeMediumX,
            float textSizeLarge, float textSizeLargeX, float textSizeXlarge, float textSizeXxlarge,
            float fontLarge, float fontTitle1, float fontTitle2, float fontTitle3,
            float fontHeadline, float fontBody, float fontCallout, float fontSubhead,
            float fontFootnote, float fontCaption1, float fontCaption2) {
        super();
        // Each assignment copies its parameter into the field of the same name. A float is a
        // primitive, so the instance holds no reference to caller state and cannot change after
        // the constructor returns.
        this.spacingSuperTiny = spacingSuperTiny;
        this.spacingTiny = spacingTiny;
        this.spacingTinyX = spacingTinyX;
        this.spacingMini = spacingMini;
        this.spacingMiniX = spacingMiniX;
        this.spacingSmall = spacingSmall;
        this.spacingSmallX = spacingSmallX;
        this.spacingMedium = spacingMedium;
        this.spacingMediumX = spacingMediumX;
        this.spacingLarge = spacingLarge;
        this.spacingLargeX = spacingLargeX;
        this.spacingXlarge = spacingXlarge;
        this.spacingXlargeX = spacingXlargeX;
        this.spacingHuge = spacingHuge;
        this.spacingHugeX = spacingHugeX;
        this.spacingXHuge = spacingXHuge;
        this.spacingXxHuge = spacingXxHuge;
        this.spacingHugeXx = spacingHugeXx;
        this.defaultMargin = defaultMargin;
        this.iconMarginTop = iconMarginTop;
        this.toolbarMarginTop = toolbarMarginTop;
        this.statusBarHeight = statusBarHeight;
        this.navigationIconSize = navigationIconSize;
        this.borderRadius = borderRadius;
        this.borderRadiusSmall = borderRadiusSmall;
        this.bottomSheetRadius = bottomSheetRadius;
        this.bottomSheetPeekHeight = bottomSheetPeekHeight;
        this.checkboxSize = checkboxSize;
        this.iconMenuSize = iconMenuSize;
        this.textSizeTiny = textSizeTiny;
        this.textSizeMini = textSizeMini;
        this.textSizeMiniX = textSizeMiniX;
        this.textSizeSmall = textSizeSmall;
        this.textSizeSmallX = textSizeSmallX;
        this.textSizeMedium = textSizeMedium;
        this.textSizeMediumX = textSizeMediumX;
        this.textSizeLarge = textSizeLarge;
        this.textSizeLargeX = textSizeLargeX;
        this.textSizeXlarge = textSizeXlarge;
        this.textSizeXxlarge = textSizeXxlarge;
        this.fontLarge = fontLarge;
        this.fontTitle1 = fontTitle1;
        this.fontTitle2 = fontTitle2;
        this.fontTitle3 = fontTitle3;
        this.fontHeadline = fontHeadline;
        this.fontBody = fontBody;
        this.fontCallout = fontCallout;
        this.fontSubhead = fontSubhead;
        this.fontFootnote = fontFootnote;
        this.fontCaption1 = fontCaption1;
        this.fontCaption2 = fontCaption2;
    }

    /**
     * Only three fields have getters: this one, spacingMini and spacingXlarge. Every other value
     * is read through its public field, and both routes return the same stored float.
     */
    public final float getSpacingMedium() {
        return this.spacingMedium;
    }

    public final float getSpacingMini() {
        return this.spacingMini;
    }

    public final float getSpacingXlarge() {
        return this.spacingXlarge;
    }

    /**
     * Two Dimens are equal only when all fifty-one pairs pass DpUtils.areEqual. The pairs are
     * checked in declaration order joined by &&, so the first mismatching field ends the walk.
     * Because the class is final, the instanceof test admits only Dimens itself, which keeps
     * equals symmetric.
     */
    @Override
    public final boolean equals(Object other) {
        // A reference compared with itself skips the field walk and goes straight to the true
        // branch at the end.
        if (this != other) {
            // A null argument fails instanceof just like any other type, so it returns false
            // without any field being read.
            if (other instanceof Dimens) {
                Dimens that = (Dimens) other;
                // Any field added to the class needs its own areEqual line here. If a field is
                // left out, two instances that differ only in that field compare equal.
                return DpUtils.areEqual(this.spacingSuperTiny, that.spacingSuperTiny) &&
                        DpUtils.areEqual(this.spacingTiny, that.spacingTiny) &&
                        DpUtils.areEqual(this.spacingTinyX, that.spacingTinyX) &&
                        DpUtils.areEqual(this.spacingMini, that.spacingMini) &&
                        DpUtils.areEqual(this.spacingMiniX, that.spacingMiniX) &&
                        DpUtils.areEqual(this.spacingSmall, that.spacingSmall) &&
                        DpUtils.areEqual(this.spacingSmallX, that.spacingSmallX) &&
                        DpUtils.areEqual(this.spacingMedium, that.spacingMedium) &&
                        DpUtils.areEqual(this.spacingMediumX, that.spacingMediumX) &&
                        DpUtils.areEqual(this.spacingLarge, that.spacingLarge) &&
                        DpUtils.areEqual(this.spacingLargeX, that.spacingLargeX) &&
                        DpUtils.areEqual(this.spacingXlarge, that.spacingXlarge) &&
                        DpUtils.areEqual(this.spacingXlargeX, that.spacingXlargeX) &&
                        DpUtils.areEqual(this.spacingHuge, that.spacingHuge) &&
                        DpUtils.areEqual(this.spacingHugeX, that.spacingHugeX) &&
                        DpUtils.areEqual(this.spacingXHuge, that.spacingXHuge) &&
                        DpUtils.areEqual(this.spacingXxHuge, that.spacingXxHuge) &&
                        DpUtils.areEqual(this.spacingHugeXx, that.spacingHugeXx) &&
                        DpUtils.areEqual(this.defaultMargin, that.defaultMargin) &&
                        DpUtils.areEqual(this.iconMarginTop, that.iconMarginTop) &&
                        DpUtils.areEqual(this.toolbarMarginTop, that.toolbarMarginTop) &&
                        DpUtils.areEqual(this.statusBarHeight, that.statusBarHeight) &&
                        DpUtils.areEqual(this.navigationIconSize, that.navigationIconSize) &&
                        DpUtils.areEqual(this.borderRadius, that.borderRadius) &&
                        DpUtils.areEqual(this.borderRadiusSmall, that.borderRadiusSmall) &&
                        DpUtils.areEqual(this.bottomSheetRadius, that.bottomSheetRadius) &&
                        DpUtils.areEqual(this.bottomSheetPeekHeight, that.bottomSheetPeekHeight) &&
                        DpUtils.areEqual(this.checkboxSize, that.checkboxSize) &&
                        DpUtils.areEqual(this.iconMenuSize, that.iconMenuSize) &&
                        DpUtils.areEqual(this.textSizeTiny, that.textSizeTiny) &&
                        DpUtils.areEqual(this.textSizeMini, that.textSizeMini) &&
                        DpUtils.areEqual(this.textSizeMiniX, that.textSizeMiniX) &&
                        DpUtils.areEqual(this.textSizeSmall, that.textSizeSmall) &&
                        DpUtils.areEqual(this.textSizeSmallX, that.textSizeSmallX) &&
                        DpUtils.areEqual(this.textSizeMedium, that.textSizeMedium) &&
                        DpUtils.areEqual(this.textSizeMediumX, that.textSizeMediumX) &&
                        DpUtils.areEqual(this.textSizeLarge, that.textSizeLarge) &&
                        DpUtils.areEqual(this.textSizeLargeX, that.textSizeLargeX) &&
                        DpUtils.areEqual(this.textSizeXlarge, that.textSizeXlarge) &&
                        DpUtils.areEqual(this.textSizeXxlarge, that.textSizeXxlarge) &&
                        DpUtils.areEqual(this.fontLarge, that.fontLarge) &&
                        DpUtils.areEqual(this.fontTitle1, that.fontTitle1) &&
                        DpUtils.areEqual(this.fontTitle2, that.fontTitle2) &&
                        DpUtils.areEqual(this.fontTitle3, that.fontTitle3) &&
                        DpUtils.areEqual(this.fontHeadline, that.fontHeadline) &&
                        DpUtils.areEqual(this.fontBody, that.fontBody) &&
                        DpUtils.areEqual(this.fontCallout, that.fontCallout) &&
                        DpUtils.areEqual(this.fontSubhead, that.fontSubhead) &&
                        DpUtils.areEqual(this.fontFootnote, that.fontFootnote) &&
                        DpUtils.areEqual(this.fontCaption1, that.fontCaption1) &&
                        DpUtils.areEqual(this.fontCaption2, that.fontCaption2);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Combines the fields in the same declaration order that equals uses. Objects that equals
     * accepts must produce the same hash, so a field added to equals must be added here too, and
     * both methods must agree on when two floats count as equal. Int arithmetic wraps on overflow,
     * and the mixing depends on that.
     */
    @Override
    public final int hashCode() {
        // every field but the last is folded in with a factor of 31
        int result = Float.hashCode(this.spacingSuperTiny) * 31;
        // The running value comes from the line above. For spacingSuperTiny = 1.0f, Float.hashCode
        // gives its raw bits, 1065353216. Times 31 that is 33025949696, which wraps to -1333788672
        // as an int before hashStep continues from it.
        result = GeneratedCodeHelpers.hashStep(result, this.spacingTiny, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.spacingTinyX, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.spacingMini, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.spacingMiniX, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.spacingSmall, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.spacingSmallX, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.spacingMedium, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.spacingMediumX, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.spacingLarge, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.spacingLargeX, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.spacingXlarge, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.spacingXlargeX, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.spacingHuge, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.spacingHugeX, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.spacingXHuge, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.spacingXxHuge, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.spacingHugeXx, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.defaultMargin, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.iconMarginTop, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.toolbarMarginTop, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.statusBarHeight, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.navigationIconSize, 31);
        // Swapping two of these steps changes the numbers produced, but equal objects still hash
        // alike, because both sides run the same sequence.
        result = GeneratedCodeHelpers.hashStep(result, this.borderRadius, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.borderRadiusSmall, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.bottomSheetRadius, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.bottomSheetPeekHeight, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.checkboxSize, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.iconMenuSize, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.textSizeTiny, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.textSizeMini, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.textSizeMiniX, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.textSizeSmall, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.textSizeSmallX, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.textSizeMedium, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.textSizeMediumX, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.textSizeLarge, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.textSizeLargeX, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.textSizeXlarge, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.textSizeXxlarge, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.fontLarge, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.fontTitle1, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.fontTitle2, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.fontTitle3, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.fontHeadline, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.fontBody, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.fontCallout, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.fontSubhead, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.fontFootnote, 31);
        result = GeneratedCodeHelpers.hashStep(result, this.fontCaption1, 31);
        // Float.hashCode is the float's raw bits, so fontCaption2 = 1.0f adds 1065353216 to the
        // running result. 0.0f adds 0 while -0.0f adds Integer.MIN_VALUE, so the two signed zeros
        // hash apart in this step.
        return Float.hashCode(this.fontCaption2) + result;
    }

    /**
     * Formats every field first, then assembles one string in declaration order. The fields appear
     * as name=value pairs separated by commas, inside parentheses that follow the literal prefix
     * passed to builderOf.
     */
    @Override
    public final String toString() {
        // Each value goes through DpUtils.format, so the printed text is whatever that formatter
        // returns for a float rather than Float.toString. All fifty-one strings are computed
        // before any text is appended.
        String spacingSuperTinyText = DpUtils.format(this.spacingSuperTiny);
        String spacingTinyText = DpUtils.format(this.spacingTiny);
        String spacingTinyXText = DpUtils.format(this.spacingTinyX);
        String spacingMiniText = DpUtils.format(this.spacingMini);
        String spacingMiniXText = DpUtils.format(this.spacingMiniX);
        String spacingSmallText = DpUtils.format(this.spacingSmall);
        String spacingSmallXText = DpUtils.format(this.spacingSmallX);
        String spacingMediumText = DpUtils.format(this.spacingMedium);
        String spacingMediumXText = DpUtils.format(this.spacingMediumX);
        String spacingLargeText = DpUtils.format(this.spacingLarge);
        String spacingLargeXText = DpUtils.format(this.spacingLargeX);
        String spacingXlargeText = DpUtils.format(this.spacingXlarge);
        String spacingXlargeXText = DpUtils.format(this.spacingXlargeX);
        String spacingHugeText = DpUtils.format(this.spacingHuge);
        String spacingHugeXText = DpUtils.format(this.spacingHugeX);
        String spacingXHugeText = DpUtils.format(this.spacingXHuge);
        String spacingXxHugeText = DpUtils.format(this.spacingXxHuge);
        String spacingHugeXxText = DpUtils.format(this.spacingHugeXx);
        String defaultMarginText = DpUtils.format(this.defaultMargin);
        String iconMarginTopText = DpUtils.format(this.iconMarginTop);
        String toolbarMarginTopText = DpUtils.format(this.toolbarMarginTop);
        String statusBarHeightText = DpUtils.format(this.statusBarHeight);
        String navigationIconSizeText = DpUtils.format(this.navigationIconSize);
        String borderRadiusText = DpUtils.format(this.borderRadius);
        String borderRadiusSmallText = DpUtils.format(this.borderRadiusSmall);
        String bottomSheetRadiusText = DpUtils.format(this.bottomSheetRadius);
        String bottomSheetPeekHeightText = DpUtils.format(this.bottomSheetPeekHeight);
        String checkboxSizeText = DpUtils.format(this.checkboxSize);
        String iconMenuSizeText = DpUtils.format(this.iconMenuSize);
        String textSizeTinyText = DpUtils.format(this.textSizeTiny);
        String textSizeMiniText = DpUtils.format(this.textSizeMini);
        String textSizeMiniXText = DpUtils.format(this.textSizeMiniX);
        String textSizeSmallText = DpUtils.format(this.textSizeSmall);
        String textSizeSmallXText = DpUtils.format(this.textSizeSmallX);
        String textSizeMediumText = DpUtils.format(this.textSizeMedium);
        String textSizeMediumXText = DpUtils.format(this.textSizeMediumX);
        String textSizeLargeText = DpUtils.format(this.textSizeLarge);
        String textSizeLargeXText = DpUtils.format(this.textSizeLargeX);
        String textSizeXlargeText = DpUtils.format(this.textSizeXlarge);
        String textSizeXxlargeText = DpUtils.format(this.textSizeXxlarge);
        String fontLargeText = DpUtils.format(this.fontLarge);
        String fontTitle1Text = DpUtils.format(this.fontTitle1);
        String fontTitle2Text = DpUtils.format(this.fontTitle2);
        String fontTitle3Text = DpUtils.format(this.fontTitle3);
        String fontHeadlineText = DpUtils.format(this.fontHeadline);
        String fontBodyText = DpUtils.format(this.fontBody);
        String fontCalloutText = DpUtils.format(this.fontCallout);
        String fontSubheadText = DpUtils.format(this.fontSubhead);
        String fontFootnoteText = DpUtils.format(this.fontFootnote);
        String fontCaption1Text = DpUtils.format(this.fontCaption1);
        String fontCaption2Text = DpUtils.format(this.fontCaption2);
        // builderOf starts the text with the prefix, the first two values and the next label. From
        // here on each call takes a value, a label, a value and a label, so every call opens with
        // the value whose label ended the call before it.
        StringBuilder builder = StringFormatter.builderOf("R1SDimens(spacingSuperTiny=", spacingSuperTinyText,
                ", spacingTiny=", spacingTinyText, ", spacingTinyX=");
        // Here is how the hand-off works: the builderOf call ends with the spacingTinyX label, and
        // this call begins with spacingTinyXText. Inserting a field means shifting labels and
        // values across every later call, so that each label still comes right before its own
        // value.
        StringBuilderAppender.append(builder, spacingTinyXText, ", spacingMini=", spacingMiniText, ", spacingMiniX=");
        StringBuilderAppender.append(builder, spacingMiniXText, ", spacingSmall=", spacingSmallText, ", spacingSmallX=");
        StringBuilderAppender.append(builder, spacingSmallXText, ", spacingMedium=", spacingMediumText, ", spacingMediumX=");
        StringBuilderAppender.append(builder, spacingMediumXText, ", spacingLarge=", spacingLargeText, ", spacingLargeX=");
        StringBuilderAppender.append(builder, spacingLargeXText, ", spacingXlarge=", spacingXlargeText, ", spacingXlargeX=");
        StringBuilderAppender.append(builder, spacingXlargeXText, ", spacingHuge=", spacingHugeText, ", spacingHugeX=");
        StringBuilderAppender.append(builder, spacingHugeXText, ", spacingXHuge=", spacingXHugeText, ", spacingXxHuge=");
        StringBuilderAppender.append(builder, spacingXxHugeText, ", spacingHugeXx=", spacingHugeXxText, ", defaultMargin=");
        StringBuilderAppender.append(builder, defaultMarginText, ", iconMarginTop=", iconMarginTopText, ", toolbarMarginTop=");
        StringBuilderAppender.append(builder, toolbarMarginTopText, ", statusBarHeight=", statusBarHeightText, ", navigationIconSize=");
        StringBuilderAppender.append(builder, navigationIconSizeText, ", borderRadius=", borderRadiusText, ", borderRadiusSmall=");
        StringBuilderAppender.append(builder, borderRadiusSmallText, ", bottomSheetRadius=", bottomSheetRadiusText, ", bottomSheetPeekHeight=");
        StringBuilderAppender.append(builder, bottomSheetPeekHeightText, ", checkboxSize=", checkboxSizeText, ", iconMenuSize=");
        StringBuilderAppender.append(builder, iconMenuSizeText, ", textSizeTiny=", textSizeTinyText, ", textSizeMini=");
        StringBuilderAppender.append(builder, textSizeMiniText, ", textSizeMiniX=", textSizeMiniXText, ", textSizeSmall=");
        StringBuilderAppender.append(builder, textSizeSmallText, ", textSizeSmallX=", textSizeSmallXText, ", textSizeMedium=");
        StringBuilderAppender.append(builder, textSizeMediumText, ", textSizeMediumX=", textSizeMediumXText, ", textSizeLarge=");
        StringBuilderAppender.append(builder, textSizeLargeText, ", textSizeLargeX=", textSizeLargeXText, ", textSizeXlarge=");
        StringBuilderAppender.append(builder, textSizeXlargeText, ", textSizeXxlarge=", textSizeXxlargeText, ", fontLarge=");
        StringBuilderAppender.append(builder, fontLargeText, ", fontTitle1=", fontTitle1Text, ", fontTitle2=");
        StringBuilderAppender.append(builder, fontTitle2Text, ", fontTitle3=", fontTitle3Text, ", fontHeadline=");
        StringBuilderAppender.append(builder, fontHeadlineText, ", fontBody=", fontBodyText, ", fontCallout=");
        StringBuilderAppender.append(builder, fontCalloutText, ", fontSubhead=", fontSubheadText, ", fontFootnote=");
        StringBuilderAppender.append(builder, fontFootnoteText, ", fontCaption1=", fontCaption1Text, ", fontCaption2=");
        // appendTwo adds the last value and the closing parenthesis, taking the builder as its
        // final argument, and its result is the returned string. fontCaption2 is the only value
        // not followed by a comma.
        return StringHelpers.appendTwo(fontCaption2Text, ")", builder);
    }
}
