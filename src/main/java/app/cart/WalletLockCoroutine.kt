/*
 * A suspending block for a coroutine scope that updates the cart screen's wallet section; kind
 * selects the case. Kind 0 attaches the activity to walletLockHelper. It then either loads the
 * wallet cards or, when the wallet is locked, sets up the lock UI: an unlock request, a banner
 * whose one-more-attempt text is a link, a touch listener on the unlock trigger and the locked
 * notice. Any other kind reloads the cards, changes the banner's visibility and shows a green
 * snack bar for an added pass.
 */
package app.cart

import android.text.SpannableString
import app.actions.StringHelpers
import app.binding.ScreenBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.cart.NativeCartActivity
import com.seltalor.r1smobile.utilities.preferences.CreditCardPreference
import com.seltalor.r1smobile.utilities.setTouchListener
import com.seltalor.r1smobile.utilities.showTopSnackBar
import text.CartLinkSpan
import kotlinx.coroutines.CoroutineScope

internal class WalletLockCoroutine(private val activity: NativeCartActivity, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation argument is not kept; this constructor only forwards activity and kind.
     */
    constructor(activity: NativeCartActivity, continuation: Any?, kind: Int) : this(activity, kind)

    override suspend fun invoke(scope: CoroutineScope) = run()


    suspend fun run() {
        if (kind == 0) {
            activity.walletLockHelper.activity = activity
            val r = CreditCardPreference
            if (r.isWalletLocked()) {
                val action = CartCheckoutAction(activity, 0)
                // The unlock request is skipped once the attempt limit is exceeded, but the banner
                // and notice below are still set up.
                if (r.isWalletLocked() && !r.isAttemptLimitExceeded()) {
                    activity.walletLockHelper.requestUnlock(action)
                }
                val oneMoreAt = activity.getString(R.string.one_more_attempt)
                val message = StringHelpers.concat2(activity.getString(R.string.is_using_this_card), oneMoreAt)
                val ss = SpannableString(message)
                val index = message.indexOf(oneMoreAt)
                // The span covers exactly the appended one-more-attempt text, located by searching
                // the joined message for it.
                ss.setSpan(CartLinkSpan(activity), index, index + oneMoreAt.length, 33)
                val binding = activity.getBinding() as ScreenBinding?
                binding?.walletLockBanner?.setVisibility(0)
                binding?.walletLockBanner?.setTextWithLinks(ss, true)
                binding?.walletSection?.let { setTouchListener(it.unlockTrigger, CartCheckoutAction(activity, 1)) }
                binding?.walletSection?.lockedNotice?.setVisibility(0)
                // Returning here means a locked wallet never loads its cards.
                return
            }
            activity.loadWalletCards()
        } else {
            activity.loadWalletCards()
            val binding = activity.getBinding() as ScreenBinding?
            binding?.walletLockBanner?.setVisibility(8)
            binding?.getRoot()?.let { showTopSnackBar(it, R.string.pass_added, R.drawable.background_green, R.color.green_contrast) }
        }
    }
}
