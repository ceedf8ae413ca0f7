/*
 * Builds, once at class load, an int array sized to the number of JalmeRelSource constants and
 * stores 1 and 2 in its first two slots. Each store sits in its own try that ignores
 * NoSuchFieldError, so one failing lookup does not stop the other.
 */
package app.calrotix;

import app.jalmerel.JalmeRelSource;

public abstract class TourListSwitchMapOne {
    public static final int[] $SwitchMap$app$screens$ScreenType;

    // Maps ScreenType constants to switch indices.
    static {
        int[] is = new int[JalmeRelSource.values().length];
        try {
            JalmeRelSource screenType = JalmeRelSource.TourListFragment;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            JalmeRelSource screenType = JalmeRelSource.TourListFragment;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$screens$ScreenType = is;
    }
}
