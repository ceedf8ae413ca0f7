/*
 * Static helpers that store a Size or a SizeF in a Bundle under a key. DoNotInline keeps each
 * platform call inside its own method.
 */
package platform.compat;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

public abstract class BundleSizes {
    @androidx.annotation.DoNotInline
    public static final void putSize(Bundle bundle, String key, Size size) {
        bundle.putSize(key, size);
    }

    @androidx.annotation.DoNotInline
    public static final void putSizeF(Bundle bundle, String key, SizeF size) {
        bundle.putSizeF(key, size);
    }
}
