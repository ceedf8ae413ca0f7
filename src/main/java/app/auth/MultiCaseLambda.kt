/*
 * Routes one Function1 implementation to many unrelated call sites. The caseIndex value, fixed at
 * construction, picks a branch in invoke. That branch casts receiver and payload to the types it
 * captured, and casts p to the argument the caller supplies. Branches range from Compose state
 * setters and a text filter to repository upserts over an SQLite connection, screen launches
 * through Intents, a payment notification and building a wallet Button. Several indices only
 * return Unit or null. Any index without its own branch is not skipped: it runs the toggle logic
 * at the end with whatever receiver and payload it holds.
 */
package app.auth

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.actions.DispatchLambda
import app.compose.BelbenorPassItemUi
import app.compose.ItemLambda
import app.compose.ListItemLambda
import app.compose.PassLandingNewUiState
import app.coroutines.OrderReservationRepository
import app.coroutines.ReservationPassRepository
import app.belbenor.PassActionClickListener
import app.offline.OfflinePaymentIntents
import app.permit.ui.PermitDetailsUiState
import app.permit2.SearchLorroVioUiState
import app.profile.ProfileViewModel
import app.norrovan.LorroVioDetailsUiState
import com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity
import com.seltalor.r1smobile.activities.pass.compose.v2.landing.PassLandingNewComposeActivity
import com.seltalor.r1smobile.activities.pass.search.PassSearchActivity
import com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.utilities.preferences.PendingPaymentPreference
import com.seltalor.r1smobile.utilities.showNotification
import com.seltalor.r1smobile.workers.PaymentWorker
import payment.CardListContent
import payment.PaymentManagementUiState
import photogallery.PhotoGalleryItem
import com.seltalor.r1smobile.R

/** One lambda class serving several call sites; [caseIndex] selects the body that runs. */
class MultiCaseLambda(
    val caseIndex: Int,
    val receiver: Any?,
    val payload: Any?
) : Function1<Any?, Any?> {

    /**
     * Secondary constructor fixed to case 12, so the resulting lambda caps typed text at maxLength
     * before forwarding it to onValueChange.
     */
    constructor(maxLength: Int?, onValueChange: (String) -> Unit) : this(12, maxLength, onValueChange)

    /**
     * The type of p, like that of receiver and payload, depends entirely on caseIndex. The result
     * is Unit, null or, for case 28, a View.
     */
    override fun invoke(p: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val keyboardController = receiver as androidx.compose.ui.platform.SoftwareKeyboardController?
                val submitAction = payload as PinSubmitAction
                // The keyboard controller may be absent, in which case hiding is skipped but the
                // submit action still runs. When a controller is present, the hide happens before
                // the submit.
                if (keyboardController != null) {
                    (keyboardController as androidx.compose.ui.platform.SoftwareKeyboardController).hide()
                }
                submitAction.invoke()
                return Unit
            }
            1 -> {
                return Unit
            }
            2 -> {
                return Unit
            }
            3 -> {
                return Unit
            }
            4 -> {
                // Here receiver is the repository, payload the list of entities and p the
                // connection the caller passes in. The whole list is upserted through the
                // repository's adapter on that connection.
                val dao = receiver as ReservationPassRepository
                val entities = payload as ArrayList<*>
                val connection = p as androidx.sqlite.SQLiteConnection
                dao.upsertAdapter.upsert(connection, entities as Iterable<Nothing>)
                return Unit
            }
            5 -> {
                return Unit
            }
            6 -> {
                // Same upsert path as case 4, against the order repository instead.
                val dao = receiver as OrderReservationRepository
                val entities = payload as ArrayList<*>
                val connection = p as androidx.sqlite.SQLiteConnection
                dao.upsertAdapter.upsert(connection, entities as Iterable<Nothing>)
                return Unit
            }
            7 -> {
                return Unit
            }
            8 -> {
                return Unit
            }
            9 -> {
                return Unit
            }
            10 -> {
                val activity = receiver as PassSearchActivity
                val url = payload as String
                val token = p as String
                // Opens the order page in a web view with the URL captured at construction and the
                // token received as p. The activity's lastRequestUrl is sent under the
                // guestLoginToken key.
                val intent = Intent(activity, BasicWebViewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("title", activity.getString(R.string.order_title))
                intent.putExtra("recaptchaToken", token)
                intent.putExtra("guestLoginToken", activity.lastRequestUrl)
                intent.putExtra("screenName", activity.getString(R.string.pass_order_screen_name))
                activity.startActivity(intent)
                return Unit
            }
            11 -> {
                val options = receiver as List<Pair<*, *>>
                val callback = payload as Callback
                val selected = p as String
                // Options are matched by their first element against the selected string, and the
                // first match's second element, read as a Number, goes to the callback. No match
                // sends 0. For example, selecting "B" from [("A",1),("B",2)] sends 2.
                val match = options.firstOrNull { it.first == selected }
                callback.invoke(if (match != null) (match.second as Number).toInt() else 0)
                return Unit
            }
            12 -> {
                val maxLength = receiver as Int?
                val onValueChange = payload as (String) -> Unit
                val newValue = p as String
                // A null maxLength passes text through unchanged; otherwise only the first
                // maxLength characters are kept. With maxLength 4, typing "12345" forwards "1234".
                onValueChange(if (maxLength != null) newValue.take(maxLength) else newValue)
                return Unit
            }
            13 -> {
                return Unit
            }
            14 -> {
                return Unit
            }
            15 -> {
                val worker = receiver as PaymentWorker
                val payment = payload as OfflinePayment
                val response = p as OfflinePayment
                // Both the response and the originally captured payment are removed from the
                // pending store. The response is removed before the notification is shown and the
                // captured payment after it.
                PendingPaymentPreference.removePending(response)
                val context = worker.context
                // Tapping the notification opens the screen that OfflinePaymentIntents builds for
                // the response.
                val pendingIntent = PendingIntent.getActivity(context, 0, OfflinePaymentIntents.createIntent(context, response), 67108864)
                val title = context.resources.getString(R.string.payment_sent_title)
                val message = context.resources.getString(R.string.payment_sent_message)
                showNotification(context, title, message, pendingIntent)
                PendingPaymentPreference.removePending(payment)
                return Unit
            }
            16 -> {
                return Unit
            }
            17 -> {
                return null
            }
            18 -> {
                return null
            }
            19 -> {
                return Unit
            }
            20 -> {
                val activity = receiver as PermitDetailsComposeActivity
                val galleryName = payload as String
                val position = p as Int
                // Nothing launches when the state holds no header image URLs.
                val imageUrls = activity.viewModel.uiState.value.headerImageUrls
                if (!imageUrls.isEmpty()) {
                    var title = activity.viewModel.uiState.value.toolbarTitle
                    // A blank toolbar title falls back to the search result's name, or to an empty
                    // string when there is no search result.
                    if (title.isBlank()) {
                        title = activity.viewModel.uiState.value.searchResultItem?.name ?: ""
                    }
                    val subtitle = activity.viewModel.uiState.value.toolbarSubtitle
                    // Each URL becomes a gallery item under galleryName whose id string and
                    // ordering value come from its index. Only the first item gets true in the
                    // index == 0 slot.
                    val images = imageUrls.mapIndexed { index, url ->
                        PhotoGalleryItem(index.toString(), galleryName, url, null, null, null, true, true, index == 0, "asset", index, null)
                    }
                    // screenName joins title and subtitle with a comma, for example "Lake, North",
                    // and position is the tapped index received as p.
                    val bundle = bundleOf(
                        "screenName" to "$title, $subtitle",
                        "position" to position,
                        "shouldSortImages" to false,
                        "showPreview" to true,
                        "showHeroes" to true
                    )
                    if (!images.isEmpty()) {
                        // The images travel through a static field on ImageGalleryActivity rather
                        // than the Intent, so the field is set before startActivity. The bundle
                        // carries only the display options.
                        ImageGalleryActivity.images = images.toTypedArray()
                        val intent = Intent(activity, ImageGalleryActivity::class.java)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    }
                }
                return Unit
            }
            21 -> {
                return Unit
            }
            22 -> {
                return Unit
            }
            23 -> {
                val activity = receiver as LorroVioDetailsComposeActivity
                val galleryName = payload as String
                val position = p as Int
                // Same gallery launch as case 20, but it reads uiStateFlow. The screenName comes
                // from the main and sub names, with no fallback for a blank name.
                val imageUrls = activity.viewModel.uiStateFlow.value.headerImageUrls
                if (!imageUrls.isEmpty()) {
                    val mainName = activity.viewModel.uiStateFlow.value.screenMainName
                    val subName = activity.viewModel.uiStateFlow.value.screenSubName
                    val images = imageUrls.mapIndexed { index, url ->
                        PhotoGalleryItem(index.toString(), galleryName, url, null, null, null, true, true, index == 0, "asset", index, null)
                    }
                    val bundle = bundleOf(
                        "screenName" to "$mainName, $subName",
                        "position" to position,
                        "shouldSortImages" to false,
                        "showPreview" to true,
                        "showHeroes" to true
                    )
                    if (!images.isEmpty()) {
                        ImageGalleryActivity.images = images.toTypedArray()
                        val intent = Intent(activity, ImageGalleryActivity::class.java)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    }
                }
                return Unit
            }
            24 -> {
                return Unit
            }
            25 -> {
                val onFilterCheckedChange = receiver as (String, Boolean) -> Unit
                val key = payload as String
                val checked = p as Boolean
                onFilterCheckedChange(key, checked)
                return Unit
            }
            26 -> {
                val ratingState = receiver as androidx.compose.runtime.MutableIntState
                val ratingErrorState = payload as MutableState<Boolean>
                val rating = p as Int
                // Storing a new rating also clears the rating error flag, so the error goes away
                // as soon as a value is picked.
                ratingState.intValue = rating
                ratingErrorState.value = false
                return Unit
            }
            27 -> {
                val publicReviewState = receiver as MutableState<String>
                val reviewErrorState = payload as MutableState<Boolean>
                val review = p as String
                // Storing the review text likewise clears the review error flag on every change,
                // including an empty string.
                publicReviewState.value = review
                reviewErrorState.value = false
                return Unit
            }
            28 -> {
                val onGoogleWallet = receiver as Function1<*, *>
                val walletData = payload as String
                val context = p as Context
                // A plain Button is built from the context passed as p and returned as the result.
                // Its clicks go to PassActionClickListener, which holds the wallet callback and
                // wallet data.
                val view: View = Button(context)
                view.setBackgroundResource(R.drawable.google_wallet_button_background)
                view.setOnClickListener(PassActionClickListener(7, onGoogleWallet, walletData))
                return view
            }
        }
        // Fallback for every caseIndex without a branch above. The checked state is updated before
        // onToggle runs, so the callback sees the new value.
        val onToggle = receiver as () -> Unit
        val checkedState = payload as MutableState<Boolean>
        val checked = p as Boolean
        checkedState.value = checked
        onToggle()
        return Unit
    }
}
