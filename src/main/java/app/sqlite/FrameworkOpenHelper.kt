/*
 * Wraps a framework SQLite open helper that is built only on the first readableDatabase or
 * writableDatabase access. The write-ahead logging flag is kept in writeAheadLogging and applied
 * when the helper is built. close does nothing if the helper was never built.
 */
package app.sqlite

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

internal class FrameworkOpenHelper(
    private val context: Context,
    override val databaseName: String?,
    private val callback: Callback,
    private val useNoBackupDirectory: Boolean,
    private val inMemory: Boolean,
) : SupportSQLiteOpenHelper {

    /**
     * Reads writeAheadLogging when first evaluated, not when declared, so a value set before first
     * access is used.
     */
    private val lazyDelegate = lazy {
        FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration(context, databaseName, callback, useNoBackupDirectory))
            .also { it.setWriteAheadLoggingEnabled(writeAheadLogging) }
    }

    private var writeAheadLogging = false

    override val readableDatabase: SupportSQLiteDatabase get() = lazyDelegate.value.readableDatabase

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        // Forwards only to a helper that is already built; the stored flag covers one built later.
        if (lazyDelegate.isInitialized()) {
            lazyDelegate.value.setWriteAheadLoggingEnabled(enabled)
        }
        writeAheadLogging = enabled
    }

    /** Returns the database from the lazily created helper. */
    override val writableDatabase: SupportSQLiteDatabase get() {
        return lazyDelegate.value.writableDatabase
    }

    /** Close any opened connection. */
    override fun close() {
        if (lazyDelegate.isInitialized()) {
            lazyDelegate.value.close()
        }
    }
}
