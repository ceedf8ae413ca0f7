/*
 * Calls startHost once for the whole class instead of extending HostTest. One test puts a camping
 * reservation with order details in a guest cart and opens CartReviewActivity. It waits for one
 * adapter item, lays the list out and searches its texts. The other test binds a
 * CartItemViewHolder by hand and checks that the reservation reaches the row's data-binding view
 * model.
 */
package app.commerce

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.binding.CartReviewBinding
import app.cart.CartItemViewHolder
import backend.routes.CommerceRoutes
import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.model.CartListItem
import com.seltalor.r1smobile.model.ReservationBase
import host.startHost
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Cart review and checkout: the held cart's reservation shows as a row with its site and place. */
@RunWith(RobolectricTestRunner::class)
class CartReviewTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() = startHost()
    }

    /**
     * Collects texts depth-first from a view tree. A TextView gives its own text, a ViewGroup
     * recurses through its children in order, and any other view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun heldReservationShowsAsACartRow() {
        runBlocking { getAccountAPI().guestLogin().first() }
        CommerceRoutes.addToCart(getAccountAPI().guestAccountId!!, buildJsonObject {
            put("reservation_id", "R-TEST-39")
            put("inventory_type", "CAMPING")
            put("total", 36.0)
            put("order_details", buildJsonObject {
                put("description", "site a012")
                put("recarea", "Yosemite National Park")
            })
        })
        val activity = Robolectric.buildActivity(CartReviewActivity::class.java).setup().get()
        val list = activity.getBinding()!!.cartReviewList
        // Polls up to 200 times, at 50 ms each, until the adapter holds exactly one item.
        repeat(200) {
            if (list.adapter?.itemCount != 1) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        assertEquals(1, list.adapter?.itemCount)
        // The RecyclerView creates and binds rows only when it is measured and laid out. It is
        // therefore given an exact width of 1080 and a height of up to 1920 before its texts are
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(list)
        // The order detail description site a012 is shown as Site A012, so the row formats the
        // text instead of copying it.
        assertTrue(shown.toString(), "Site A012" in shown)
    }

    @Test
    fun aRowWithAReservationAndDonationsShowsItsReservation() {
        runBlocking { getAccountAPI().guestLogin().first() }
        val activity = Robolectric.buildActivity(CartReviewActivity::class.java).setup().get()
        val row = activity.layoutInflater.inflate(R.layout.order_cart_review_item, activity.getBinding()!!.cartReviewList, false)
        val reservation = ReservationBase("R-TEST-47", inventoryType = "CAMPING")
        // The CartListItem gets the same reservation as its first argument and inside its list.
        // The viewModel of the row's binding must hold that reservation.
        CartItemViewHolder(row, true, activity, null).bind(CartListItem(reservation, listOf(reservation)))
        assertEquals(reservation, DataBindingUtil.getBinding<CartReviewBinding>(row)?.viewModel?.reservation)
    }
}
