/*
 * Supplies the calendar palette for the current theme: a fixed light palette built once when the
 * class loads, and a dark palette assembled from the theme's color scheme on each call to
 * resolveColors. resolveColors reads the scheme from the composition and returns the shared
 * defaultColors instance unless the scheme reports dark.
 */
package calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.ColorKt;
import app.theme.R1SColors;
import app.theme.ThemeProviderKt;

public abstract class CalendarColorsDefaults {
    /**
     * Created once at class initialization and reused by every light-theme call. Its 28 arguments
     * follow the order of the CalendarColors constructor.
     */
    public static final CalendarColors defaultColors = new CalendarColors(ColorKt.Color(4294967295L),
            ColorKt.Color(4294309365L), ColorKt.Color(4278190080L), ColorKt.Color(4278190080L),
            ColorKt.Color(4290304508L), ColorKt.Color(4281288296L), ColorKt.Color(4281232287L),
            ColorKt.Color(4294967295L), ColorKt.Color(4281232287L), ColorKt.Color(4294967295L),
            ColorKt.Color(4294967295L), ColorKt.Color(4280361249L), ColorKt.Color(4293981174L),
            ColorKt.Color(4289374890L), ColorKt.Color(4293981174L), ColorKt.Color(4289374890L),
            ColorKt.Color(4293981174L), ColorKt.Color(4291096299L), ColorKt.Color(4280299825L),
            ColorKt.Color(4294043085L), ColorKt.Color(4286208282L), ColorKt.Color(4291096299L),
            ColorKt.Color(4280299825L), ColorKt.Color(4294967295L), ColorKt.Color(4291611852L),
            ColorKt.Color(0L), ColorKt.Color(4291611852L), ColorKt.Color(4281621910L));

    static {
        // These colors are computed but never stored.
        ColorKt.Color(4279966491L);
        ColorKt.Color(4285887861L);
        ColorKt.Color(4294967295L);
        ColorKt.Color(4294967295L);
        ColorKt.Color(4291815679L);
        ColorKt.Color(4294967295L);
        ColorKt.Color(4281288296L);
        ColorKt.Color(4294967295L);
        ColorKt.Color(4283070388L);
        ColorKt.Color(4294967295L);
        ColorKt.Color(4291815679L);
        ColorKt.Color(4294704381L);
        ColorKt.Color(4280558628L);
        ColorKt.Color(4289374890L);
        ColorKt.Color(4280558628L);
        ColorKt.Color(4289374890L);
        ColorKt.Color(4280558628L);
        ColorKt.Color(4279382321L);
        ColorKt.Color(4279198816L);
        ColorKt.Color(4283450162L);
        ColorKt.Color(4286013463L);
        ColorKt.Color(4279382321L);
        ColorKt.Color(4279198816L);
        ColorKt.Color(4280558628L);
        ColorKt.Color(4291611852L);
        ColorKt.Color(4291611852L);
        ColorKt.Color(4281621910L);
    }

    /**
     * Must be called during composition with the active Composer. It opens a replace group with a
     * fixed key and closes it before returning, so the start and end calls balance on both
     * branches.
     */
    public static final CalendarColors resolveColors(Composer composer) {
        Composer composerImpl = composer;
        composerImpl.startReplaceGroup(1074197979);
        ProvidableCompositionLocal<R1SColors> colorsKey = ThemeProviderKt.localColorScheme;
        CalendarColors calendarColors;
        // The scheme is read from the composition local, and only a dark scheme takes the branch
        // that builds a new palette.
        if (composerImpl.consume(colorsKey).isDark()) {
            // This inner group is opened only on the dark branch and is closed just before leaving
            // it.
            composerImpl.startReplaceGroup(1030072682);
            R1SColors themeColors = composerImpl.consume(colorsKey);
            long text01;
            long white;
            long surfaceMild;
            long text02;
            long inactive;
            long solidButton;
            // Java evaluates arguments left to right, so each assignment in the list runs before
            // the later slots that reuse its variable. text01 fills titleText and headerText, and
            // solidButton fills selectedBg and rangeMiddleBg. white fills selectedText and
            // rangeMiddleText. surfaceMild fills highlightedBg, unavailableBg and
            // rangeMiddleUnavailableBg, text02 fills highlightedText and unavailableText, and
            // inactive fills deactivatedText and notSelectableText.
            calendarColors = new CalendarColors(themeColors.getDefaultBackground(), themeColors.getBorder(),
                    text01 = themeColors.getText01(), text01, ColorKt.Color(4291815679L),
                    ColorKt.Color(4281288296L), solidButton = themeColors.getSolidButton(), white = ColorKt.Color(4294967295L),
                    solidButton, white, ColorKt.Color(4291815679L), ColorKt.Color(4281288296L),
                    surfaceMild = themeColors.getSurfaceMild(), text02 = themeColors.getText02(), surfaceMild, text02,
                    surfaceMild, ColorKt.Color(4279382321L), ColorKt.Color(4279198816L),
                    ColorKt.Color(4283450162L), ColorKt.Color(4286013463L), ColorKt.Color(4279382321L),
                    ColorKt.Color(4279198816L), themeColors.getSurfaceMild(), inactive = themeColors.getInactive(),
                    ColorKt.Color(0L), inactive, themeColors.getSolidButton());
            composerImpl.endReplaceGroup();
        } else {
            // The light case allocates nothing and returns the shared instance.
            calendarColors = defaultColors;
        }
        composerImpl.endReplaceGroup();
        return calendarColors;
    }
}
