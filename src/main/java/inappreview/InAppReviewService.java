/*
 * Binder interface with a single launchReviewFlow call, taking a name, a Bundle and a callback
 * binder.
 */
package inappreview;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface InAppReviewService extends IInterface {
    void launchReviewFlow(String name, Bundle bundle, com.google.android.play.core.review.internal.zzg callback) throws RemoteException;
}
