package ui.dimension;

import coil.size.Size;

/**
 * The size a resolver gives when the image keeps its own dimensions.
 */
public final class AutoDimension {
    public static final Size INSTANCE = Size.ORIGINAL;

    private AutoDimension() {
    }
}
