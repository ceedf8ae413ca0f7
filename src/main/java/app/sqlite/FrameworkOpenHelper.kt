package app.sqlite

import android.content.Context
import j2.e0_2
import db.sqlite.a_2
import db.sqlite.c_2
import app.sqlite.f_2

internal class FrameworkOpenHelper(
    private val context: Context,
    private val databaseName: String?,
    private val callback: e0_2,
    private val useNoBackupDirectory: Boolean,
    private val inMemory: Boolean,
) : c_2 {

    private val lazyDelegate = lazy {
        f_2(context, databaseName, callback, useNoBackupDirectory)
    }

    private var writeAheadLogging = false

    override fun getDatabaseName(): String? = databaseName

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        // Only an already created helper is told; changing write-ahead logging never creates the
        // helper or opens the database by itself.
        if (lazyDelegate.isInitialized()) {
            lazyDelegate.value.setWriteAheadLoggingEnabled(enabled)
        }
        writeAheadLogging = enabled
    }

    /** Returns the database from the lazily created helper. */
    override fun L(): a_2 {
        return lazyDelegate.value.a(true)
    }

    /** Close any opened connection. */
    override fun close() {
        // Closing before first use does nothing, rather than creating a helper just to close it.
        if (lazyDelegate.isInitialized()) {
            lazyDelegate.value.close()
        }
    }
}
