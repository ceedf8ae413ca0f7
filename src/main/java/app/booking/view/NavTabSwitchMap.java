/*
 * Builds a fixed lookup table, sized by the number of CardItem values, that a switch can index by
 * ordinal to get case labels 1 to 4.
 */
package app.booking.view;

public abstract class NavTabSwitchMap {
    public static final int[] $SwitchMap$app$booking$view$NavTab;

    // Maps tab ordinals to switch case labels; ordinal 2 has no case.
    static {
        // Unset entries stay 0 and match no case. The writes to indices 3 and 4 need at least five
        // CardItem values, or the static initializer throws. Each try reads CardItem.HOME first,
        // so if that field is missing the NoSuchFieldError is swallowed and the slot stays 0.
        int[] map = new int[CardItem.values().length];
        try {
            CardItem tab = CardItem.HOME;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CardItem tab = CardItem.HOME;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CardItem tab = CardItem.HOME;
            map[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CardItem tab = CardItem.HOME;
            map[4] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$booking$view$NavTab = map;
    }
}
