/*
 * Runs one of many click actions from a single View.OnClickListener, picked by the integer kind
 * fixed at construction, with target cast to whatever type that kind expects. A mismatched target
 * and kind therefore throws ClassCastException only when the view is tapped. List-row kinds read
 * absoluteAdapterPosition at click time and pass it to a listener or view model reached through a
 * WeakReference, so once that referent is collected the tap does nothing. The other kinds act
 * directly on screens, dialogs and text fields: they start or finish activities, hide views, clear
 * input or toggle masking. Any kind outside 0 to 26 finishes target as an
 * OfflinePaymentScannerCodeActivity.
 */
package app.photos

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import app.callbacks.ChangeListener
import app.callbacks.GalleryView
import app.campground.detail.SheetDialog
import app.campground2.BaseViewHolder as PassArrowViewHolder
import app.campground4.MapItemViewHolder
import app.weldanex.PassDetailViewModel
import app.list.adapters.IndexListener
import app.pass.detail.PassViewHolder
import app.pass5.AmericanBeautifulPass
import app.pass5.FacilityPass2
import app.pass5.SpacerState
import app.passes.ActionViewHolder
import app.passes.PassListViewModel
import app.passes.PassViewHolder2
import reservations.ui.ReservationViewHolder
import app.talvanex.TalvaNexFragment
import app.ui2.ActivityNavigator
import com.seltalor.r1smobile.activities.account.reservation.myreservations.search.MyReservationsSearchActivity
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteActivity
import com.seltalor.r1smobile.activities.cart.OfflineDonateTermsActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentIntroActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentScannerCodeActivity
import com.seltalor.r1smobile.activities.pass.banner.BannerActivityPassScanAndPayFragment
import com.seltalor.r1smobile.activities.pass.search.PassSearchActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewFragment
import com.seltalor.r1smobile.utilities.launchEvent
import com.seltalor.r1smobile.utilities.startActivityAnimatedForResult
import com.seltalor.r1smobile.views.AlertView
import com.mapbox.maps.CameraOptions
import java.lang.ref.WeakReference

/**
 * Click listener shared by several views; [kind] selects the action run on [target].
 */
class ClickHandler(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {

    /**
     * The clicked view itself is never read; the action depends only on target and kind.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Kinds 0 and 6 come from the two ItemViewHolder constructors and do the same
                // thing: pass absoluteAdapterPosition to the IndexListener held in the weak listener reference.
                val t = target as ItemViewHolder
                (t.listener?.get() as IndexListener?)?.onPositionChanged(t.absoluteAdapterPosition)
            }
            1 -> {
                val p = target as BannerActivityPassScanAndPayFragment
                // Nothing starts if activity is null.
                p.activity?.startActivity(Intent(p.activity, OfflinePaymentIntroActivity::class.java))
            }
            2 -> Unit
            3 -> {
                // Kind 3 follows the same pattern as kinds 0 and 25, but through PassViewHolder's
                // clickListener, which is dereferenced without a null check on the reference
                // itself.
                val p = target as PassViewHolder
                (p.clickListener.get() as IndexListener?)?.onPositionChanged(p.absoluteAdapterPosition)
            }
            4 -> (target as AlertView)
                .apply {
                    // GONE rather than INVISIBLE, so the alert also gives up its space in the
                    // layout.
                    visibility = View.GONE
                }
            5 -> {
                val p = target as TalvaNexFragment
                // Unlike kind 1, there is no null guard here; the intent is built from the
                // fragment's own context.
                p.startActivity(Intent(p.context, PassSearchActivity::class.java))
            }
            6 -> {
                val t = target as ItemViewHolder
                (t.listener?.get() as IndexListener?)?.onPositionChanged(t.absoluteAdapterPosition)
            }
            7 -> (target as Snackbar)
                .dismiss()
            8 -> Unit
            9 -> {
                val t = target as OfflineDonateTermsActivity
                // Goes through the activity's normal back handling rather than calling finish
                // directly.
                t.onBackPressed()
            }
            10 -> (target as TextInputLayout).run {
                editText?.apply {
                    text?.clear()
                    // Resolves to the TextInputLayout from run, since the EditText receiver has no
                    // such method, so the end icon is redrawn to match the emptied field.
                    refreshEndIconDrawableState()
                }
            }
            11 -> Unit
            12 -> (target as TextInputLayout).run {
                editText?.apply {
                    // The selection end is read before the transformation method is swapped so it
                    // can be restored afterwards; a negative value means there is no selection and
                    // skips the restore.
                    val selection = selectionEnd
                    // This toggles the masking: a masked field becomes plain text by passing null,
                    // and an unmasked field gets the shared PasswordTransformationMethod instance.
                    transformationMethod = if (transformationMethod is PasswordTransformationMethod) null else PasswordTransformationMethod.getInstance()
                    // keep the cursor where it was
                    if (selection >= 0) setSelection(selection)
                    refreshEndIconDrawableState()
                }
            }
            13 -> {
                val p = target as ReservationViewHolder
                // Passes the same order-details path to openWebView whichever reservation row was
                // tapped.
                p.openWebView("/pass/order-details/pass/7005cd6e-8386-458e-b4b1-8b382bf70889")
            }
            14 -> {
                // Acts only when the item at the tapped position is a SpacerState. getOrNull
                // returns null for a stale position such as -1 after a removal, so nothing is
                // launched in that case.
                val p = target as ActionViewHolder
                (p.listenerRef.get() as PassListViewModel?)?.let { viewModel ->
                    if (viewModel.items.list.getOrNull(p.absoluteAdapterPosition) is SpacerState)
                        viewModel.launchEvent { viewModel.onButtonClicked() }
                }
            }
            15 -> {
                // Kinds 15 and 17 are identical. The raw position is forwarded unchecked, so
                // onPassClicked must cope with -1.
                val p = target as PassViewHolder2
                (p.listenerRef.get() as PassListViewModel?)?.onPassClicked(p.absoluteAdapterPosition)
            }
            16 -> {
                // The holder's views field is treated as a weak reference to the list view model.
                // The item at the tapped position then chooses the lookup: an
                // AmericanBeautifulPass is matched against iapPasses by passId equal to its id,
                // and a FacilityPass2 is resolved through findPass. Any other item type, or a
                // failed lookup, does nothing.
                val t = target as PassArrowViewHolder
                (t.views as WeakReference<*>?)?.let { ref ->
                    (ref.get() as PassListViewModel?)?.let { v ->
                        when (val pos = v.items.list.getOrNull(t.absoluteAdapterPosition)) {
                            is AmericanBeautifulPass -> {
                                v.iapPasses.find { it.passId == pos.id }?.let { item ->
                                    v.launchEvent { v.onPassArrowClicked(item) }
                                }
                            }
                            is FacilityPass2 -> {
                                v.findPass(pos)?.let { pass ->
                                    v.launchEvent { v.onPassArrowClicked(pass) }
                                }
                            }
                        }
                    }
                }
            }
            17 -> {
                val p = target as PassViewHolder2
                (p.listenerRef.get() as PassListViewModel?)?.onPassClicked(p.absoluteAdapterPosition)
            }
            18 -> {
                // Here target is the view model itself, held strongly rather than through a
                // WeakReference.
                val viewModel = target as PassDetailViewModel
                viewModel.launchEvent { viewModel.onReservationEvent() }
            }
            19 -> {
                val p = target as MyReservationsSearchActivity
                p.binding.searchInput.setText("")
            }
            20 -> {
            }
            21 -> {
                val p = target as AlertActivity
                p.finish()
            }
            22 -> {
            }
            23 -> {
            }
            24 -> (target as SheetDialog).run {
                // Nothing happens unless the dialog is both cancelable and currently showing.
                if (cancelable && isShowing) {
                    // Turns on cancel-on-outside-touch only once, on the first qualifying tap, and
                    // records that in canceledOnTouchSet. For example, on the first tap the flag
                    // is false, so canceledOnTouchOutside becomes true and cancel() runs. If
                    // canceledOnTouchOutside is later set to false while the flag stays true, taps
                    // no longer cancel.
                    if (!canceledOnTouchSet) {
                        canceledOnTouchOutside = true
                        canceledOnTouchSet = true
                    }
                    if (canceledOnTouchOutside) {
                        cancel()
                    }
                }
            }
            25 -> {
                // Kind 25 uses the same position-forwarding pattern as kinds 0 and 3, through
                // itemClickListener.
                val t = target as MapItemViewHolder
                (t.itemClickListener.get() as IndexListener?)?.onPositionChanged(t.absoluteAdapterPosition)
            }
            26 -> {
                val p = target as BasicWebViewFragment
                // openHomeOnBack chooses between opening home and finishing activity; a null activity makes
                // the finish a no-op.
                if (p.openHomeOnBack) {
                    ActivityNavigator.openHome(p.activity)
                } else {
                    p.activity?.finish()
                }
            }
            else -> {
                (target as OfflinePaymentScannerCodeActivity).finish()
            }
        }
    }
}
