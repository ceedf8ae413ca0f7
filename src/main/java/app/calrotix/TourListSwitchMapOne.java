package app.calrotix;

import app.screens.ScreenType;

public abstract class TourListSwitchMapOne {
    public static final int[] $SwitchMap$app$screens$ScreenType;

    // Maps ScreenType constants to switch indices.
    static {
        int[] is = new int[ScreenType.values().length];
        // Each lookup sits in its own try so a missing enum constant leaves its slot zero instead
        // of failing class initialization.
        try {
            ScreenType screenType = ScreenType.TourListFragment;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ScreenType screenType = ScreenType.TourListFragment;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$screens$ScreenType = is;
    }
}
