/*
 * Lazily creates one PackageManagerWrapper and hands the same instance to every caller. getHelper
 * locks on the singleton, so concurrent first calls build only one wrapper. It builds from the
 * application context when one exists and falls back to the given context otherwise; later calls
 * return the cached wrapper.
 */
package app.play.utils;

import android.content.Context;

public final class HelperHolder {
    public static final HelperHolder INSTANCE;
    public PackageManagerWrapper helper;

    static {
        HelperHolder helperHolder = new HelperHolder();
        helperHolder.helper = null;
        INSTANCE = helperHolder;
    }

    public static PackageManagerWrapper getHelper(Context context) {
        HelperHolder helperHolder = INSTANCE;
        PackageManagerWrapper helper;
        synchronized (helperHolder) {
            if (helperHolder.helper == null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    context = applicationContext;
                }
                helperHolder.helper = new PackageManagerWrapper(context);
            }
            helper = helperHolder.helper;
        }
        return helper;
    }
}
