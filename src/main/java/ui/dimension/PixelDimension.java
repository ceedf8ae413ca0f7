/*
 * Positive pixel size with value equality. The constructor rejects zero or negative values, and
 * equals, hashCode and toString all use the pixel count.
 */
package ui.dimension;

import U8.D4_2;

public final class PixelDimension extends D4_2 {
    public final int pixels;

    public PixelDimension(int px) {
        this.pixels = px;
        // For example, 0 or -3 throws IllegalArgumentException, while 1 or more is accepted.
        if ((!(px <= 0))) {
            return;
        }
        throw new IllegalArgumentException("px must be > 0.");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PixelDimension)) {
            return false;
        }
        PixelDimension pixelDimension = (PixelDimension) other;
        return this.pixels == pixelDimension.pixels;
    }

    @Override
    public final int hashCode() {
        // The hash is the pixel count itself, which stays consistent with equals.
        return this.pixels;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.pixels);
    }
}
