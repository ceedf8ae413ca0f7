/*
 * Binder proxy for the invalidation callback interface. onInvalidated writes the interface token
 * and the table names into a Parcel and sends them to the remote binder as transaction code 1.
 */
package app.callbacks2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CallbackProxy implements InvalidationCallback {
   public IBinder remote;

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   @Override
   public final void onInvalidated(String[] tables) throws RemoteException {
      Parcel data = Parcel.obtain();

      try {
         data.writeInterfaceToken(InvalidationCallback.DESCRIPTOR);
         data.writeStringArray(tables);
         // one-way transaction, no reply parcel
         this.remote.transact(1, data, null, 1);
      } finally {
         // Runs in finally, so the parcel goes back even when transact throws.
         data.recycle();
      }

   }
}
