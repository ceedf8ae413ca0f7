/*
 * Binds the offline payment site passes layout. Both inflate overloads inflate without attaching,
 * optionally add the root to the parent, and hand it to bind. bind casts the root to
 * ConstraintLayout, looks up each child by id and nests the bottom view's own binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.TutorialBottomViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout activity_offline_payment_site_passes. */
class ActivityOfflinePaymentSitePassesBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val date: TextView,
    @JvmField val timeOfPass: TextView,
    @JvmField val facilityName: TextView,
    @JvmField val rvPassTypes: RecyclerView,
    @JvmField val useCode: Button,
    @JvmField val bottomView: TutorialBottomViewBinding,
) : ViewBinding {
    /**
     * passTypeList is the same RecyclerView as rvPassTypes, so either name reaches one list.
     */
    @JvmField val passTypeList: RecyclerView = rvPassTypes

    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityOfflinePaymentSitePassesBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityOfflinePaymentSitePassesBinding {
            val root = inflater.inflate(R.layout.activity_offline_payment_site_passes, parent, false)
            // attachToParent true with a null parent throws at parent!!, so attaching needs a
            // parent.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * A root that is not a ConstraintLayout throws ClassCastException, and a missing id makes
         * requireViewById throw.
         */
        @JvmStatic
        fun bind(view: View): ActivityOfflinePaymentSitePassesBinding = ActivityOfflinePaymentSitePassesBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.toolbar),
            view.requireViewById(R.id.date),
            view.requireViewById(R.id.timeOfPass),
            view.requireViewById(R.id.facilityName),
            view.requireViewById(R.id.rvPassTypes),
            view.requireViewById(R.id.useCode),
            TutorialBottomViewBinding.bind(view.requireViewById(R.id.bottomView)),
        )
    }
}
