package app.sqlite

import android.database.sqlite.SQLiteProgram
import db.sqlite.d_2

open class ProgramBinder(private val delegate: SQLiteProgram): d_2 {

	override fun J(index: Int, value: ByteArray) {
		delegate.bindBlob(index, value)
	}

	/**
	 * This binder takes the value before the index, unlike the others; the order is swapped back
	 * for bindDouble.
	 */
	override fun X(value: Double, index: Int) {
		delegate.bindDouble(index, value)
	}

	override fun close() {
		delegate.close()
	}

	override fun k(index: Int, value: Long) {
		delegate.bindLong(index, value)
	}

	override fun l(value: Int) {
		delegate.bindNull(value)
	}

	override fun t(index: Int, value: String) {
		delegate.bindString(index, value)
	}
}
