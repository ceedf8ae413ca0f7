/*
 * Creates an OpenHelper from the androidx SQLite open-helper configuration.
 */
package db.sqlite;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface OpenHelperFactory {
    OpenHelper createOpenHelper(SupportSQLiteOpenHelper.Configuration configuration);
}
