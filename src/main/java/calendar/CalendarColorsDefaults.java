package calendar;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.CompositionLocalKey;
import app.theme.ThemeColors;
import app.theme.ThemeProvider;
import graphics.Color2;
import graphics.ColorValues;

/**
 * Holds the light color set and chooses between it and a dark set derived from the theme.
 */
public abstract class CalendarColorsDefaults {
    /**
     * Built once when the class loads, and every light-theme call to resolveColors returns this
     * same instance. Arguments are positional in CalendarColors field order, and outsideMonthBg is
     * transparent.
     */
    public static final CalendarColors defaultColors = new CalendarColors(ColorValues.color(4294967295L),
            ColorValues.color(4294309365L), ColorValues.color(4278190080L), ColorValues.color(4278190080L),
            ColorValues.color(4290304508L), ColorValues.color(4281288296L), ColorValues.color(4281232287L),
            ColorValues.color(4294967295L), ColorValues.color(4281232287L), ColorValues.color(4294967295L),
            ColorValues.color(4294967295L), ColorValues.color(4280361249L), ColorValues.color(4293981174L),
            ColorValues.color(4289374890L), ColorValues.color(4293981174L), ColorValues.color(4289374890L),
            ColorValues.color(4293981174L), ColorValues.color(4291096299L), ColorValues.color(4280299825L),
            ColorValues.color(4294043085L), ColorValues.color(4286208282L), ColorValues.color(4291096299L),
            ColorValues.color(4280299825L), ColorValues.color(4294967295L), ColorValues.color(4291611852L),
            Color2.TRANSPARENT, ColorValues.color(4291611852L), ColorValues.color(4281621910L));

    static {
        // These colors are computed but never stored.
        ColorValues.color(4279966491L);
        ColorValues.color(4285887861L);
        ColorValues.color(4294967295L);
        ColorValues.color(4294967295L);
        ColorValues.color(4291815679L);
        ColorValues.color(4294967295L);
        ColorValues.color(4281288296L);
        ColorValues.color(4294967295L);
        ColorValues.color(4283070388L);
        ColorValues.color(4294967295L);
        ColorValues.color(4291815679L);
        ColorValues.color(4294704381L);
        ColorValues.color(4280558628L);
        ColorValues.color(4289374890L);
        ColorValues.color(4280558628L);
        ColorValues.color(4289374890L);
        ColorValues.color(4280558628L);
        ColorValues.color(4279382321L);
        ColorValues.color(4279198816L);
        ColorValues.color(4283450162L);
        ColorValues.color(4286013463L);
        ColorValues.color(4279382321L);
        ColorValues.color(4279198816L);
        ColorValues.color(4280558628L);
        ColorValues.color(4291611852L);
        ColorValues.color(4291611852L);
        ColorValues.color(4281621910L);
    }

    /**
     * Reads the theme colors from the composition. Every startReplaceGroup must be closed by
     * exactly one end on each path. The outer group opened here closes just before the return, and
     * the inner group exists only in the dark branch.
     */
    public static final CalendarColors resolveColors(Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(1074197979);
        CompositionLocalKey colorsKey = ThemeProvider.colorsKey;
        CalendarColors calendarColors;
        if (((ThemeColors) composerImpl.consume(colorsKey)).isDark) {
            composerImpl.startReplaceGroup(1030072682);
            ThemeColors themeColors = (ThemeColors) composerImpl.consume(colorsKey);
            long text01;
            long white;
            long surfaceMild;
            long text02;
            long inactive;
            long solidButton;
            // Java evaluates arguments left to right, so each embedded assignment runs before the
            // later reuse of its local. Moving a reuse ahead of its assignment will not compile.
            // titleText and headerText both take text01. The selected and range-middle backgrounds
            // take solidButton with white text, and several backgrounds take surfaceMild.
            calendarColors = new CalendarColors(themeColors.background, themeColors.border,
                    text01 = themeColors.text01, text01, ColorValues.color(4291815679L),
                    ColorValues.color(4281288296L), solidButton = themeColors.solidButton, white = Color2.WHITE,
                    solidButton, white, ColorValues.color(4291815679L), ColorValues.color(4281288296L),
                    surfaceMild = themeColors.surfaceMild, text02 = themeColors.text02, surfaceMild, text02,
                    surfaceMild, ColorValues.color(4279382321L), ColorValues.color(4279198816L),
                    ColorValues.color(4283450162L), ColorValues.color(4286013463L), ColorValues.color(4279382321L),
                    ColorValues.color(4279198816L), themeColors.surfaceMild, inactive = themeColors.inactive,
                    Color2.TRANSPARENT, inactive, themeColors.solidButton);
            composerImpl.end(false);
        } else {
            // Light mode shares the static instance, while dark mode builds a new instance on
            // every call.
            calendarColors = defaultColors;
        }
        composerImpl.end(false);
        return calendarColors;
    }
}
