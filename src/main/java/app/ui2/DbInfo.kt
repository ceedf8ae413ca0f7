package app.ui2

import java.io.Serializable

/** A failure carried as a plain value until throwOnFailure rethrows it. */
class Failure(@JvmField val exception: Throwable) : Serializable

/** One row of a table's foreign key list; rows sort by key id, then by column sequence. */
data class ForeignKeyInfo(val id: Int, val seq: Int, val from: String, val to: String) : Comparable<ForeignKeyInfo> {
    override fun compareTo(other: ForeignKeyInfo): Int {
        val byId = id - other.id
        return if (byId == 0) seq - other.seq else byId
    }
}

/** An index of a table: its columns and their sort orders, in index order. */
data class IndexInfo(val name: String, val isUnique: Boolean, val columns: List<String>, val sorting: List<String>)
