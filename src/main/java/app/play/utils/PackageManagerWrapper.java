/*
 * Extends the Google Play services package manager wrapper, keeping the given context in a public
 * field and adding a getPackageInfo overload that takes the flags first and the package name
 * second.
 */
package app.play.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageManagerWrapper extends com.google.android.gms.common.wrappers.PackageManagerWrapper {
    public final Context context;

    public PackageManagerWrapper(Context context) {
        super(context);
        this.context = context;
    }

    public PackageInfo getPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return getPackageInfo(packageName, flags);
    }
}
