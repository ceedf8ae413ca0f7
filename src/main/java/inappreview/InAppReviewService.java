package inappreview;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface InAppReviewService extends IInterface {
    /**
     * Results come back through the callback binder, not a return value.
     */
    void launchReviewFlow(String name, Bundle bundle, P9.g_2 callback) throws RemoteException;
}
