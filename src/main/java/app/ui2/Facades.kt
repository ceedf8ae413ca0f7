package app.ui2

import androidx.fragment.app.Fragment
import com.seltalor.r1smobile.model.Lottery
import com.seltalor.r1smobile.model.TourLottery

/** The lottery statuses under the object name that their callers use. */
object LotteryStatusUtils {
    @JvmStatic
    fun getLotteryStatus(lottery: Lottery): PermitStatus? = app.ui2.getLotteryStatus(lottery)

    @JvmStatic
    fun getTourLotteryStatus(tourLottery: TourLottery): TourLotteryStatus = app.ui2.getTourLotteryStatus(tourLottery)
}

/** Sets the title of the screen that shows this fragment. */
fun Fragment.showTitle(title: String) {
    activity?.title = title
}
