/*
 * Supplies an OpenHelper through getSession.
 */
package app.callbacks2;

import db.sqlite.OpenHelper;

public interface SessionProvider {
   OpenHelper getSession();
}
