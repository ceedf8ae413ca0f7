package app.coroutines

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * The upsert halves of the Room repositories (4: insert, 5: update). Nothing constructs those
 * repositories (the store is written through app.database's DAOs), so they bind no columns.
 */
class InsertAdapter(private val kind: Int) : EntityInsertAdapter<Any>() {
    override fun createQuery(): String = "SELECT 1"

    override fun bind(statement: SQLiteStatement, entity: Any) = Unit
}

class UpdateAdapter(private val kind: Int) : EntityDeleteOrUpdateAdapter<Any>() {
    override fun createQuery(): String = "SELECT 1"

    override fun bind(statement: SQLiteStatement, entity: Any) = Unit
}
