package app.database

import androidx.room.util.performBlocking
import androidx.sqlite.SQLITE_DATA_FLOAT
import androidx.sqlite.SQLITE_DATA_INTEGER
import androidx.sqlite.SQLITE_DATA_NULL
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.seltalor.r1smobile.database.room.R1SDatabase
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/** JSON of the nested parts kept in text columns. */
internal val rowJson = Json {
    ignoreUnknownKeys = true
    explicitNulls = false
}

internal inline fun <reified T> T?.toJson(): String? = this?.let { rowJson.encodeToString(it) }

/** A column that no longer decodes reads as null. */
internal inline fun <reified T> String?.fromJson(): T? =
    this?.let { runCatching { rowJson.decodeFromString<T>(it) }.getOrNull() }

internal fun Date?.toMillis(): Long? = this?.time

/** One row of a query, its values by column name. */
internal class Row(private val values: Map<String, Any?>) {
    fun text(name: String): String? = values[name]?.toString()
    fun long(name: String): Long? = (values[name] as? Number)?.toLong()
    fun int(name: String): Int? = long(name)?.toInt()
    fun double(name: String): Double? = (values[name] as? Number)?.toDouble() ?: text(name)?.toDoubleOrNull()
    fun bool(name: String): Boolean? = long(name)?.let { it != 0L }
    fun date(name: String): Date? = long(name)?.let { Date(it) }
}

private fun SQLiteStatement.bind(index: Int, value: Any?) {
    when (value) {
        null -> bindNull(index)
        is Boolean -> bindLong(index, if (value) 1 else 0)
        is Int -> bindLong(index, value.toLong())
        is Long -> bindLong(index, value)
        is Number -> bindDouble(index, value.toDouble())
        else -> bindText(index, value.toString())
    }
}

/** Writes the row, replacing the one with the same primary key. */
internal fun SQLiteConnection.insert(table: String, row: Map<String, Any?>) {
    val sql = "INSERT OR REPLACE INTO `$table` (${row.keys.joinToString { "`$it`" }}) VALUES (${row.keys.joinToString { "?" }})"
    prepare(sql).use { statement ->
        row.values.forEachIndexed { i, value -> statement.bind(i + 1, value) }
        statement.step()
    }
}

internal fun SQLiteConnection.execute(sql: String, vararg args: Any?) {
    prepare(sql).use { statement ->
        args.forEachIndexed { i, value -> statement.bind(i + 1, value) }
        statement.step()
    }
}

internal fun SQLiteConnection.select(sql: String, vararg args: Any?): List<Row> = prepare(sql).use { statement ->
    args.forEachIndexed { i, value -> statement.bind(i + 1, value) }
    val rows = mutableListOf<Row>()
    while (statement.step()) {
        rows += Row((0 until statement.getColumnCount()).associate { i ->
            statement.getColumnName(i) to when (statement.getColumnType(i)) {
                SQLITE_DATA_NULL -> null
                SQLITE_DATA_INTEGER -> statement.getLong(i)
                SQLITE_DATA_FLOAT -> statement.getDouble(i)
                else -> statement.getText(i)
            }
        })
    }
    rows
}

/** Runs the writes in one transaction, off the main thread (as Room runs a suspending DAO write). */
internal suspend fun R1SDatabase.write(block: (SQLiteConnection) -> Unit) = withContext(Dispatchers.IO) {
    performBlocking(this@write, false, true) { connection -> block(connection) }
}

internal fun <T> R1SDatabase.read(sql: String, vararg args: Any?, map: (Row) -> T): List<T> =
    performBlocking(this, true, false) { connection -> connection.select(sql, *args).map(map) }

/**
 * The rows of [table] as they are now, as a flow that ends after that one list: the callers collect one
 * query after another.
 */
internal fun <T> R1SDatabase.observe(table: String, sql: String, vararg args: Any?, map: (Row) -> T): Flow<List<T>> =
    flow { emit(read(sql, *args, map = map)) }.flowOn(Dispatchers.IO)
