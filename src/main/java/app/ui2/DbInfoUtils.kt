package app.ui2

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase

@PublishedApi
internal fun Throwable.toFailure(): Any = Failure(this)

/**
 * Reads rows from the cursor's current position to its end and returns them in ForeignKeyInfo's
 * natural order; the cursor stays open for the caller to close.
 */
fun readForeignKeys(cursor: Cursor): List<Any?> {
    val idIndex = cursor.getColumnIndex("id")
    val seqIndex = cursor.getColumnIndex("seq")
    val fromIndex = cursor.getColumnIndex("from")
    val toIndex = cursor.getColumnIndex("to")

    return buildList {
        while (cursor.moveToNext()) {
            val id = cursor.getLong(idIndex).toInt()
            val seq = cursor.getLong(seqIndex).toInt()
            val from = cursor.getString(fromIndex)
            val to = cursor.getString(toIndex)
            add(
                ForeignKeyInfo(
                    to = to,
                    id = id,
                    seq = seq,
                    from = from
                )
            )
        }
    }.sorted()
}

fun SupportSQLiteDatabase.readIndexInfo(indexName: String, isUnique: Boolean): IndexInfo? {
    return query("PRAGMA index_xinfo(`$indexName`)").use { cursor ->
        val seqIndex = cursor.getColumnIndex("seqno")
        val cidIndex = cursor.getColumnIndex("cid")
        val nameIndex = cursor.getColumnIndex("name")
        val descIndex = cursor.getColumnIndex("desc")

        if (seqIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1) {
            null
        } else {
            val columns = linkedMapOf<Int, String>()
            val sortOrders = linkedMapOf<Int, String>()

            while (cursor.moveToNext()) {
                val cid = cursor.getLong(cidIndex).toInt()
                // index_xinfo reports rowid and expression entries with a negative cid; skipping
                // them keeps only named table columns.
                if (cid < 0) continue

                val seq = cursor.getLong(seqIndex).toInt()
                columns[seq] = cursor.getString(nameIndex)
                // desc is 1 for a descending key, which maps to "DESC"; anything else maps to
                // "ASC".
                sortOrders[seq] = if (cursor.getLong(descIndex) > 0) "DESC" else "ASC"
            }

            // Sorting by seqno keeps columns and sort orders aligned by position, e.g. seqno 0 "a"
            // ASC and seqno 1 "b" DESC give columns [a, b] and sorting [ASC, DESC].
            val orderedColumns = columns.entries
                .sortedBy { it.key }
                .map { it.value }

            val orderedSortOrder = sortOrders.entries
                .sortedBy { it.key }
                .map { it.value }

            IndexInfo(
                name = indexName,
                isUnique = isUnique,
                columns = orderedColumns,
                sorting = orderedSortOrder
            )
        }
    }
}

/**
 * A Failure receiver rethrows its stored exception; any other value, null included, returns
 * normally.
 */
fun Any?.throwOnFailure() {
    if (this is Failure) throw exception
}
