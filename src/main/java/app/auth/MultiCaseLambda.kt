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
import app.actions2.ActionHandle
import app.compose.BelbenorPassItemUi
import app.compose.ItemLambda
import app.compose.ListItemLambda
import app.compose.PassLandingNewUiState
import app.coroutines.AccountDao
import app.coroutines.AppSuspendTask
import app.coroutines.CampgroundDao
import app.coroutines.OrderDao
import app.coroutines.OrderReservationRepository
import app.coroutines.PassDao
import app.coroutines.RatingDao
import app.coroutines.ReservationPassRepository
import app.entity.AccountEntity
import app.belbenor.PassActionClickListener
import app.keys.KeyLambda
import app.lambdas.SelectorLambda
import app.lists.GroupItemLambda
import app.offline.OfflinePaymentIntents
import app.pass.PassDetailNavigator
import app.permit.ui.PermitDetailsUiState
import app.permit2.SearchLorroVioUiState
import app.profile.ProfileViewModel
import app.lorrovio.landing.LorroVioListItemLambda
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
import payment.NoCardsPlaceholder
import payment.PaymentManagementUiState
import photogallery.PhotoGalleryItem

/** One lambda class serving several call sites; [caseIndex] selects the body that runs. */
class MultiCaseLambda(
    val caseIndex: Int,
    val receiver: Any?,
    val payload: Any?
) : Function1<Any?, Any?> {

    /**
     * This builds case 12, so invoke clips input to maxLength when it is non-null.
     */
    constructor(maxLength: Int?, onValueChange: (String) -> Unit) : this(12, maxLength, onValueChange)

    /**
     * Any caseIndex outside 0..28 falls through to the toggle body after the when. A receiver,
     * payload or p of the wrong type for the chosen case throws ClassCastException at the cast.
     */
    override fun invoke(p: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val keyboardController = receiver as app.ui.layout.C0_2?
                val submitAction = payload as PinSubmitAction
                // A null controller only skips that call; the submit action always runs.
                if (keyboardController != null) {
                    (keyboardController as p1.f0_2).a()
                }
                submitAction.invoke()
                return Unit
            }
            // Cases 1 through 8 share one shape: p is the connection, and the payload holds the
            // rows written through the receiver's writer.
            1 -> {
                val dao = receiver as PassDao
                val entities = payload as ArrayList<*>
                val connection = p as o3.a_2
                dao.inserter.B(connection, entities)
                return Unit
            }
            2 -> {
                val dao = receiver as AccountDao
                val entity = payload as AccountEntity
                val connection = p as o3.a_2
                dao.singleInserter.e(connection, entity)
                return Unit
            }
            3 -> {
                val dao = receiver as AccountDao
                val entities = payload as ArrayList<*>
                val connection = p as o3.a_2
                dao.listInserter.B(connection, entities)
                return Unit
            }
            4 -> {
                val dao = receiver as ReservationPassRepository
                val entities = payload as ArrayList<*>
                val connection = p as o3.a_2
                dao.cache.B(connection, entities)
                return Unit
            }
            5 -> {
                val dao = receiver as OrderDao
                val entities = payload as ArrayList<*>
                val connection = p as o3.a_2
                dao.inserter.B(connection, entities)
                return Unit
            }
            6 -> {
                val dao = receiver as OrderReservationRepository
                val entities = payload as ArrayList<*>
                val connection = p as o3.a_2
                dao.cache.B(connection, entities)
                return Unit
            }
            7 -> {
                val dao = receiver as CampgroundDao
                val entities = payload as ArrayList<*>
                val connection = p as o3.a_2
                dao.inserter.B(connection, entities)
                return Unit
            }
            8 -> {
                val dao = receiver as RatingDao
                val entities = payload as ArrayList<*>
                val connection = p as o3.a_2
                dao.inserter.B(connection, entities)
                return Unit
            }
            9 -> {
                val activity = receiver as PassLandingNewComposeActivity
                val uiState = payload as State<*>
                val item = p as BelbenorPassItemUi
                // uiState is read at click time, so the latest list of available passes is passed
                // along.
                PassDetailNavigator.openPassDetail(activity, item.pass, (uiState.value as PassLandingNewUiState).availablePasses)
                return Unit
            }
            10 -> {
                val activity = receiver as PassSearchActivity
                val url = payload as String
                val token = p as String
                val intent = Intent(activity, BasicWebViewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("title", activity.getString(2131952701))
                intent.putExtra("recaptchaToken", token)
                // The token is read from the activity when the callback fires, not when the lambda
                // is created.
                intent.putExtra("guestLoginToken", activity.guestLoginToken)
                intent.putExtra("screenName", activity.getString(2131951678))
                activity.startActivity(intent)
                return Unit
            }
            11 -> {
                val options = receiver as List<Pair<*, *>>
                val callback = payload as Callback
                val selected = p as String
                val match = options.firstOrNull { it.first == selected }
                // The first pair whose key equals the selection wins, so duplicate keys after it
                // are ignored. An unmatched selection yields 0, and a non-numeric second value
                // throws.
                callback.invoke(if (match != null) (match.second as Number).toInt() else 0)
                return Unit
            }
            12 -> {
                val maxLength = receiver as Int?
                val onValueChange = payload as (String) -> Unit
                val newValue = p as String
                // A null maxLength passes the text through unchanged.
                onValueChange(if (maxLength != null) Nd.n_2.f0(maxLength, newValue) else newValue)
                return Unit
            }
            13 -> {
                val uiState = receiver as PaymentManagementUiState
                val onDeleteCardClick = payload as Function1<*, *>
                val scope = p as m0.e_2
                val cards = uiState.cards
                val keySelector = SelectorLambda(8)
                val size = cards.size
                val key = ActionHandle(12, keySelector, cards)
                val contentType = ItemLambda(1, cards)
                val content = CardListContent(cards, onDeleteCardClick, 0)
                scope.l(size, key, contentType, M0.a_2(content, -632812321, true))
                // The placeholder is appended after the card items, only while the warning flag is
                // set.
                if (uiState.showMaxCardsWarning) {
                    m0.e_2.k(scope, null, NoCardsPlaceholder.content, 3)
                }
                return Unit
            }
            14 -> {
                val viewModel = receiver as ProfileViewModel
                val context = payload as Context
                val uri = p as Uri
                Qd.z_2.u(viewModel.viewModelScope, null, 0, AppSuspendTask(viewModel, uri, context, null, 3), 3)
                return Unit
            }
            15 -> {
                val worker = receiver as PaymentWorker
                val payment = payload as OfflinePayment
                val response = p as OfflinePayment
                // The response's pending entry is removed first, before the notification intent is
                // built from it.
                PendingPaymentPreference.removePending(response)
                val context = worker.context
                val pendingIntent = PendingIntent.getActivity(context, 0, OfflinePaymentIntents.createIntent(context, response), 67108864)
                val title = context.resources.getString(2131952743)
                val message = context.resources.getString(2131952744)
                showNotification(context, title, message, pendingIntent)
                // The pending entry for the response is removed before the notification and the
                // original payment's entry after it. If showNotification throws, the original
                // entry stays pending.
                PendingPaymentPreference.removePending(payment)
                return Unit
            }
            16 -> {
                val node = receiver as R2.w_2
                val controllerImpl = (payload as R2.A_2).b
                val builder = p as R2.D_2
                val anim = builder.a
                // Both animation fields are zeroed before the loop. An early return from the loop
                // still leaves them at 0, with d and e unchanged.
                anim.b = 0
                anim.c = 0
                if (node is R2.x_2) {
                    // Skipped when the current destination's parent is already in this graph's hierarchy.
                    for (destination in T8.X6_2.d(node)) {
                        if (destination == controllerImpl.f()?.c) {
                            return Unit
                        }
                    }
                    // This is reached only when no destination in the node's hierarchy matched, so
                    // e is set to true only on this path.
                    builder.d = (Md.k.j(Md.k.h(SelectorLambda(24), controllerImpl.g())) as R2.w_2).b.b
                    builder.e = true
                }
                return Unit
            }
            17 -> {
                val navigator = receiver as R2.M_2
                val navOptions = payload as R2.C_2
                val backStackEntry = p as R2.j
                val entryImpl = backStackEntry.h
                val destination = backStackEntry.b
                if (destination != null) {
                    // The result is null when the entry has no destination or the navigator
                    // returns null. The same entry is returned when the navigator keeps the
                    // destination; otherwise a new entry is built for the destination it chose.
                    val navigated = navigator.c(destination, entryImpl.c(), navOptions)
                    if (navigated != null) {
                        return if (navigated == destination) backStackEntry else navigator.b().b(navigated, navigated.g(entryImpl.c()))
                    }
                }
                return null
            }
            18 -> {
                val state = receiver as State<*>
                val entry = payload as T2.i_2
                return K2.c_2(2, state, entry)
            }
            19 -> {
                val navController = receiver as R2.A_2
                val lifecycleOwner = payload as androidx.lifecycle.w_2
                val effectScope = p as DisposableEffectScope
                navController.h(lifecycleOwner)
                // h runs when the effect starts. Disposal does nothing, so nothing registered here
                // is undone when the effect leaves.
                return effectScope.onDispose { }
            }
            20 -> {
                val activity = receiver as PermitDetailsComposeActivity
                val galleryName = payload as String
                val position = p as Int
                val imageUrls = activity.viewModel.uiState.value.headerImageUrls
                // With no header image URLs nothing is launched, and the tap position is ignored.
                if (!imageUrls.isEmpty()) {
                    var title = activity.viewModel.uiState.value.toolbarTitle
                    if (title.isBlank()) {
                        // When the toolbar title fails the check, the search result name is used
                        // instead, or "" if there is none. The screen name then reads, for
                        // example, "Name, Subtitle".
                        title = activity.viewModel.uiState.value.searchResultItem?.name ?: ""
                    }
                    val subtitle = activity.viewModel.uiState.value.toolbarSubtitle
                    val images = imageUrls.mapIndexed { index, url ->
                        PhotoGalleryItem(index.toString(), galleryName, url, null, null, null, true, true, index == 0, "asset", index, null)
                    }
                    val bundle = bundleOf(
                        "screenName" to "$title, $subtitle",
                        "position" to position,
                        "shouldSortImages" to false,
                        "showPreview" to true,
                        "showHeroes" to true
                    )
                    if (!images.isEmpty()) {
                        // The gallery items travel through a static field rather than the intent,
                        // so this assignment must happen before startActivity. For URLs [u0, u1]
                        // the items get ids "0" and "1", and only item 0 has the first-item flag
                        // set.
                        ImageGalleryActivity.images = images.toTypedArray()
                        val intent = Intent(activity, ImageGalleryActivity::class.java)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    }
                }
                return Unit
            }
            21 -> {
                val permits = receiver as List<*>
                val onPermitClick = payload as DispatchLambda
                val scope = p as m0.e_2
                val keySelector = KeyLambda(3)
                val size = permits.size
                val key = ActionHandle(20, keySelector, permits)
                val contentType = ItemLambda(6, permits)
                val content = LorroVioListItemLambda(permits, onPermitClick, 0)
                scope.l(size, key, contentType, M0.a_2(content, -632812321, true))
                return Unit
            }
            22 -> {
                val uiState = receiver as SearchLorroVioUiState
                val onPermitClick = payload as DispatchLambda
                val scope = p as m0.e_2
                for (group in uiState.stateGroups) {
                    // Each group gets its own header key, for example stateCode "CO" gives
                    // "header_CO". Two groups with the same code produce equal keys.
                    val headerKey = "header_${group.stateCode}"
                    val header = GroupUiLambda(6, group, uiState)
                    m0.e_2.k(scope, headerKey, M0.a_2(header, 1475353486, true), 2)
                    val permits = group.permits
                    val keySelector = KeyLambda(6)
                    val size = permits.size
                    val key = ActionHandle(21, keySelector, permits)
                    val contentType = GroupItemLambda(3, permits)
                    val content = ListItemLambda(permits, uiState, onPermitClick, 2)
                    scope.l(size, key, contentType, M0.a_2(content, -632812321, true))
                }
                return Unit
            }
            23 -> {
                val activity = receiver as LorroVioDetailsComposeActivity
                val galleryName = payload as String
                val position = p as Int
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
                        // As in the permit screen, the static images field must be set before the
                        // activity starts; the bundle only carries display options.
                        ImageGalleryActivity.images = images.toTypedArray()
                        val intent = Intent(activity, ImageGalleryActivity::class.java)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    }
                }
                return Unit
            }
            24 -> {
                val cards = receiver as List<*>
                val callback = payload as Callback
                val scope = p as m0.e_2
                val keySelector = KeyLambda(11)
                val size = cards.size
                val key = ActionHandle(24, keySelector, cards)
                val contentType = ItemLambda(7, cards)
                val content = LorroVioListItemLambda(cards, callback, 1)
                scope.l(size, key, contentType, M0.a_2(content, -632812321, true))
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
                val ratingState = receiver as E0.f0_2
                val ratingErrorState = payload as MutableState<Boolean>
                val rating = p as Int
                ratingState.e(rating)
                // The error flag is cleared on every rating change, so a shown error disappears as
                // soon as the user picks a value.
                ratingErrorState.value = false
                return Unit
            }
            27 -> {
                val publicReviewState = receiver as MutableState<String>
                val reviewErrorState = payload as MutableState<Boolean>
                val review = p as String
                publicReviewState.value = review
                // Editing the review clears its error in the same call that stores the text.
                reviewErrorState.value = false
                return Unit
            }
            28 -> {
                val onGoogleWallet = receiver as Function1<*, *>
                val walletData = payload as String
                val context = p as Context
                // A new Button is built on each call. Its click passes walletData to
                // onGoogleWallet.
                val view: View = Button(context)
                view.setBackgroundResource(2131230871)
                view.setOnClickListener(PassActionClickListener(7, onGoogleWallet, walletData))
                return view
            }
        }
        // This is the fallback for every unlisted caseIndex. The state is written before onToggle
        // runs, so the callback already reads the new checked value.
        val onToggle = receiver as () -> Unit
        val checkedState = payload as MutableState<Boolean>
        val checked = p as Boolean
        checkedState.value = checked
        onToggle()
        return Unit
    }
}
