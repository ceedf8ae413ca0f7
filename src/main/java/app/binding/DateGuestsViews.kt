package app.binding

import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.views.CustomToolbar

/** View binding of the scan-and-pay dates and guests screen (layout activity_offline_payment_date_guests). */
class DateGuestsViews(
    private val viewRoot: ConstraintLayout,
    @JvmField val toolbar: CustomToolbar,
    @JvmField val facilityName: TextView,
    @JvmField val navigation: NavigationBinding,
    @JvmField val screen: ScreenFormBinding,
) : ViewBinding {
    /** The form's guest count, free-text campsite and campsite loop picker. */
    class Inputs(screen: ScreenFormBinding) {
        @JvmField val guests: TextView = screen.hintText
        @JvmField val campsiteText: TextView = screen.titleText
        @JvmField val campsiteSpinner: Spinner = screen.footerView as Spinner
    }

    @JvmField val inputs = Inputs(screen)

    override fun getRoot(): ConstraintLayout = viewRoot
}
