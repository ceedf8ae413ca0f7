package app.sqlite

import android.database.sqlite.SQLiteDatabase

/** Wraps an open database; see app.ui2.getOrCreateDatabaseHelper. */
class DatabaseHelper(val database: SQLiteDatabase)
