/*
 * Binder interface whose broadcast call sends an integer id with an array of table names.
 */
package app.callbacks2;

import android.os.IInterface;

public interface InvalidationService extends IInterface {
   String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');

   void broadcast(int id, String[] tables);
}
