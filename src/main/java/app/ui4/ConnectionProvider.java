/*
 * Exposes the SQLite connection that an implementation works on.
 */
package app.ui4;

public interface ConnectionProvider {
    androidx.sqlite.SQLiteConnection getConnection();
}
