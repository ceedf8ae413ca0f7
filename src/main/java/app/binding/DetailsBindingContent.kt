/*
 * Holds the views of the refreshable campground details content, handed in already found; it has
 * no inflate or bind of its own. The getters are only second names: each returns the field named
 * after get(), so no view is looked up again except theCampgroundDetailsInfoBookNow. For example,
 * firstHeader, theCampgroundDetailsPassWaitLabel and textViewFooterTitle all give the same
 * TextView, and text set through one shows through the others.
 */
package app.binding

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.NonScrollExpandableListView
import com.seltalor.r1smobile.views.AlertView

/**
 * View binding of the refreshable content of the campground details screen: the header, the
 * lottery rows and three expandable lists, each under its title. The screen code also reads them
 * under the theCampgroundDetails names, and the lists with their titles as first, second and third.
 */
class DetailsBindingContent(
    private val viewRoot: SwipeRefreshLayout,
    @JvmField val alertView: AlertView,
    @JvmField val attributesList: NonScrollExpandableListView,
    @JvmField val campgroundRatesList: NonScrollExpandableListView,
    @JvmField val lottery: TextView,
    @JvmField val lotteryLayout: RelativeLayout,
    @JvmField val lotteryRequirementsList: TextView,
    @JvmField val lotterySection: RelativeLayout,
    @JvmField val placeholderList: NonScrollExpandableListView,
    @JvmField val swipeRefreshLayout: SwipeRefreshLayout,
    @JvmField val textViewFooterTitle: TextView,
    @JvmField val textViewFooterValue1: TextView,
    @JvmField val textViewFooterValue2: TextView,
    @JvmField val webRulesAndRegulations: ScreenFormBinding,
) : ViewBinding {
    /**
     * viewRoot and swipeRefreshLayout are separate parameters; nothing here requires them to be
     * the same view.
     */
    override fun getRoot(): SwipeRefreshLayout = viewRoot

    val firstHeader: TextView get() = textViewFooterTitle
    val firstList: NonScrollExpandableListView get() = attributesList
    val secondHeader: TextView get() = textViewFooterValue1
    val secondList: NonScrollExpandableListView get() = campgroundRatesList
    val thirdHeader: TextView get() = textViewFooterValue2
    val thirdList: NonScrollExpandableListView get() = placeholderList

    /**
     * The header is kept as a ScreenFormBinding, so its views are reached through that binding's
     * own fields.
     */
    val theCampgroundDetailsHeaderLayout: ScreenFormBinding get() = webRulesAndRegulations
    val theCampgroundDetailsSwipeToRefresh: SwipeRefreshLayout get() = swipeRefreshLayout
    val theCampgroundDetailsLotteryDates: TextView get() = lottery
    val theCampgroundDetailsLotteryDatesRow: RelativeLayout get() = lotteryLayout
    /**
     * The close row and text come from the lotterySection and lotteryRequirementsList fields,
     * while the dates row and text above come from lotteryLayout and lottery.
     */
    val theCampgroundDetailsLotteryClose: TextView get() = lotteryRequirementsList
    val theCampgroundDetailsLotteryCloseRow: RelativeLayout get() = lotterySection
    val theCampgroundDetailsPassWaitLabel: TextView get() = textViewFooterTitle
    val theCampgroundDetailsExpandableListMain: NonScrollExpandableListView get() = attributesList
    val theCampgroundDetailsRatesLabel: TextView get() = textViewFooterValue1
    val theCampgroundDetailsExpandableListRatesPassWait: NonScrollExpandableListView get() = campgroundRatesList
    val theCampgroundDetailsSupplementLabel: TextView get() = textViewFooterValue2
    val theCampgroundDetailsExpandableListSupplement: NonScrollExpandableListView get() = placeholderList
    /**
     * Found under viewRoot on first read and then cached. It throws IllegalArgumentException at
     * that point if the id is absent from the content passed in.
     */
    val theCampgroundDetailsInfoBookNow: View by lazy { viewRoot.requireViewById(R.id.theCampgroundDetailsInfoBookNow) }
}
