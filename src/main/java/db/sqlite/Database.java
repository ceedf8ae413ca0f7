/*
 * Abstraction over a SQLite database connection: transaction control, raw SQL execution, compiled
 * statements, updates and Query-driven cursors, closed through Closeable.
 */
package db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.Closeable;

public interface Database extends Closeable {
    void execute(Object[] bindings);

    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    boolean inTransaction();

    boolean isDbLockedByCurrentThread();

    boolean isOpen();

    int update(ContentValues values, Object[] whereArgs);

    void yieldIfContendedSafely();

    void execSQL(String sql);

    SupportSQLiteStatement compileStatement(String sql);

    /**
     * Takes a Query, which supplies its own SQL text and binds its own arguments to a Program.
     */
    Cursor query(Query query);

    void beginTransactionNonExclusive();
}
