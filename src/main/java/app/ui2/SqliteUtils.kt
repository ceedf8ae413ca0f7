/*
 * Runs one SQL statement on a connection and builds the exceptions used for argument and SQLite
 * errors.
 */
package app.ui2

import android.database.SQLException
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

object SqliteUtils {
    @JvmStatic
    fun SQLiteConnection.executeSql(sql: String) {
        val statement: SQLiteStatement = prepare(sql)
        try {
            // The statement is stepped only once, so any rows after the first are never read. On
            // failure, the statement is handed to closeQuietly with the error before the error is
            // rethrown.
            statement.step()
        } catch (e: Throwable) {
            ToolbarButtons.closeQuietly(statement, e)
            throw e
        }
        ToolbarButtons.closeQuietly(statement, null)
    }

    @JvmStatic
    fun throwIllegalArgument(msg: String) {
        throw IllegalArgumentException(msg)
    }

    @JvmStatic
    fun throwSqlError(errCode: Int, msg: String?): Unit {
        val builder = StringBuilder()
        // For code 5 and message busy, the text is Error code: 5, message: busy. A null message
        // leaves just Error code: 5.
        builder.append("Error code: " + errCode)
        if (msg != null) {
            builder.append(", message: " + msg)
        }
        throw SQLException(builder.toString())
    }
}
