package app.ui4;

import Rc.Function0;

import T8.B5_2;

/**
 * Turns a stored SQL string into a connection on invoke. Kind picks read-only or normal.
 */
public final class QueryFactory implements Function0 {
    public final int kind;
    public final P3.c_2 database;
    public final String sql;

    public QueryFactory(P3.c_2 database, String sql, int kind) {
        this.kind = kind;
        this.database = database;
        this.sql = sql;
    }

    @Override
    public final Object invoke() {
        String sql = this.sql;
        P3.c_2 database = this.database;
        switch (this.kind) {
            case 0:
                // Read-only connection
                o3.a_2 result = database.j(sql);
                B5_2.a(result, "PRAGMA query_only = 1");
                return result;
            default:
                return database.j(sql);
        }
    }
}
