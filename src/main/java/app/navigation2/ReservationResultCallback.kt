/*
 * Callback whose mode selects between restoring a navigation controller from saved state and
 * reacting to an activity result.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import reservationtabs.PassTab
import com.seltalor.r1smobile.activities.account.reservation.myreservations.MyReservationsTabActivity

class ReservationResultCallback(val context: Context, val mode: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val bundle = p1 as Bundle?
                val controller = NavHostController(context).apply { navigatorProvider.addNavigator(ComposeNavigator()); navigatorProvider.addNavigator(DialogNavigator()) }
                // Restoring needs the composable and dialog navigators registered just above, so
                // that restored destinations have a navigator to resolve against.
                controller.restoreState(bundle)
                return controller
            }

            else -> {
                val result = p1 as ActivityResult
                // Only result code 2001 opens the reservations screen on the Active tab; every
                // other result is ignored.
                if (result.resultCode == 2001) {
                    val intent = Intent(context, MyReservationsTabActivity::class.java)
                    intent.putExtra("tab", PassTab.Active)
                    context.startActivity(intent)
                }
                return Unit
            }
        }
    }
}
