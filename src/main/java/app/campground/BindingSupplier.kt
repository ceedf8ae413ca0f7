@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.campground

import app.actions3.ConfigurationViewModel
import app.adapters.PassTabsAdapter
import app.binding.EightViewBinding
import app.binding.FiveViewBinding
import app.binding.FourViewItemBinding
import app.binding.FourViewToolbarBinding
import app.binding.FourteenViewBinding
import app.binding.SevenViewBinding
import app.binding.SimpleTextBinding
import app.binding.SixViewBinding
import app.binding.SpinnerViewBinding
import app.binding.TenViewBinding
import app.binding.TextBinding
import app.binding.ThreeButtonBinding
import app.binding.ThreeRecyclerBinding
import app.binding.ThreeViewBinding
import app.binding.ThreeViewItemBinding
import app.binding.TwoViewItemBinding
import app.callbacks.GalleryView
import app.callbacks.ImageCardView
import app.campground.seasons.CampgroundSeasonsFragment
import app.collectors.SuspendBlock
import app.compose.PassLandingViewModel
import app.coroutines.CoroutineLauncher
import app.compose.PassLandingCoroutine
import app.offlinepayment.OfflinePaymentSheet
import app.pass2.PassSheetFragment
import app.password.PasswordError
import app.password.PasswordViewModel
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.Schedulers
import app.ui2.ViewFinder
import androidx.work.impl.utils.checkContentUriTriggerWorkerLimits
import androidx.work.impl.utils.EnqueueRunnable
import booking.info.InfoItemView
import booking.info.InfoRowView
import app.auth.PhoneFormViewModel

import android.app.job.JobScheduler
import android.os.Build
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.seltalor.r1smobile.activities.account.myaccount.screens.trippreferences.MyAccountTripPreferencesComposeActivity
import com.seltalor.r1smobile.activities.camping.views.InventoryHeaderView
import com.seltalor.r1smobile.activities.cart.DonateActivity
import com.seltalor.r1smobile.activities.pass.v2.belbenor.detail.WeldaNexDetailActivity
import com.seltalor.r1smobile.activities.pass.v2.views.IAHeaderView
import com.seltalor.r1smobile.activities.pass.v2.whichpass.views.InfoCardView
import com.seltalor.r1smobile.model.Pass
import com.seltalor.r1smobile.views.AlertView
import com.seltalor.r1smobile.views.CustomToolbar
import com.seltalor.r1smobile.views.InfoView
import com.seltalor.r1smobile.views.RateView
import com.seltalor.r1smobile.views.SpinnerView
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout

import java.lang.ref.WeakReference
import java.util.HashSet

/**
 * Runs one of several small actions selected by [throwMessageWhenNewIsNull]. Most of them bind
 * views by id and throw with the resource name of the first required view that is missing.
 */
class BindingSupplier(
    val payload: Any,
    val throwMessageWhenNewIsNull: Int
) : Function0<Any?> {
    /**
     * Each selector value casts payload to one fixed type, and a mismatched pair throws
     * ClassCastException. Layout branches return a binding or throw, and side-effect branches
     * return Unit. Selectors 5 to 8 return the payload view, intent extras or an iterator.
     */
    override fun invoke(): Any? {
        when (throwMessageWhenNewIsNull) {
            0 -> {
                val campingFiltersNavigation = this.payload as Fragment
                // The layout is inflated with no parent and attachToRoot false. The root stays
                // detached, and the layout params of its top XML element are not applied.
                val root = campingFiltersNavigation.layoutInflater.inflate(2131492912, null, false)
                // missingId always holds the id about to be looked up. When a lookup returns null,
                // the message names that first missing view and later views are not checked.
                var missingId = 2131297152
                // The nullable cast turns only an absent view into null. A view of another type
                // still throws ClassCastException instead of the missing-view message.
                val recyclerView = ViewFinder.findChildViewById(2131297152, root) as RecyclerView?
                if (recyclerView != null) {
                    missingId = 2131297354
                    val refreshLayout = ViewFinder.findChildViewById(2131297354, root) as SwipeRefreshLayout?
                    if (refreshLayout != null) {
                        // This cast requires the layout's top element to be a ConstraintLayout;
                        // anything else throws ClassCastException.
                        return ThreeRecyclerBinding(root as ConstraintLayout, recyclerView, refreshLayout)
                    }
                }
                // If the id is not a known resource, getResourceName throws
                // Resources.NotFoundException before this message is built.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(missingId))
                )
            }
            1 -> {
                val state = (this.payload as PhoneFormViewModel).mutableState
                // compareAndSet fails when another writer changed the state after it was read, so
                // the loop re-reads and tries again. Other fields keep their newest values; only
                // isLoading and generalError are replaced.
                do {
                    val oldState = state.value
                    val updated = state.compareAndSet(
                        oldState,
                        oldState.copy(isLoading = false, error = "Error getting token. Please try again.")
                    )
                } while (!updated)
                return Unit
            }
            2 -> {
                // The custom view is itself the binding root, so nothing is inflated here. The
                // lookups search its existing children.
                val imageCardView = this.payload as ImageCardView
                var missingId = 2131296591
                val tv = ViewFinder.findChildViewById(2131296591, imageCardView) as TextView?
                if (tv != null) {
                    missingId = 2131296843
                    val ivThumb = ViewFinder.findChildViewById(2131296843, imageCardView) as ImageView?
                    if (ivThumb != null) {
                        missingId = 2131297121
                        val container = ViewFinder.findChildViewById(2131297121, imageCardView) as ConstraintLayout?
                        if (container != null) {
                            missingId = 2131297167
                            val pb = ViewFinder.findChildViewById(2131297167, imageCardView) as ProgressBar?
                            if (pb != null) {
                                return FiveViewBinding(imageCardView, tv, ivThumb, container, pb)
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(imageCardView.resources.getResourceName(missingId))
                )
            }
            3 -> {
                val galleryView = this.payload as GalleryView
                var missingId = 2131296808
                // This is a presence-only check; the layout is required but not passed to the
                // binding.
                if ((ViewFinder.findChildViewById(2131296808, galleryView) as LinearLayoutCompat?) != null) {
                    missingId = 2131297070
                    val tvTitle = ViewFinder.findChildViewById(2131297070, galleryView) as TextView?
                    if (tvTitle != null) {
                        missingId = 2131297152
                        val rvGallery = ViewFinder.findChildViewById(2131297152, galleryView) as RecyclerView?
                        if (rvGallery != null) {
                            missingId = 2131297802
                            val tvMessage = ViewFinder.findChildViewById(2131297802, galleryView) as TextView?
                            if (tvMessage != null) {
                                return FourViewItemBinding(galleryView, tvTitle, rvGallery, tvMessage)
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(galleryView.resources.getResourceName(missingId))
                )
            }
            4 -> {
                val configurationViewModel = this.payload as ConfigurationViewModel
                // Only the refresh call is made here, and its result is not returned.
                configurationViewModel.refresh()
                return Unit
            }
            5 -> {
                // The payload itself is returned; any other type throws ClassCastException.
                return this.payload as TextView
            }
            6 -> {
                // The safe calls give null, not an exception, when get() yields no activity or
                // when the intent or its extras are null.
                val activity = (this.payload as PassTabsAdapter).fragment.activity
                return activity?.intent?.extras
            }
            7 -> {
                // Only an Array passes this cast; a List needs the Iterable branch below.
                return (this.payload as Array<*>).iterator()
            }
            8 -> {
                // Any Iterable is accepted, including an empty one, whose iterator has no
                // elements.
                return (this.payload as Iterable<*>).iterator()
            }
            9 -> {
                return Unit
            }
            10 -> {
                return Unit
            }
            11 -> {
                val passwordViewModel = this.payload as PasswordViewModel
                val formState = passwordViewModel.mutableState
                val value = formState.value
                // All checks use the one snapshot read above. A failed validation wins over an
                // empty current password, and the request starts only when both checks pass.
                if (!value.validation.isValid) {
                    // This retries until compareAndSet succeeds, building the copy from the latest
                    // value each time. A concurrent change to other fields is therefore kept, and
                    // only error is replaced.
                    do {
                        val currentState = formState.value
                        val updated = formState.compareAndSet(
                            currentState,
                            currentState.copy(error = PasswordError.PasswordRequirements)
                        )
                    } while (!updated)
                } else if (value.currentPassword.isEmpty()) {
                    // This is the same retry loop. Only the error field changes.
                    do {
                        val currentState = formState.value
                        val updated = formState.compareAndSet(
                            currentState,
                            currentState.copy(error = PasswordError.MissingCurrentPassword)
                        )
                    } while (!updated)
                } else {
                    // The coroutine receives the snapshot taken before the checks, not a fresh
                    // read of the form state. invoke returns Unit without waiting, and
                    // viewModelScope cancels the work when the view model is cleared.
                    CoroutineLauncher.launch(
                        passwordViewModel.viewModelScope,
                        null,
                        0,
                        SuspendBlock(passwordViewModel, value, null, 15),
                        3
                    )
                }
                return Unit
            }
            12 -> {
                val offlinePaymentSheet = this.payload as OfflinePaymentSheet
                val root = offlinePaymentSheet.layoutInflater.inflate(2131492906, null, false)
                // All nineteen ids must be present for the layout to bind, though only the root
                // and the two buttons go into the binding. The rest are checked for presence only,
                // and a missing one still throws with its name.
                var missingId = 2131296335
                val btn = ViewFinder.findChildViewById(2131296335, root) as Button?
                if (btn != null) {
                    missingId = 2131296518
                    val button = ViewFinder.findChildViewById(2131296518, root) as Button?
                    if (button != null) {
                        missingId = 2131296525
                        if ((ViewFinder.findChildViewById(2131296525, root) as ConstraintLayout?) != null) {
                            missingId = 2131296526
                            if ((ViewFinder.findChildViewById(2131296526, root) as ImageView?) != null) {
                                missingId = 2131296527
                                if ((ViewFinder.findChildViewById(2131296527, root) as TextView?) != null) {
                                    missingId = 2131296643
                                    // This lookup and the next have no cast, so any view class is
                                    // accepted for these ids.
                                    if (ViewFinder.findChildViewById(2131296643, root) != null) {
                                        missingId = 2131296644
                                        if (ViewFinder.findChildViewById(2131296644, root) != null) {
                                            missingId = 2131296751
                                            if ((ViewFinder.findChildViewById(2131296751, root) as ConstraintLayout?) != null) {
                                                missingId = 2131296862
                                                if ((ViewFinder.findChildViewById(2131296862, root) as ConstraintLayout?) != null) {
                                                    missingId = 2131296863
                                                    if ((ViewFinder.findChildViewById(2131296863, root) as ImageView?) != null) {
                                                        missingId = 2131296864
                                                        if ((ViewFinder.findChildViewById(2131296864, root) as TextView?) != null) {
                                                            missingId = 2131297170
                                                            if ((ViewFinder.findChildViewById(2131297170, root) as ConstraintLayout?) != null) {
                                                                missingId = 2131297171
                                                                if ((ViewFinder.findChildViewById(2131297171, root) as ImageView?) != null) {
                                                                    missingId = 2131297172
                                                                    if ((ViewFinder.findChildViewById(2131297172, root) as TextView?) != null) {
                                                                        missingId = 2131297256
                                                                        if ((ViewFinder.findChildViewById(2131297256, root) as ScrollView?) != null) {
                                                                            missingId = 2131297276
                                                                            if (ViewFinder.findChildViewById(2131297276, root) != null) {
                                                                                missingId = 2131297414
                                                                                if ((ViewFinder.findChildViewById(2131297414, root) as TextView?) != null) {
                                                                                    missingId = 2131297416
                                                                                    if ((ViewFinder.findChildViewById(2131297416, root) as Toolbar?) != null) {
                                                                                        missingId = 2131297418
                                                                                        if ((ViewFinder.findChildViewById(2131297418, root) as TextView?) != null) {
                                                                                            return ThreeButtonBinding(
                                                                                                root as ConstraintLayout,
                                                                                                btn,
                                                                                                button
                                                                                            )
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(missingId))
                )
            }
            13 -> {
                val passDetailActivity = this.payload as WeldaNexDetailActivity
                val root = passDetailActivity.layoutInflater.inflate(2131492990, null, false)
                // The same missing-view chain applies here. Thirteen ids are checked, and nine
                // child views plus the root are kept. The toolbar must be a CustomToolbar, not a
                // plain Toolbar.
                var missingId = 2131296352
                val actionButton = ViewFinder.findChildViewById(2131296352, root) as Button?
                if (actionButton != null) {
                    missingId = 2131296456
                    // This is a presence-only check with no cast; the view is not kept.
                    if (ViewFinder.findChildViewById(2131296456, root) != null) {
                        missingId = 2131296493
                        val expirationLayout = ViewFinder.findChildViewById(2131296493, root) as ConstraintLayout?
                        if (expirationLayout != null) {
                            missingId = 2131296582
                            if ((ViewFinder.findChildViewById(2131296582, root) as LinearLayoutCompat?) != null) {
                                missingId = 2131296631
                                val holderInfo = ViewFinder.findChildViewById(2131296631, root) as LinearLayoutCompat?
                                if (holderInfo != null) {
                                    missingId = 2131296779
                                    if ((ViewFinder.findChildViewById(2131296779, root) as TextView?) != null) {
                                        missingId = 2131296780
                                        val passIdLayout = ViewFinder.findChildViewById(2131296780, root) as LinearLayoutCompat?
                                        if (passIdLayout != null) {
                                            missingId = 2131297118
                                            val textView = ViewFinder.findChildViewById(2131297118, root) as TextView?
                                            if (textView != null) {
                                                missingId = 2131297134
                                                val imgHolder = ViewFinder.findChildViewById(2131297134, root) as ImageView?
                                                if (imgHolder != null) {
                                                    missingId = 2131297139
                                                    val rvConsumers = ViewFinder.findChildViewById(2131297139, root) as RecyclerView?
                                                    if (rvConsumers != null) {
                                                        missingId = 2131297414
                                                        val tvExpired = ViewFinder.findChildViewById(2131297414, root) as TextView?
                                                        if (tvExpired != null) {
                                                            missingId = 2131297416
                                                            val toolbar = ViewFinder.findChildViewById(2131297416, root) as CustomToolbar?
                                                            if (toolbar != null) {
                                                                missingId = 2131297418
                                                                if ((ViewFinder.findChildViewById(2131297418, root) as TextView?) != null) {
                                                                    return TenViewBinding(
                                                                        root as ConstraintLayout,
                                                                        actionButton,
                                                                        expirationLayout,
                                                                        holderInfo,
                                                                        passIdLayout,
                                                                        textView,
                                                                        imgHolder,
                                                                        rvConsumers,
                                                                        tvExpired,
                                                                        toolbar
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(missingId))
                )
            }
            14 -> {
                val chainedWork = this.payload as WorkContinuationImpl
                val workDatabaseHolder = chainedWork.workManagerImpl
                val workDatabase = workDatabaseHolder.workDatabase
                val visitedIds = HashSet<String>()
                visitedIds.addAll(chainedWork.ids)
                val prerequisiteIds = WorkContinuationImpl.prerequisitesFor(chainedWork)

                // A cycle exists when one of the work's own ids is also one of its prerequisites.
                var cycle = false
                // Example: with own ids {"x"} and prerequisites {"y", "x"}, the loop stops at "x"
                // with cycle set, and the call throws. An empty id set never counts as a cycle.
                for (id in visitedIds) {
                    if (prerequisiteIds.contains(id)) {
                        cycle = true
                        break
                    }
                }
                if (!cycle) {
                    visitedIds.removeAll(chainedWork.ids)
                }

                if (cycle) {
                    // This throws before beginTransaction, so a cyclic continuation leaves the
                    // database as it was.
                    throw IllegalStateException("WorkContinuation has cycles ($chainedWork)")
                } else {
                    val configuration = workDatabaseHolder.configuration
                    // Enqueueing and the reschedule decision share one transaction. If either
                    // throws, setTransactionSuccessful is never reached, endTransaction rolls the
                    // writes back, and the exception propagates before any reschedule.
                    workDatabase.beginTransaction()

                    val needsReschedule: Boolean
                    try {
                        checkContentUriTriggerWorkerLimits(
                            workDatabase,
                            configuration,
                            chainedWork
                        )
                        // This is computed inside the transaction, before the transaction is
                        // marked successful, so a failure here also discards the rows enqueued
                        // just above.
                        needsReschedule = EnqueueRunnable.addToDatabase(chainedWork)
                        workDatabase.setTransactionSuccessful()
                    } finally {
                        workDatabase.endTransaction()
                    }

                    // Rescheduling runs only after endTransaction has returned. It is skipped
                    // entirely when shouldReschedule gave false.
                    if (needsReschedule) {
                        Schedulers.schedule(
                            configuration,
                            workDatabase,
                            workDatabaseHolder.schedulers
                        )
                    }
                }
                return Unit
            }
            15 -> {
                val workDatabaseHolder = this.payload as WorkManagerImpl
                workDatabaseHolder.rescheduleEligibleWork()
                return Unit
            }
            16 -> {
                val deferredAction = this.payload as Function0<*>
                // The action's own return value is discarded, and callers always get Unit.
                deferredAction.invoke()
                return Unit
            }
            17 -> {
                val passLandingViewModel = this.payload as PassLandingViewModel
                // invoke returns Unit without waiting for the coroutine. viewModelScope cancels it
                // when the view model is cleared.
                CoroutineLauncher.launch(
                    passLandingViewModel.viewModelScope,
                    null,
                    0,
                    PassLandingCoroutine(passLandingViewModel, 1),
                    3
                )
                return Unit
            }
            18 -> {
                val campgroundSeasonsFragment = this.payload as CampgroundSeasonsFragment
                val root = campgroundSeasonsFragment.layoutInflater.inflate(2131492914, null, false)
                // Eighteen ids are checked, and thirteen child views plus the root go into the
                // binding. Each id without a kept variable is still required.
                var missingId = 2131296441
                val textView2 = ViewFinder.findChildViewById(2131296441, root) as TextView?
                if (textView2 != null) {
                    missingId = 2131296442
                    val imageView = ViewFinder.findChildViewById(2131296442, root) as ImageView?
                    if (imageView != null) {
                        missingId = 2131296443
                        val spinner = ViewFinder.findChildViewById(2131296443, root) as AppCompatSpinner?
                        if (spinner != null) {
                            missingId = 2131296444
                            val monthlyContainer = ViewFinder.findChildViewById(2131296444, root) as LinearLayoutCompat?
                            if (monthlyContainer != null) {
                                missingId = 2131296445
                                if ((ViewFinder.findChildViewById(2131296445, root) as TextView?) != null) {
                                    missingId = 2131296716
                                    val recyclerView = ViewFinder.findChildViewById(2131296716, root) as RecyclerView?
                                    if (recyclerView != null) {
                                        missingId = 2131296717
                                        val linearLayoutCompat = ViewFinder.findChildViewById(2131296717, root) as LinearLayoutCompat?
                                        if (linearLayoutCompat != null) {
                                            missingId = 2131296718
                                            if ((ViewFinder.findChildViewById(2131296718, root) as TextView?) != null) {
                                                missingId = 2131297293
                                                val textView4 = ViewFinder.findChildViewById(2131297293, root) as TextView?
                                                if (textView4 != null) {
                                                    missingId = 2131297355
                                                    val swipeRefreshLayout = ViewFinder.findChildViewById(2131297355, root) as SwipeRefreshLayout?
                                                    if (swipeRefreshLayout != null) {
                                                        missingId = 2131297482
                                                        val campgroundNameTV = ViewFinder.findChildViewById(2131297482, root) as TextView?
                                                        if (campgroundNameTV != null) {
                                                            missingId = 2131297483
                                                            if ((ViewFinder.findChildViewById(2131297483, root) as TextView?) != null) {
                                                                missingId = 2131297558
                                                                val noSeasonTV = ViewFinder.findChildViewById(2131297558, root) as TextView?
                                                                if (noSeasonTV != null) {
                                                                    missingId = 2131297559
                                                                    val preferredSeasonTV = ViewFinder.findChildViewById(2131297559, root) as TextView?
                                                                    if (preferredSeasonTV != null) {
                                                                        missingId = 2131297618
                                                                        val preferredSeasonTitle = ViewFinder.findChildViewById(2131297618, root) as TextView?
                                                                        if (preferredSeasonTitle != null) {
                                                                            missingId = 2131297619
                                                                            if ((ViewFinder.findChildViewById(2131297619, root) as TextView?) != null) {
                                                                                missingId = 2131297647
                                                                                val selectSpinnerTV = ViewFinder.findChildViewById(2131297647, root) as TextView?
                                                                                if (selectSpinnerTV != null) {
                                                                                    missingId = 2131297795
                                                                                    if ((ViewFinder.findChildViewById(2131297795, root) as TextView?) != null) {
                                                                                        return FourteenViewBinding(
                                                                                            root as ConstraintLayout,
                                                                                            textView2,
                                                                                            imageView,
                                                                                            spinner,
                                                                                            monthlyContainer,
                                                                                            recyclerView,
                                                                                            linearLayoutCompat,
                                                                                            textView4,
                                                                                            swipeRefreshLayout,
                                                                                            campgroundNameTV,
                                                                                            noSeasonTV,
                                                                                            preferredSeasonTV,
                                                                                            preferredSeasonTitle,
                                                                                            selectSpinnerTV
                                                                                        )
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(missingId))
                )
            }
            19 -> {
                val infoRowView = this.payload as InfoRowView
                var missingId = 2131296836
                val imageView = ViewFinder.findChildViewById(2131296836, infoRowView) as ImageView?
                if (imageView != null) {
                    missingId = 2131297414
                    val tvTitle = ViewFinder.findChildViewById(2131297414, infoRowView) as TextView?
                    if (tvTitle != null) {
                        return ThreeViewItemBinding(infoRowView, imageView, tvTitle)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(infoRowView.resources.getResourceName(missingId))
                )
            }
            20 -> {
                val infoItemView = this.payload as InfoItemView
                var missingId = 2131296622
                val tvDetails = ViewFinder.findChildViewById(2131296622, infoItemView) as TextView?
                if (tvDetails != null) {
                    missingId = 2131296643
                    // The divider is looked up without a cast, so any view type is accepted for
                    // it.
                    val divider = ViewFinder.findChildViewById(2131296643, infoItemView)
                    if (divider != null) {
                        missingId = 2131297414
                        val tvTitle = ViewFinder.findChildViewById(2131297414, infoItemView) as TextView?
                        if (tvTitle != null) {
                            return ThreeViewBinding(infoItemView, tvDetails, divider, tvTitle)
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(infoItemView.resources.getResourceName(missingId))
                )
            }
            21 -> {
                val alertView = this.payload as AlertView
                var missingId = 2131296561
                val closeButton = ViewFinder.findChildViewById(2131296561, alertView) as ImageButton?
                if (closeButton != null) {
                    missingId = 2131296582
                    val clUnderlyingLayout = ViewFinder.findChildViewById(2131296582, alertView) as ConstraintLayout?
                    if (clUnderlyingLayout != null) {
                        missingId = 2131296591
                        val alertText = ViewFinder.findChildViewById(2131296591, alertView) as TextView?
                        if (alertText != null) {
                            missingId = 2131296836
                            val icon = ViewFinder.findChildViewById(2131296836, alertView) as ImageView?
                            if (icon != null) {
                                missingId = 2131297291
                                val llShadowContainer = ViewFinder.findChildViewById(2131297291, alertView) as ConstraintLayout?
                                if (llShadowContainer != null) {
                                    missingId = 2131297450
                                    val tvDetailsLabel = ViewFinder.findChildViewById(2131297450, alertView) as TextView?
                                    if (tvDetailsLabel != null) {
                                        missingId = 2131297451
                                        val tvDetails = ViewFinder.findChildViewById(2131297451, alertView) as TextView?
                                        if (tvDetails != null) {
                                            return EightViewBinding(
                                                alertView,
                                                closeButton,
                                                clUnderlyingLayout,
                                                alertText,
                                                icon,
                                                llShadowContainer,
                                                tvDetailsLabel,
                                                tvDetails
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(alertView.resources.getResourceName(missingId))
                )
            }
            22 -> {
                val infoView = this.payload as InfoView
                var missingId = 2131297340
                val tvInfoText = ViewFinder.findChildViewById(2131297340, infoView) as TextView?
                if (tvInfoText != null) {
                    missingId = 2131297414
                    val tvTitle = ViewFinder.findChildViewById(2131297414, infoView) as TextView?
                    if (tvTitle != null) {
                        return TwoViewItemBinding(infoView, tvInfoText, tvTitle)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(infoView.resources.getResourceName(missingId))
                )
            }
            23 -> {
                val rateView = this.payload as RateView
                var missingId = 2131297175
                // The image is required but not kept; only the rate text goes into the binding.
                if ((ViewFinder.findChildViewById(2131297175, rateView) as ImageView?) != null) {
                    missingId = 2131297643
                    val tvRate = ViewFinder.findChildViewById(2131297643, rateView) as TextView?
                    if (tvRate != null) {
                        return SimpleTextBinding(rateView, tvRate)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(rateView.resources.getResourceName(missingId))
                )
            }
            24 -> {
                val spinnerView = this.payload as SpinnerView
                var missingId = 2131296657
                // The image is required but not kept; the binding gets the spinner and the filter
                // text.
                if ((ViewFinder.findChildViewById(2131296657, spinnerView) as ImageView?) != null) {
                    missingId = 2131297308
                    val spinner = ViewFinder.findChildViewById(2131297308, spinnerView) as AppCompatSpinner?
                    if (spinner != null) {
                        missingId = 2131297414
                        val tvFilter = ViewFinder.findChildViewById(2131297414, spinnerView) as TextView?
                        if (tvFilter != null) {
                            return SpinnerViewBinding(spinnerView, spinner, tvFilter)
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(spinnerView.resources.getResourceName(missingId))
                )
            }
            25 -> {
                val headerView = this.payload as IAHeaderView
                var missingId = 2131296629
                // Five views are checked for presence only. Just the last text view goes into the
                // binding.
                if ((ViewFinder.findChildViewById(2131296629, headerView) as ConstraintLayout?) != null) {
                    missingId = 2131296808
                    if ((ViewFinder.findChildViewById(2131296808, headerView) as ConstraintLayout?) != null) {
                        missingId = 2131296875
                        if ((ViewFinder.findChildViewById(2131296875, headerView) as ImageView?) != null) {
                            missingId = 2131297628
                            if ((ViewFinder.findChildViewById(2131297628, headerView) as TextView?) != null) {
                                missingId = 2131297686
                                if ((ViewFinder.findChildViewById(2131297686, headerView) as TextView?) != null) {
                                    missingId = 2131297819
                                    val tvProgressTitle = ViewFinder.findChildViewById(2131297819, headerView) as TextView?
                                    if (tvProgressTitle != null) {
                                        return TextBinding(headerView, tvProgressTitle)
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(headerView.resources.getResourceName(missingId))
                )
            }
            26 -> {
                val activity = this.payload as MyAccountTripPreferencesComposeActivity
                activity.onBackPressed()
                return Unit
            }
            27 -> {
                val donateActivity = this.payload as DonateActivity
                val root = donateActivity.layoutInflater.inflate(2131492961, null, false)
                // Nine ids are checked, and seven child views plus the root are kept. The id
                // checked after the toolbar is required but not kept.
                var missingId = 2131296405
                val btnBack = ViewFinder.findChildViewById(2131296405, root) as Button?
                if (btnBack != null) {
                    missingId = 2131296420
                    val btnDonate = ViewFinder.findChildViewById(2131296420, root) as Button?
                    if (btnDonate != null) {
                        missingId = 2131297216
                        val charitiesList = ViewFinder.findChildViewById(2131297216, root) as RecyclerView?
                        if (charitiesList != null) {
                            missingId = 2131297372
                            val checkbox = ViewFinder.findChildViewById(2131297372, root) as CheckBox?
                            if (checkbox != null) {
                                missingId = 2131297416
                                val tb = ViewFinder.findChildViewById(2131297416, root) as Toolbar?
                                if (tb != null) {
                                    missingId = 2131297418
                                    if ((ViewFinder.findChildViewById(2131297418, root) as TextView?) != null) {
                                        missingId = 2131297503
                                        val tvDescription = ViewFinder.findChildViewById(2131297503, root) as TextView?
                                        if (tvDescription != null) {
                                            missingId = 2131297530
                                            if ((ViewFinder.findChildViewById(2131297530, root) as TextView?) != null) {
                                                missingId = 2131297686
                                                val tvInfo = ViewFinder.findChildViewById(2131297686, root) as TextView?
                                                if (tvInfo != null) {
                                                    return SevenViewBinding.bind(root)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(missingId))
                )
            }
            28 -> {
                val passSheetFragment = this.payload as PassSheetFragment
                val root = passSheetFragment.layoutInflater.inflate(2131493215, null, false)
                // Twelve ids are checked, and seven child views plus the root are kept. The three
                // sheet views must be InfoCardView.
                var missingId = 2131296370
                val sheetConsumers = ViewFinder.findChildViewById(2131296370, root) as InfoCardView?
                if (sheetConsumers != null) {
                    missingId = 2131296377
                    val sheetVehicles = ViewFinder.findChildViewById(2131296377, root) as InfoCardView?
                    if (sheetVehicles != null) {
                        missingId = 2131296493
                        val punchCard = ViewFinder.findChildViewById(2131296493, root) as ConstraintLayout?
                        if (punchCard != null) {
                            missingId = 2131296561
                            val btnDismiss = ViewFinder.findChildViewById(2131296561, root) as ImageButton?
                            if (btnDismiss != null) {
                                missingId = 2131296586
                                if ((ViewFinder.findChildViewById(2131296586, root) as ConstraintLayout?) != null) {
                                    missingId = 2131296643
                                    // This is a presence-only lookup with no cast, so any view
                                    // class passes.
                                    if (ViewFinder.findChildViewById(2131296643, root) != null) {
                                        missingId = 2131296811
                                        // Although named like a text view, this must be a Button
                                        // or the cast throws.
                                        val tvOfflinePayment = ViewFinder.findChildViewById(2131296811, root) as Button?
                                        if (tvOfflinePayment != null) {
                                            missingId = 2131296826
                                            val tvPassID = ViewFinder.findChildViewById(2131296826, root) as TextView?
                                            if (tvPassID != null) {
                                                missingId = 2131297255
                                                if ((ViewFinder.findChildViewById(2131297255, root) as NestedScrollView?) != null) {
                                                    missingId = 2131297295
                                                    val sheetAccess = ViewFinder.findChildViewById(2131297295, root) as InfoCardView?
                                                    if (sheetAccess != null) {
                                                        missingId = 2131297416
                                                        if ((ViewFinder.findChildViewById(2131297416, root) as Toolbar?) != null) {
                                                            missingId = 2131297418
                                                            if ((ViewFinder.findChildViewById(2131297418, root) as TextView?) != null) {
                                                                return SixViewBinding(
                                                                    root as ConstraintLayout,
                                                                    sheetConsumers,
                                                                    sheetVehicles,
                                                                    punchCard,
                                                                    btnDismiss,
                                                                    tvOfflinePayment,
                                                                    tvPassID,
                                                                    sheetAccess
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(missingId))
                )
            }
            else -> {
                // Every selector outside 0 to 28, including negative values, lands here and treats
                // the payload as an AppBarBlurLayout.
                val appBarBlurLayout = this.payload as AppBarBlurLayout
                var missingId = 2131296565
                val collapsingToolbar =
                    ViewFinder.findChildViewById(2131296565, appBarBlurLayout) as SubtitleCollapsingToolbarLayout?
                if (collapsingToolbar != null) {
                    missingId = 2131296808
                    // The header must be an InventoryHeaderView and the toolbar a CustomToolbar,
                    // otherwise the cast throws.
                    val header = ViewFinder.findChildViewById(2131296808, appBarBlurLayout) as InventoryHeaderView?
                    if (header != null) {
                        missingId = 2131297416
                        val toolbar = ViewFinder.findChildViewById(2131297416, appBarBlurLayout) as CustomToolbar?
                        if (toolbar != null) {
                            return FourViewToolbarBinding(
                                appBarBlurLayout,
                                collapsingToolbar,
                                header,
                                toolbar
                            )
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(appBarBlurLayout.resources.getResourceName(missingId))
                )
            }
        }
    }
}
