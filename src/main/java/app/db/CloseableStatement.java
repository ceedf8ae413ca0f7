/*
 * Base for SQLite statements that keeps the session and SQL text they were created with, plus a
 * public closed flag that checkNotClosed tests.
 */
package app.db;

import app.ui2.SqliteUtils;
import db.sqlite.Database;
import androidx.sqlite.SQLiteStatement;

public abstract class CloseableStatement implements SQLiteStatement {
    public boolean closed;
    public final Database session;
    public final String sql;

    public CloseableStatement(Database session, String sql) {
        this.session = session;
        this.sql = sql;
    }

    /**
     * When closed is set, reports error code 21 with a message before the throw; when it is clear,
     * it returns without effect.
     */
    public final void checkNotClosed() {
        if (closed) {
            SqliteUtils.throwSqlError(21, "statement is closed");
            throw null;
        }
    }
}
