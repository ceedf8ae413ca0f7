/*
 * Binds layout fragment_pass_list to typed fields. inflate creates the views, bind looks up each
 * child by id, and the constructor keeps them. activeTab, expiredTab and passList give three of
 * these views pass-list names.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.reservation.myreservations.views.ReservationsEmptyView
import com.seltalor.r1smobile.activities.account.reservation.myreservations.views.SelectButton

/** View binding of layout fragment_pass_list. */
class ActivityBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val btnSeeAllCards: SelectButton,
    @JvmField val emptyView: ReservationsEmptyView,
    @JvmField val btnSelectCard: SelectButton,
    @JvmField val rvCreditCards: RecyclerView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
) : ViewBinding {
    /**
     * The same view object as btnSeeAllCards, not a copy.
     */
    @JvmField val activeTab: SelectButton = btnSeeAllCards
    /**
     * The same view object as btnSelectCard.
     */
    @JvmField val expiredTab: SelectButton = btnSelectCard
    /**
     * The same RecyclerView as rvCreditCards.
     */
    @JvmField val passList: RecyclerView = rvCreditCards

    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        /**
         * Inflates with no parent and does not attach.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityBinding {
            // Inflated with attachToRoot false even when attaching. With true, inflate would
            // return the parent, and bind would then look up children on the wrong view.
            val root = inflater.inflate(R.layout.fragment_pass_list, parent, false)
            // attachToParent with a null parent throws NullPointerException.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * requireViewById throws if any id is missing, and a root that is not a ConstraintLayout
         * fails the cast.
         */
        @JvmStatic
        fun bind(view: View): ActivityBinding = ActivityBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.btnSeeAllCards),
            view.requireViewById(R.id.emptyView),
            view.requireViewById(R.id.btnSelectCard),
            view.requireViewById(R.id.rvCreditCards),
            view.requireViewById(R.id.swipeRefresh),
        )
    }
}
