/*
 * Chooses between the in-app client and the Play services reCAPTCHA client for a context. The Play
 * services availability probe runs once, and its outcome is kept in the static clientState so
 * later calls build the same kind of client. The in-app path assembles its dependencies and a
 * ReservationCache that is created on first use and shared afterwards.
 */
package app.recaptcha;

import app.runtime.ReservationCache;
import app.runtime.TaggedHolder;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

import com.google.android.gms.internal.recaptcha.C4_2;
import com.google.android.gms.internal.recaptcha.DefaultExecutor;
import com.google.android.gms.internal.recaptcha.E4_2;
import com.google.android.gms.internal.recaptcha.G4_2;
import com.google.android.gms.internal.recaptcha.H4_2;
import com.google.android.gms.internal.recaptcha.SharedExecutor;
import com.google.android.gms.internal.recaptcha.InAppRecaptchaClient;
import com.google.android.gms.internal.recaptcha.PlayServicesRecaptchaClient;
import com.google.android.gms.internal.recaptcha.r_2;
import com.google.android.gms.internal.recaptcha.z_2;

import java.util.concurrent.ExecutorService;

public abstract class RecaptchaClientFactory {
    /**
     * 1 means no choice has been made yet. After the first createClient call it holds 2 for the
     * Play services client or 3 for the in-app client.
     */
    public static int clientState = 1;
    public static final GoogleApiAvailabilityLight apiAvailability = GoogleApiAvailabilityLight.getInstance();

    /**
     * Returns a new client on every call; only the choice of kind and the cache are reused.
     */
    public static RecaptchaClient createClient(Context context) {
        // static reads that force class initialisation
        ExecutorService defaultExecutor = DefaultExecutor.executor;
        int state = clientState;
        if (state == 0) {
            throw null;
        }
        // Probes only while undecided; once the state is stored, later calls go straight to
        // building the client.
        if (state == 1) {
            // 18223000 is passed as the minimum version. Results 1, 3 and 9 select state 3, which
            // builds the InAppRecaptchaClient. Any other result, including 0, selects state 2 and
            // the PlayServicesRecaptchaClient.
            int availability = apiAvailability.isGooglePlayServicesAvailable(context, 18223000);
            if (availability != 1 && availability != 9 && availability != 3) {
                clientState = 2;
            } else {
                clientState = 3;
            }
        }
        // Read again because the branch above may have just changed it.
        int resolvedState = clientState;
        if (resolvedState == 0) {
            throw null;
        }
        if (resolvedState == 3) {
            z_2 firstDependency = new z_2(context, 6);
            r_2 secondDependency = new r_2(context);
            ExecutorService sharedExecutor = SharedExecutor.executor;
            int firstConstant = G4_2.a;
            ExecutorService sharedExecutorAgain = SharedExecutor.executor;
            int secondConstant = H4_2.a;
            // The cache is created on first use and then shared by every InAppRecaptchaClient.
            if (ReservationCache.instance == null) {
                TaggedHolder holder = new TaggedHolder(15, false);
                holder.first = C4_2.s();
                holder.second = E4_2.n();
                ReservationCache.instance = new ReservationCache(holder);
            }
            ReservationCache cache = ReservationCache.instance;
            return new InAppRecaptchaClient(context, firstDependency, secondDependency, cache);
        }
        // State 2 path: this client takes only the context.
        return new PlayServicesRecaptchaClient(context);
    }
}
