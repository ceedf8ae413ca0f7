/*
 * Performs one of 29 numbered actions, 0 through 28, against a single target fixed at
 * construction, and any other number yields null. Most branches cast target to one concrete type
 * and then finish an activity, ask a view model to reload, or return a framework object. Five
 * branches gather required child views into a binding: four inflate a layout, and the InfoCardView
 * branch reuses the target as root. Every binding lookup goes through ViewFinder.find and throws
 * NullPointerException naming the missing resource. The two UI-state branches set isRefreshing
 * through a compareAndSet retry loop before starting their loads.
 */
package sequences

import app.auth.Callback
import app.binding.InfoCardViewBinding
import app.binding.MyReservationsSearchBinding
import app.binding.NavigationBinding
import app.binding.PassReservationDetailBinding
import app.binding.PdfBinding
import app.binding.ReservationSelectBinding
import calendar.DatePickerViewModel
import app.lorrovio.landing.LorroVioLandingUiState
import app.lorrovio.landing.LorroVioViewModel
import androidx.navigation.NavDeepLink
import app.permit.ui.PermitDetailsViewModel
import app.norrovan.PermitDetailViewModel
import app.reservation.MyReservationsFragment
import app.recarea.RecareaDetailsUiState
import app.recarea.SearchViewModel
import ui.ViewFinder
import com.seltalor.r1smobile.activities.account.reservation.camping.ReservationCampingDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.passdetail.PassDetailActivity
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.reservationdetail.PassReservationDetailFragment
import com.seltalor.r1smobile.activities.account.reservation.myreservations.search.MyReservationsSearchActivity
import com.seltalor.r1smobile.activities.account.reservation.myreservations.views.ReservationsEmptyView
import com.seltalor.r1smobile.activities.account.reservation.myreservations.views.SelectButton
import com.seltalor.r1smobile.activities.account.reservation.pass.ReservationPassDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.pending.ReservationPendingDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.permit.tree.ReservationLorroVioDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.review.ReservationReviewComposeActivity
import com.seltalor.r1smobile.activities.pass.v2.whichpass.views.InfoCardView
import com.seltalor.r1smobile.activities.pdf.PdfRenderActivity
import com.seltalor.r1smobile.activities.permit.tree.LorroVioDetailsFragment
import com.seltalor.r1smobile.activities.permit.v2.landing.search.SearchLorroVioComposeActivity
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.views.InfoView
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.card.MaterialCardView
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.concurrent.Callable
import com.seltalor.r1smobile.R

// Runs one of several small actions against target, chosen by action.
class ActionInvoker(val target: Any?, val action: Int) : Function0<Any?> {
    /**
     * The branch decides the result type, so callers must know which action they built with.
     * Side-effect branches return Unit, actions 20 and 26 and unknown codes return null, and the
     * rest return the object they built or read. Both target and action are vals, so one instance
     * repeats the same action each time it is invoked.
     */
    override fun invoke(): Any? {
        when (action) {
            // Identity: target is returned unchanged, null included, with no cast.
            0 -> return target
            
            1 -> { 
                // Hard cast: a target of another type, or null, makes this line throw before
                // finish is reached.
                val obj = target as ReservationCampingDetailComposeActivity
                obj.finish()
                return Unit
            }
            
            2 -> {
                // The target itself is the binding root and nothing is inflated, so the two
                // lookups search the existing card's own subtree.
                val target = target as InfoCardView
                val companion = InfoCardView.ZERO
                val rootView = target
                // ViewFinder.find yields null when the id is absent. The elvis turns that into a
                // NullPointerException whose message appends the full resource name from
                // getResourceName, of the form package:id/card_body_layout.
                val cardIcon = ViewFinder.find(R.id.card_body_layout, rootView) as LinearLayoutCompat? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.card_body_layout)))
                val cardInfo = ViewFinder.find(R.id.tvTitle, rootView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvTitle)))
                // Slot order is the card_body_layout view first and the tvTitle text view second.
                return InfoCardViewBinding(rootView, cardIcon, cardInfo)
            }
            
            3 -> {
                // Safe cast: a null target, or one that is not an Activity, gives null instead of
                // throwing.
                val context = target as? android.app.Activity
                return if (context != null) {
                    val rawIntent = context.intent
                    // Also null when the activity's intent carries no extras; otherwise this
                    // returns that intent's extras Bundle.
                    rawIntent?.extras
                } else null
            }
            
            4 -> {
                val target = target as PdfRenderActivity
                val companion = PdfRenderActivity.Companion
                val inflater = target.layoutInflater
                // Inflated with no parent and attachToRoot false, so the root comes back detached
                // and its own layout parameters are not resolved against any container.
                val rootView = inflater.inflate(R.layout.pdf_render_screen, null, false)
                
                // add_button_bar is taken as a plain view and handed to
                // NavigationBinding.bindButton, which builds the nested navigation binding from
                // it.
                val toolBar = ViewFinder.find(R.id.add_button_bar, rootView) 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.add_button_bar)))
                val navigation = NavigationBinding.bindButton(toolBar)
                
                val pdfView = ViewFinder.find(R.id.pdf_document_view, rootView) as PDFView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.pdf_document_view)))
                
                val refreshLayout = ViewFinder.find(R.id.swipe_refresh_layout, rootView) as SwipeRefreshLayout? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.swipe_refresh_layout)))
                
                val toolBar2 = ViewFinder.find(R.id.common_toolbar, rootView) as Toolbar? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.common_toolbar)))
                
                val pageTextView = ViewFinder.find(R.id.pdf_page_text, rootView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.pdf_page_text)))
                
                val pageNumberTextView = ViewFinder.find(R.id.header_info_text, rootView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.header_info_text)))
                
                // header_divider must exist but is not stored. The lookup only enforces its
                // presence, so removing it from the layout still fails here.
                ViewFinder.find(R.id.header_divider, rootView) 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.header_divider)))
                
                // The layout root must be a ConstraintLayout or this cast throws. The arguments
                // must stay in the PdfBinding constructor's parameter order.
                return PdfBinding(
                    rootView as ConstraintLayout,
                    navigation,
                    pdfView,
                    refreshLayout,
                    toolBar2,
                    pageTextView,
                    pageNumberTextView
                )
            }
            
            5 -> {
                val fragment = target as LorroVioDetailsFragment
                // permitId is read from the fragment at call time, so the Favorite carries
                // whatever id the fragment holds at that moment.
                val permitId = fragment.permitId
                // The favorite type is always the fixed string "lorrovio" for this branch.
                return Favorite(permitId = permitId, favoriteType = "lorrovio")
            }
            
            6 -> {
                val viewModel = target as DatePickerViewModel
                val step = viewModel.controller
                // Selection is cleared on the controller first, so publishState runs only after
                // the reset has completed.
                step.resetSelection()
                viewModel.publishState()
                return Unit
            }
            
            7 -> {
                val obj = target as PassDetailActivity
                obj.finish()
                return Unit
            }
            
            8 -> {
                val viewModel = target as PermitDetailsViewModel
                // Reloads the permit the view model currently holds; no new id is chosen here.
                val permitId = viewModel.currentPermitId
                viewModel.loadPermit(permitId)
                return Unit
            }
            
            9 -> {
                // Same pattern as the PDF branch: inflate a detached layout, check every required
                // view, and keep only a subset of them.
                val inflater = (target as PassReservationDetailFragment).layoutInflater
                val rootView = inflater.inflate(R.layout.pass_reservation_detail_screen, null, false)
                val toolBar = ViewFinder.find(R.id.add_button_bar, rootView) 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.add_button_bar)))
                val navigation = NavigationBinding.bindButton(toolBar)
                
                val bookingStatusTextView = ViewFinder.find(R.id.booking_status_text, rootView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.booking_status_text)))
                
                // This lookup and the others by numeric resource id are presence checks only, and
                // their views are not passed to the binding. The same holds for infoDivider and
                // content_scroll_view.
                ViewFinder.find(2131296580, rootView) as MaterialCardView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296580)))
                
                val cancel = ViewFinder.find(R.id.pass_reservation_cancel_button, rootView) as Button? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.pass_reservation_cancel_button)))
                
                ViewFinder.find(2131296633, rootView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296633)))
                
                ViewFinder.find(2131296642, rootView) 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296642)))
                ViewFinder.find(R.id.infoDivider, rootView) 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.infoDivider)))
                
                val imageView = ViewFinder.find(R.id.pass_reservation_image, rootView) as ImageView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.pass_reservation_image)))
                
                val passName = ViewFinder.find(R.id.pass_name_text, rootView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.pass_name_text)))
                
                ViewFinder.find(2131297135, rootView) as ConstraintLayout? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297135)))
                
                // Read as a TextView, so any TextView subclass placed at this id satisfies the
                // cast.
                val primaryButton = ViewFinder.find(R.id.pass_reservation_primary_button, rootView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.pass_reservation_primary_button)))
                
                val secondaryButton = ViewFinder.find(R.id.pass_reservation_secondary_button, rootView) as Button? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.pass_reservation_secondary_button)))
                
                val headerImageView = ViewFinder.find(R.id.detail_header_image, rootView) as ImageView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.detail_header_image)))
                
                ViewFinder.find(R.id.content_scroll_view, rootView) as NestedScrollView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.content_scroll_view)))
                
                val infoViews = ViewFinder.find(R.id.pass_reservation_info, rootView) as InfoView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.pass_reservation_info)))
                
                val toolBar2 = ViewFinder.find(R.id.common_toolbar, rootView) as Toolbar? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.common_toolbar)))
                
                val headline = ViewFinder.find(R.id.common_toolbar_title, rootView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.common_toolbar_title)))
                
                val closeInfoTextView = ViewFinder.find(R.id.pass_reservation_close_info, rootView) as InfoView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.pass_reservation_close_info)))
                
                // Thirteen arguments in constructor order. The root must be a ConstraintLayout or
                // the cast throws.
                return PassReservationDetailBinding(
                    rootView as ConstraintLayout,
                    navigation,
                    bookingStatusTextView,
                    cancel,
                    imageView,
                    passName,
                    primaryButton,
                    secondaryButton,
                    headerImageView,
                    infoViews,
                    toolBar2,
                    headline,
                    closeInfoTextView
                )
            }
            
            10 -> {
                val todayViewModel = target as LorroVioViewModel
                val stateFlow = todayViewModel.uiState
                // Retry loop: read the state, copy it with isRefreshing set, and store the copy
                // only if the flow still holds the state that was read. For example, if another
                // writer replaces state A with B between the read and the set, compareAndSet(A,
                // A') fails. The loop then re-reads B and stores B' with the flag, so B's changes
                // are kept.
                while (true) {
                    val currentState = stateFlow.value
                    // Throws if the flow holds a state of any other type.
                    val expectedState = currentState as LorroVioLandingUiState
                    val updatedState = expectedState.copy(isRefreshing = true)
                    if (stateFlow.compareAndSet(currentState, updatedState)) break
                }
                // refresh starts only after isRefreshing has been stored.
                todayViewModel.refresh()
                return Unit
            }
            
            // Reading navController before the fragment has created its controller throws
            // IllegalStateException.
            11 -> {
                // NavHostFragment builds and restores its controller itself.
                return (target as NavHostFragment).navController
            }
            
            12 -> {
                val component = target as Callback
                // The callback receives the same fixed literal on every call. Its result is
                // discarded and Unit is returned.
                component.invoke("")
                return Unit
            }
            
            13 -> {
                val obj = target as SearchLorroVioComposeActivity
                obj.finish()
                return Unit
            }
            
            // Uses target as the URI pattern of the deep link; a non-String target makes the cast
            // throw.
            14 -> {
                val uriPattern = target as String
                // Only the URI pattern is supplied.
                return NavDeepLink(uriPattern)
            }
            
            15 -> {
                // Elements are not inspected. An empty list gives 0, and a null target throws at
                // the cast.
                val list = target as List<*>
                return list.size
            }
            
            16 -> {
                val viewModel = target as PermitDetailViewModel
                // Re-selects the permit id the view model already holds.
                val permitId = viewModel.permitId
                viewModel.selectPermit(permitId)
                return Unit
            }
            
            17 -> {
                // Inflates my_reservations_list detached, like the other binding branches. Every
                // view looked up here is kept in the binding.
                val inflater = (target as MyReservationsFragment).layoutInflater
                val rootView = inflater.inflate(R.layout.my_reservations_list, null, false)
                
                val btnRecreation = ViewFinder.find(R.id.reservations_all_tab, rootView) as SelectButton? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.reservations_all_tab)))
                
                val btnZipline = ViewFinder.find(R.id.reservations_pending_tab, rootView) as SelectButton? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.reservations_pending_tab)))
                
                val btnPass = ViewFinder.find(R.id.reservations_past_tab, rootView) as SelectButton? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.reservations_past_tab)))
                
                val btnPermit = ViewFinder.find(R.id.reservations_upcoming_tab, rootView) as SelectButton? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.reservations_upcoming_tab)))
                
                val emptyView = ViewFinder.find(R.id.reservations_empty_view, rootView) as ReservationsEmptyView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.reservations_empty_view)))
                
                val recyclerView = ViewFinder.find(R.id.reservations_list, rootView) as RecyclerView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.reservations_list)))
                
                val filterScrollView = ViewFinder.find(R.id.reservations_tab_bar, rootView) as HorizontalScrollView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.reservations_tab_bar)))
                
                val swipeRefreshLayout = ViewFinder.find(R.id.swipe_refresh_layout, rootView) as SwipeRefreshLayout? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.swipe_refresh_layout)))
                
                // Tabs reach the binding in the order all, pending, past, upcoming. The binding's
                // fields follow this argument order, not the local variable names.
                return ReservationSelectBinding(
                    rootView as ConstraintLayout,
                    btnRecreation,
                    btnZipline,
                    btnPass,
                    btnPermit,
                    emptyView,
                    recyclerView,
                    filterScrollView,
                    swipeRefreshLayout
                )
            }
            
            18 -> {
                val viewModel = target as SearchViewModel
                val stateFlow = viewModel.uiState
                // Same compareAndSet retry as action 10, here over RecareaDetailsUiState.
                while (true) {
                    val currentState = stateFlow.value
                    val expectedState = currentState as RecareaDetailsUiState
                    val updatedState = expectedState.copy(isRefreshing = true)
                    if (stateFlow.compareAndSet(currentState, updatedState)) break
                }
                // After isRefreshing is stored, three calls run in this order: launchInitialLoads,
                // startLoading, then updateDateRange.
                viewModel.launchInitialLoads()
                viewModel.startLoading()
                viewModel.updateDateRange()
                return Unit
            }
            
            19 -> {
                val target = target as MyReservationsSearchActivity
                val companion = MyReservationsSearchActivity.DEFAULT_INDEX
                val inflater = target.layoutInflater
                // Search screen binding. The search bar, toolbar title, header divider and bottom
                // spacer are checked for presence but not kept.
                val inflatedView = inflater.inflate(R.layout.my_reservations_search, null, false)
                
                val searchEditText = ViewFinder.find(R.id.reservations_search_input, inflatedView) as EditText? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(R.id.reservations_search_input)))
                
                val searchButton = ViewFinder.find(R.id.search_clear_button, inflatedView) as ImageButton? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(R.id.search_clear_button)))
                
                ViewFinder.find(R.id.reservations_search_bar, inflatedView) as ConstraintLayout? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(R.id.reservations_search_bar)))
                
                val searchResultsList = ViewFinder.find(R.id.reservations_list, inflatedView) as RecyclerView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(R.id.reservations_list)))
                
                val swipeRefreshLayout = ViewFinder.find(R.id.swipe_refresh_layout, inflatedView) as SwipeRefreshLayout? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(R.id.swipe_refresh_layout)))
                
                val toolbar = ViewFinder.find(R.id.common_toolbar, inflatedView) as Toolbar? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(R.id.common_toolbar)))
                
                ViewFinder.find(R.id.common_toolbar_title, inflatedView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(R.id.common_toolbar_title)))
                ViewFinder.find(R.id.header_divider, inflatedView) 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(R.id.header_divider)))
                ViewFinder.find(R.id.reservations_search_bottom_spacer, inflatedView) 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(R.id.reservations_search_bottom_spacer)))
                
                return MyReservationsSearchBinding(
                    inflatedView as ConstraintLayout,
                    searchEditText,
                    searchButton,
                    searchResultsList,
                    swipeRefreshLayout,
                    toolbar
                )
            }
            
            20 -> {
                (target as ComponentActivity).reportFullyDrawn()
                return null
            }
            
            21 -> {
                // Returns the owner's store; target must implement ViewModelStoreOwner or the cast
                // throws.
                return (target as ViewModelStoreOwner).viewModelStore
            }
            
            22 -> {
                val obj = target as ReservationPassDetailComposeActivity
                obj.finish()
                return Unit
            }
            
            23 -> {
                val obj = target as ReservationPendingDetailComposeActivity
                obj.finish()
                return Unit
            }
            
            24 -> {
                // Runs synchronously on the calling thread, and any exception from run propagates
                // out of invoke.
                val runnable = target as Runnable
                runnable.run()
                return Unit
            }
            
            25 -> {
                // Returns the Callable's result as is. Kotlin does not force handling of its
                // checked exceptions, so they propagate unchanged.
                val obj = target as Callable<*>
                return obj.call()
            }
            
            26 -> {
                // Ignores target entirely, even its type, and returns null.
                return null
            }
            
            27 -> {
                val obj = target as ReservationLorroVioDetailComposeActivity
                obj.finish()
                return Unit
            }
            
            28 -> {
                val obj = target as ReservationReviewComposeActivity
                obj.finish()
                return Unit
            }
            
            else -> {
                // Every action outside 0..28, including negative values, lands here.
                return null
            }
        }
    }
}
