/*
 * Opens and names a Database, with a write-ahead logging switch; closeable.
 */
package db.sqlite;

import java.io.Closeable;

public interface OpenHelper extends Closeable {
    Database getWritableDatabase();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
