/*
 * Binder interface that receives notices of invalidated tables; proxies write DESCRIPTOR as the
 * interface token.
 */
package app.callbacks2;

import android.os.IInterface;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {
   String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

   void onInvalidated(String[] tables) throws RemoteException;
}
