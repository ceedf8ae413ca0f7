package app.flags;

import kotlin.collections.CollectionsKt;

public abstract class BitFlags implements Constants {
    /**
     * NONE is zero, meaning no flag bit is set.
     */
    public static final int NONE;

    static {
        NONE = 0;
        // Power-of-two flag values; the resulting collection is not kept.
        CollectionsKt.listOf(new Integer[]{1, 2, 4, 8, 16, 32, 64, 128});
    }
}
