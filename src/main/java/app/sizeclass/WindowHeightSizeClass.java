/*
 * Value type for three window-height classes, each wrapping an int: COMPACT is 0, MEDIUM 1,
 * EXPANDED 2. Equality and hashCode use only value, so a new instance built with 1 equals MEDIUM.
 * toString names the matching constant, or prints UNKNOWN for any other int.
 */
package app.sizeclass;

public final class WindowHeightSizeClass {
    public static final WindowHeightSizeClass COMPACT = new WindowHeightSizeClass(0);
    public static final WindowHeightSizeClass MEDIUM = new WindowHeightSizeClass(1);
    public static final WindowHeightSizeClass EXPANDED = new WindowHeightSizeClass(2);
    public final int value;

    public WindowHeightSizeClass(int value2) {
        this.value = value2;
    }

    @Override
    public final boolean equals(Object other) {
        // Requires the exact class and equal value. A null or any other type compares unequal.
        return this == other || ((other != null && WindowHeightSizeClass.class == other.getClass()) && this.value == ((WindowHeightSizeClass) other).value);
    }

    @Override
    public final int hashCode() {
        return this.value;
    }

    @Override
    public final String toString() {
        return "WindowHeightSizeClass: " + (equals(COMPACT) ? "COMPACT" : equals(MEDIUM) ? "MEDIUM" : equals(EXPANDED) ? "EXPANDED" : "UNKNOWN");
    }
}
