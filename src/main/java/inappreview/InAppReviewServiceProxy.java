/*
 * Client-side proxy that marshals launchReviewFlow into a Parcel and sends it over the wrapped
 * IBinder.
 */
package inappreview;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class InAppReviewServiceProxy implements IInterface, InAppReviewService {

    public final IBinder binder;

    public InAppReviewServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override // inappreview.InAppReviewService
    public final void launchReviewFlow(String name, Bundle bundle, com.google.android.play.core.review.internal.zzg callback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
        parcel.writeString(name);
        int marker = 0;
        // The 1 marks the Bundle as present ahead of its contents; bundle must not be null, or
        // writeToParcel throws.
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeStrongBinder(callback);
        try {
            // Transaction code 2 is sent with flag 1 (IBinder.FLAG_ONEWAY) and no reply parcel, so
            // the call returns without waiting; results come back through the callback binder.
            this.binder.transact(2, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
