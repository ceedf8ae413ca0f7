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

// Runs one of several small actions against target, chosen by action.
class ActionInvoker(val target: Any?, val action: Int) : Function0<Any?> {
    /**
     * Each branch casts target to the type it needs, so a target of the wrong type throws
     * ClassCastException. Branches run only for their side effect and return Unit, except action
     * 20, which returns null.
     */
    override fun invoke(): Any? {
        when (action) {
            // The target is handed back unchanged.
            0 -> return target
            
            1 -> { 
                val obj = target as ReservationCampingDetailComposeActivity
                obj.finish()
                return Unit
            }
            
            2 -> {
                val target = target as InfoCardView
                val companion = InfoCardView.ZERO
                val rootView = target
                // Each required view is looked up with a throw on null. A layout without the view
                // fails here, and the message carries its resource name instead of leaving a null
                // field in the binding.
                val cardIcon = ViewFinder.find(2131296582, rootView) as LinearLayoutCompat? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296582)))
                val cardInfo = ViewFinder.find(2131297414, rootView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297414)))
                return InfoCardViewBinding(rootView, cardIcon, cardInfo)
            }
            
            3 -> {
                // Returns null when no activity is current. The extras are also null if the intent
                // carries none.
                val context = target as? android.app.Activity
                return if (context != null) {
                    val rawIntent = context.intent
                    rawIntent?.extras
                } else null
            }
            
            4 -> {
                val target = target as PdfRenderActivity
                val companion = PdfRenderActivity.Companion
                val inflater = target.layoutInflater
                // The layout is inflated with no parent and attachToRoot false, so the caller
                // decides where the root view is attached.
                val rootView = inflater.inflate(2131492899, null, false)
                
                val toolBar = ViewFinder.find(2131296492, rootView) 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296492)))
                // The included navigation view gets its own binding before it is stored in the
                // outer one.
                val navigation = NavigationBinding.bindButton(toolBar)
                
                val pdfView = ViewFinder.find(2131297146, rootView) as PDFView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297146)))
                
                val refreshLayout = ViewFinder.find(2131297351, rootView) as SwipeRefreshLayout? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297351)))
                
                val toolBar2 = ViewFinder.find(2131297416, rootView) as Toolbar? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297416)))
                
                val pageTextView = ViewFinder.find(2131297546, rootView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297546)))
                
                val pageNumberTextView = ViewFinder.find(2131297686, rootView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297686)))
                
                // This view is only checked for presence. The binding keeps no reference to it,
                // but a layout without it still fails here.
                ViewFinder.find(2131297738, rootView) 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297738)))
                
                // The layout root must be a ConstraintLayout, or this cast throws.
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
                val permitId = fragment.permitId
                // The favorite type is always the fixed string "lorrovio" for this branch.
                return Favorite(permitId = permitId, favoriteType = "lorrovio")
            }
            
            6 -> {
                val viewModel = target as DatePickerViewModel
                val step = viewModel.controller
                // The controller is reset before the state is published, so the published state
                // reflects the cleared controller.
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
                val permitId = viewModel.currentPermitId
                // Reloads the permit whose id the view model currently holds.
                viewModel.loadPermit(permitId)
                return Unit
            }
            
            9 -> {
                val inflater = (target as PassReservationDetailFragment).layoutInflater
                val rootView = inflater.inflate(2131493120, null, false)
                val toolBar = ViewFinder.find(2131296492, rootView) 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296492)))
                val navigation = NavigationBinding.bindButton(toolBar)
                
                val bookingStatusTextView = ViewFinder.find(2131296544, rootView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296544)))
                
                // The result is only checked for presence, as with the other unnamed lookups
                // below. None of these views is passed to the binding.
                ViewFinder.find(2131296580, rootView) as MaterialCardView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296580)))
                
                val cancel = ViewFinder.find(2131296630, rootView) as Button? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296630)))
                
                ViewFinder.find(2131296633, rootView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296633)))
                
                ViewFinder.find(2131296642, rootView) 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296642)))
                ViewFinder.find(2131296643, rootView) 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296643)))
                
                val imageView = ViewFinder.find(2131296806, rootView) as ImageView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296806)))
                
                val passName = ViewFinder.find(2131297133, rootView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297133)))
                
                ViewFinder.find(2131297135, rootView) as ConstraintLayout? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297135)))
                
                val primaryButton = ViewFinder.find(2131297137, rootView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297137)))
                
                val secondaryButton = ViewFinder.find(2131297165, rootView) as Button? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297165)))
                
                val headerImageView = ViewFinder.find(2131297171, rootView) as ImageView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297171)))
                
                ViewFinder.find(2131297255, rootView) as NestedScrollView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297255)))
                
                val infoViews = ViewFinder.find(2131297331, rootView) as InfoView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297331)))
                
                val toolBar2 = ViewFinder.find(2131297416, rootView) as Toolbar? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297416)))
                
                val headline = ViewFinder.find(2131297418, rootView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297418)))
                
                val closeInfoTextView = ViewFinder.find(2131297794, rootView) as InfoView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297794)))
                
                // The root must be a ConstraintLayout, or this cast throws.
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
                // This is a compare-and-set loop. If another writer replaces the state between the
                // read and the write, compareAndSet fails and the copy is rebuilt from the newer
                // value, so that concurrent update is not lost. All other fields keep their values
                // and only isRefreshing is forced to true.
                while (true) {
                    val currentState = stateFlow.value
                    val expectedState = currentState as LorroVioLandingUiState
                    val updatedState = expectedState.copy(isRefreshing = true)
                    if (stateFlow.compareAndSet(currentState, updatedState)) break
                }
                // Refresh starts only after the refreshing flag is published, so observers see the
                // flag before loading begins.
                todayViewModel.refresh()
                return Unit
            }
            
            11 -> {
                // NavHostFragment builds and restores its controller itself.
                return (target as NavHostFragment).navController
            }
            
            12 -> {
                val component = target as Callback
                component.invoke("")
                return Unit
            }
            
            13 -> {
                val obj = target as SearchLorroVioComposeActivity
                obj.finish()
                return Unit
            }
            
            14 -> {
                val uriPattern = target as String
                // Only the URI pattern is supplied.
                return NavDeepLink(uriPattern)
            }
            
            15 -> {
                val list = target as List<*>
                return list.size
            }
            
            16 -> {
                val viewModel = target as PermitDetailViewModel
                val permitId = viewModel.permitId
                viewModel.selectPermit(permitId)
                return Unit
            }
            
            17 -> {
                val inflater = (target as MyReservationsFragment).layoutInflater
                // The layout is inflated detached, as in the other binding branches.
                val rootView = inflater.inflate(2131493077, null, false)
                
                val btnRecreation = ViewFinder.find(2131296469, rootView) as SelectButton? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296469)))
                
                val btnZipline = ViewFinder.find(2131296481, rootView) as SelectButton? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296481)))
                
                val btnPass = ViewFinder.find(2131296482, rootView) as SelectButton? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296482)))
                
                val btnPermit = ViewFinder.find(2131296490, rootView) as SelectButton? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296490)))
                
                val emptyView = ViewFinder.find(2131296674, rootView) as ReservationsEmptyView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296674)))
                
                val recyclerView = ViewFinder.find(2131297227, rootView) as RecyclerView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297227)))
                
                val filterScrollView = ViewFinder.find(2131297350, rootView) as HorizontalScrollView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297350)))
                
                val swipeRefreshLayout = ViewFinder.find(2131297351, rootView) as SwipeRefreshLayout? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297351)))
                
                // The layout root must be a ConstraintLayout, or this cast throws.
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
                // This uses the same compare-and-set loop as action 10. It retries until
                // isRefreshing is set on the latest state without overwriting a concurrent change.
                while (true) {
                    val currentState = stateFlow.value
                    val expectedState = currentState as RecareaDetailsUiState
                    val updatedState = expectedState.copy(isRefreshing = true)
                    if (stateFlow.compareAndSet(currentState, updatedState)) break
                }
                // The three loading calls run only after the refreshing flag is published.
                viewModel.launchInitialLoads()
                viewModel.startLoading()
                viewModel.updateDateRange()
                return Unit
            }
            
            19 -> {
                val target = target as MyReservationsSearchActivity
                val companion = MyReservationsSearchActivity.DEFAULT_INDEX
                val inflater = target.layoutInflater
                // The layout is inflated detached. The caller attaches the root.
                val inflatedView = inflater.inflate(2131493078, null, false)
                
                val searchEditText = ViewFinder.find(2131296703, inflatedView) as EditText? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(2131296703)))
                
                val searchButton = ViewFinder.find(2131296831, inflatedView) as ImageButton? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(2131296831)))
                
                ViewFinder.find(2131296959, inflatedView) as ConstraintLayout? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(2131296959)))
                
                val searchResultsList = ViewFinder.find(2131297227, inflatedView) as RecyclerView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(2131297227)))
                
                val swipeRefreshLayout = ViewFinder.find(2131297351, inflatedView) as SwipeRefreshLayout? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(2131297351)))
                
                val toolbar = ViewFinder.find(2131297416, inflatedView) as Toolbar? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(2131297416)))
                
                // These three lookups only assert presence. The binding keeps none of them.
                ViewFinder.find(2131297418, inflatedView) as TextView? 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(2131297418)))
                ViewFinder.find(2131297738, inflatedView) 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(2131297738)))
                ViewFinder.find(2131297739, inflatedView) 
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(2131297739)))
                
                // The layout root must be a ConstraintLayout, or this cast throws.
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
                // Returns null rather than Unit, unlike the other side-effect branches.
                return null
            }
            
            21 -> {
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
                val runnable = target as Runnable
                runnable.run()
                return Unit
            }
            
            25 -> {
                val obj = target as Callable<*>
                // Any exception thrown by call propagates to the caller unchanged.
                return obj.call()
            }
            
            26 -> {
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
