package app.navigation

import android.content.Context
import android.content.Intent
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.passdetail.PassDetailActivity
import com.seltalor.r1smobile.model.WeldaNexDto

/** The intent that opens an interagency pass's detail screen. */
object PassDetailIntents {
    fun newIntent(context: Context?, pass: WeldaNexDto): Intent = PassDetailActivity.getLaunchIntent(context, pass)
}
