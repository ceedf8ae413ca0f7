/*
 * Binds typed values to numbered statement parameters; bindDouble alone takes the value before the
 * index.
 */
package db.sqlite;

import java.io.Closeable;

public interface Program extends Closeable {
    void bindBlob(int index, byte[] value);

    void bindDouble(double value, int index);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String value);
}
