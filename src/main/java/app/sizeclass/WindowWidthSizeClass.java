/*
 * Value type for three window-width classes, each wrapping an int: COMPACT is 0, MEDIUM 1,
 * EXPANDED 2. Equality and hashCode depend only on value, so new WindowWidthSizeClass(2) equals
 * EXPANDED. toString prints UNKNOWN for values outside 0 to 2.
 */
package app.sizeclass;

public final class WindowWidthSizeClass {
    public static final WindowWidthSizeClass COMPACT = new WindowWidthSizeClass(0);
    public static final WindowWidthSizeClass MEDIUM = new WindowWidthSizeClass(1);
    public static final WindowWidthSizeClass EXPANDED = new WindowWidthSizeClass(2);
    public final int value;

    public WindowWidthSizeClass(int value2) {
        this.value = value2;
    }

    @Override
    public final boolean equals(Object other) {
        // Matches only the exact class with the same value; null and other types are unequal.
        return this == other || ((other != null && WindowWidthSizeClass.class == other.getClass()) && this.value == ((WindowWidthSizeClass) other).value);
    }

    @Override
    public final int hashCode() {
        return this.value;
    }

    @Override
    public final String toString() {
        return "WindowWidthSizeClass: " + (equals(COMPACT) ? "COMPACT" : equals(MEDIUM) ? "MEDIUM" : equals(EXPANDED) ? "EXPANDED" : "UNKNOWN");
    }
}
