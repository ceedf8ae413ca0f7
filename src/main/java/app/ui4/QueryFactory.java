package app.ui4;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteDriver;

import kotlin.jvm.functions.Function0;

/**
 * Turns a stored SQL string into a connection on invoke. Kind picks read-only or normal.
 */
public final class QueryFactory implements Function0 {
    public final int kind;
    public final SQLiteDriver database;
    public final String sql;

    public QueryFactory(SQLiteDriver database, String sql, int kind) {
        this.kind = kind;
        this.database = database;
        this.sql = sql;
    }

    @Override
    public final Object invoke() {
        String sql = this.sql;
        SQLiteDriver database = this.database;
        switch (this.kind) {
            case 0:
                // Read-only connection
                SQLiteConnection result = database.open(sql);
                SQLite.execSQL(result, "PRAGMA query_only = 1");
                return result;
            default:
                return database.open(sql);
        }
    }
}
