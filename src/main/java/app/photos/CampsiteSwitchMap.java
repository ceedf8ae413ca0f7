/*
 * Builds a lookup array sized to HeaderType and marks index 1 with case number 1. A
 * NoSuchFieldError is swallowed so that class initialization still succeeds.
 */
package app.photos;

import app.listing.HeaderType;

public abstract class CampsiteSwitchMap {
    public static final int[] $SwitchMap$app$listing$ListItemType;

    static {
        int[] is = new int[HeaderType.values().length];
        try {
            // CAMPSITE has ordinal 1.
            HeaderType type = HeaderType.CAMPSITE;
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$listing$ListItemType = is;
    }
}
