/*
 * Adapts an Android SQLiteProgram to the Program interface by forwarding each bind and close call.
 * bindDouble receives the value before the index and swaps them back when forwarding.
 */
package app.sqlite

import android.database.sqlite.SQLiteProgram
import db.sqlite.Program

open class ProgramBinder(private val delegate: SQLiteProgram): Program {

	override fun bindBlob(index: Int, value: ByteArray) {
		delegate.bindBlob(index, value)
	}

	override fun bindDouble(value: Double, index: Int) {
		delegate.bindDouble(index, value)
	}

	override fun close() {
		delegate.close()
	}

	override fun bindLong(index: Int, value: Long) {
		delegate.bindLong(index, value)
	}

	override fun bindNull(value: Int) {
		delegate.bindNull(value)
	}

	override fun bindString(index: Int, value: String) {
		delegate.bindString(index, value)
	}
}
