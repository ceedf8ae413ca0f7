/*
 * Runs a four-argument callback whose job depends on kind. Kind 0 opens the PDF viewer from a pass
 * detail activity. Any other kind binds a Query's arguments to an SQLiteQuery and wraps it in a
 * new SQLiteCursor. The target is cast to the activity or to the Query to match the kind, so the
 * caller must pair each kind with the right target.
 */
package app.reservation2

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import app.zentenix.ComposeKeys
import com.seltalor.r1smobile.activities.pdf.PdfRenderActivity
import app.sqlite.ProgramBinder
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.reservation.pass.ReservationPassDetailComposeActivity
import com.seltalor.r1smobile.api.getConfiguration
import db.sqlite.Query

class PassCursorHandler(val target: Any, val kind: Int) : (Any?, Any?, Any?, Any?) -> Any? {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
    when (kind) {
      0 -> {
        val activity = target as ReservationPassDetailComposeActivity
        val pdfUrl = p1 as String
        val isActivityPass = p2 as Boolean
        val reservationId = p3 as String?
        val googlePassUrl = if (reservationId != null) if (isActivityPass) p4 as String? else listOf(getConfiguration().BASE_URL, "/api/parkpass/passes/", reservationId, "/googlepass").joinToString("") else null
        val intent = PdfRenderActivity.createPdfIntent(if (isActivityPass) activity.getString(R.string.MY_PASSES_DETAIL_PDF) else activity.getString(R.string.MY_ORDERS_PDF), pdfUrl, activity, googlePassUrl)
        activity.startActivity(intent)
        return Unit  
      }
      else -> {
        val db = p1 as SQLiteDatabase?
        val driver = p2 as SQLiteCursorDriver?
        val _query = p3 as String?
        val query = p4 as SQLiteQuery
        (target as Query).bindTo(ProgramBinder(query))
        return SQLiteCursor(driver, _query, query)
      }
    }
  }
}
