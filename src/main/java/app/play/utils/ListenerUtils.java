/*
 * Groups static helpers. Three wrap the Play services listener-holder factories after checking
 * their arguments. Two build the intent that opens FacilityReviewComposeActivity. One reports
 * whether the app runs as an instant app and caches the answer. That cache lives in two static
 * fields that are read and written only under the class lock and keyed on the application context
 * object.
 */
package app.play.utils;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity;

import java.util.concurrent.Executor;

public abstract class ListenerUtils {
    public static Context appContext;
    public static Boolean instantAppCache;

    /**
     * Preconditions throws on a null listener or looper before any holder is made. The factory
     * takes its arguments in a different order from this method.
     */
    public static ListenerHolder createListenerHolder(Looper looper, Object listener, String listenerKey) {
        Preconditions.checkNotNull(listener, "Listener must not be null");
        Preconditions.checkNotNull(looper, "Looper must not be null");
        return ListenerHolders.createListenerHolder(listener, looper, listenerKey);
    }

    public static ListenerHolder createExecutorListenerHolder(Object listener, String listenerType, Executor executor) {
        Preconditions.checkNotNull(listener, "Listener must not be null");
        Preconditions.checkNotNull(executor, "Executor must not be null");
        return ListenerHolders.createListenerHolder(listener, executor, listenerType);
    }

    public static ListenerHolder.ListenerKey createListenerRegistration(Object listener, String listenerType) {
        Preconditions.checkNotNull(listener, "Listener must not be null");
        // checkNotEmpty rejects both a null and an empty type string.
        Preconditions.checkNotEmpty(listenerType, "Listener type must not be empty");
        return ListenerHolders.createListenerKey(listener, listenerType);
    }

    public static Intent facilityReviewIntent(FragmentActivity context, String facilityId, String facilityType, String title) {
        Intent intent = new Intent(context, FacilityReviewComposeActivity.class);
        intent.putExtra("facility_id", facilityId);
        intent.putExtra("facility_type", facilityType);
        intent.putExtra("title", title);
        return intent;
    }

    public static Intent createReviewIntent(FragmentActivity context, String facilityId, String facilityType, String title) {
        // Delegates unchanged, so both names build an identical intent.
        return facilityReviewIntent(context, facilityId, facilityType, title);
    }

    public static boolean isInstantApp(Context context) {
        synchronized (ListenerUtils.class) {
            Context applicationContext = context.getApplicationContext();
            Context cachedContext = appContext;
            // The cached answer is reused only when it was stored for this same application
            // context object, compared by identity. Any other context falls through and
            // recomputes.
            if (cachedContext != null) {
                Boolean cached = instantAppCache;
                if (cached != null && cachedContext == applicationContext) {
                    return cached.booleanValue();
                }
            }
            // Clearing before the lookup means that if getPackageManager or isInstantApp throws,
            // no stale answer remains, and the next call recomputes.
            instantAppCache = null;
            PackageManager packageManager = applicationContext.getPackageManager();
            Boolean result = Boolean.valueOf(packageManager.isInstantApp());
            instantAppCache = result;
            appContext = applicationContext;
            return result.booleanValue();
        }
    }
}
