/*
 * Acts as one zero-argument function object whose invoke picks a branch by the integer selector
 * and casts payload to the one type that branch expects. The binding branches share a pattern:
 * they may inflate a layout from the payload's layoutInflater, then look up each required child
 * with ViewFinder.findChildViewById in a fixed order. They either build a binding from the found
 * views or throw NullPointerException naming the first missing one. The other branches update
 * view-model state with compareAndSet retries, launch coroutines in viewModelScope, enqueue
 * WorkManager work inside one database transaction, or adapt or forward the payload. The two
 * constructor values are the only state, so each invoke call is independent, and the inflating
 * branches build a new view tree on every call. The two suppressions let this file call
 * declarations that are normally hidden outside their own module, such as the WorkManager
 * internals used by selector 14.
 */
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
import com.seltalor.r1smobile.R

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
        // Dispatch looks only at the constructor selector, and payload is not inspected before the
        // cast. Any value outside 0 to 28, negatives included, falls to the else branch, which
        // casts payload to AppBarBlurLayout. A wrong selector therefore usually fails with a
        // ClassCastException rather than doing nothing.
        when (throwMessageWhenNewIsNull) {
            0 -> {
                // Selector 0 inflates the photos layout with a null parent and attachToRoot false.
                // The returned root is a detached view, so every call creates a fresh tree, and
                // nothing in this branch attaches it anywhere.
                val campingFiltersNavigation = this.payload as Fragment
                val root = campingFiltersNavigation.layoutInflater.inflate(R.layout.campground_photos_fragment, null, false)
                // missingId is reassigned before each lookup, so when a lookup returns null it
                // already names that view. For example, if photos_recycler is found and
                // photos_swipe_refresh is absent, missingId was moved to photos_swipe_refresh
                // first, and the throw reports that name.
                var missingId = R.id.photos_recycler
                // The nullable cast yields null for an absent view. A view that exists with this
                // id but has another class throws ClassCastException instead, so a mismatched
                // layout fails before the missing-view message is ever built. The same holds for
                // every typed lookup below.
                val recyclerView = ViewFinder.findChildViewById(R.id.photos_recycler, root) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.photos_swipe_refresh
                    val refreshLayout = ViewFinder.findChildViewById(R.id.photos_swipe_refresh, root) as SwipeRefreshLayout?
                    if (refreshLayout != null) {
                        // The layout's root must itself be a ConstraintLayout. Otherwise this cast
                        // throws ClassCastException even though both required children were found.
                        return ThreeRecyclerBinding(root as ConstraintLayout, recyclerView, refreshLayout)
                    }
                }
                // Reached only when some lookup returned null. getResourceName turns missingId
                // into its full package:type/entry name for the message, and it throws
                // Resources.NotFoundException instead if the id is unknown to these resources.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(missingId))
                )
            }
            1 -> {
                // Selector 1 publishes a state with loading turned off and a fixed error text on
                // the phone form's mutableState.
                val state = (this.payload as PhoneFormViewModel).mutableState
                // Optimistic update loop: read the current value, build a copy with isLoading
                // false and the error text, and store it only if the state still holds the value
                // that was read. If another writer changed the state in between, compareAndSet
                // fails and the loop retries from the newer value. That writer's other fields are
                // carried into the copy rather than lost.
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
                // Selector 2 does not inflate anything. It searches the already built
                // ImageCardView and passes that view itself as the root of FiveViewBinding.
                val imageCardView = this.payload as ImageCardView
                // The lookup order is count_label, image_card_image, image_card_count_overlay,
                // then loading_progress_bar, and the first null in that order is the one reported.
                // With the first two present and the overlay absent, the message names
                // image_card_count_overlay even if the progress bar is also absent.
                var missingId = R.id.count_label
                val tv = ViewFinder.findChildViewById(R.id.count_label, imageCardView) as TextView?
                if (tv != null) {
                    missingId = R.id.image_card_image
                    val ivThumb = ViewFinder.findChildViewById(R.id.image_card_image, imageCardView) as ImageView?
                    if (ivThumb != null) {
                        missingId = R.id.image_card_count_overlay
                        val container = ViewFinder.findChildViewById(R.id.image_card_count_overlay, imageCardView) as ConstraintLayout?
                        if (container != null) {
                            missingId = R.id.loading_progress_bar
                            val pb = ViewFinder.findChildViewById(R.id.loading_progress_bar, imageCardView) as ProgressBar?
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
                // Selector 3 requires inventory_header_view to exist as a LinearLayoutCompat but
                // does not keep it. Only the title, recycler and message views go into
                // FourViewItemBinding, with galleryView as the root.
                val galleryView = this.payload as GalleryView
                var missingId = R.id.inventory_header_view
                if ((ViewFinder.findChildViewById(R.id.inventory_header_view, galleryView) as LinearLayoutCompat?) != null) {
                    missingId = R.id.gallery_title_text
                    val tvTitle = ViewFinder.findChildViewById(R.id.gallery_title_text, galleryView) as TextView?
                    if (tvTitle != null) {
                        missingId = R.id.photos_recycler
                        val rvGallery = ViewFinder.findChildViewById(R.id.photos_recycler, galleryView) as RecyclerView?
                        if (rvGallery != null) {
                            missingId = R.id.gallery_message_text
                            val tvMessage = ViewFinder.findChildViewById(R.id.gallery_message_text, galleryView) as TextView?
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
                // Selector 4 hands off entirely to ConfigurationViewModel.refresh and returns Unit
                // once that call returns.
                val configurationViewModel = this.payload as ConfigurationViewModel
                configurationViewModel.refresh()
                return Unit
            }
            5 -> {
                // Selector 5 returns the payload unchanged. The cast is its only check and throws
                // ClassCastException when the payload is not a TextView.
                return this.payload as TextView
            }
            6 -> {
                // Selector 6 walks adapter, fragment, activity, intent and extras. The safe calls
                // make the result null when the fragment has no activity, as when it is not
                // attached, or when there is no intent or the intent has no extras. It returns
                // null in those cases rather than throwing.
                val activity = (this.payload as PassTabsAdapter).fragment.activity
                return activity?.intent?.extras
            }
            7 -> {
                // Selectors 7 and 8 only adapt the payload to an Iterator. For an array, the
                // iterator indexes into that same array, so writes to its slots made after this
                // call are seen during iteration.
                return (this.payload as Array<*>).iterator()
            }
            8 -> {
                return (this.payload as Iterable<*>).iterator()
            }
            // Selectors 9 and 10 ignore payload and do nothing. They are the only branches without
            // a cast, so any payload value is accepted for them.
            9 -> {
                return Unit
            }
            10 -> {
                return Unit
            }
            11 -> {
                // Selector 11 checks a password form before starting a change. value is read once
                // here, and that one snapshot both picks the branch and is handed to SuspendBlock,
                // so edits made after this read are not part of either.
                val passwordViewModel = this.payload as PasswordViewModel
                val formState = passwordViewModel.mutableState
                val value = formState.value
                // The checks run in priority order. With an invalid new password and an empty
                // current password, only PasswordRequirements is set. The current-password check
                // is reached only when validation passes.
                if (!value.validation.isValid) {
                    // Same retry loop as selector 1: re-read the state, copy it with only error
                    // changed, and retry if compareAndSet loses to a concurrent writer. The loop
                    // re-reads formState rather than reusing value, so fields changed since the
                    // snapshot are kept.
                    do {
                        val currentState = formState.value
                        val updated = formState.compareAndSet(
                            currentState,
                            currentState.copy(error = PasswordError.PasswordRequirements)
                        )
                    } while (!updated)
                } else if (value.currentPassword.isEmpty()) {
                    // Reached only when currentPassword is the empty string. A value made only of
                    // spaces is not empty, so it skips this error and goes on to the launch.
                    do {
                        val currentState = formState.value
                        val updated = formState.compareAndSet(
                            currentState,
                            currentState.copy(error = PasswordError.MissingCurrentPassword)
                        )
                    } while (!updated)
                } else {
                    // Reached only with valid input and a non-empty current password. The job runs
                    // in viewModelScope, so it is cancelled when the view model is cleared, and
                    // invoke returns Unit at once without waiting for it. This branch clears no
                    // earlier error, so any error already in state stays there unless the launched
                    // code resets it.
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
                // Selector 12 inflates the offline payment sheet detached, as in selector 0. It is
                // the branch with the longest chain of required views.
                val offlinePaymentSheet = this.payload as OfflinePaymentSheet
                val root = offlinePaymentSheet.layoutInflater.inflate(R.layout.offline_payment_offer_sheet, null, false)
                // Only the dismiss button and the main action button are kept. Every later lookup
                // checks presence alone, yet any one of them being absent still aborts the bind
                // and puts that view's name in the message.
                var missingId = R.id.offline_payment_dismiss_button
                val btn = ViewFinder.findChildViewById(R.id.offline_payment_dismiss_button, root) as Button?
                if (btn != null) {
                    missingId = R.id.main_action_button
                    val button = ViewFinder.findChildViewById(R.id.main_action_button, root) as Button?
                    if (button != null) {
                        // The numeric ids here are used exactly like R.id constants. Each one is
                        // stored in missingId before its lookup, so getResourceName reports its
                        // name if that view is absent.
                        missingId = 2131296525
                        if ((ViewFinder.findChildViewById(2131296525, root) as ConstraintLayout?) != null) {
                            missingId = 2131296526
                            if ((ViewFinder.findChildViewById(2131296526, root) as ImageView?) != null) {
                                missingId = 2131296527
                                if ((ViewFinder.findChildViewById(2131296527, root) as TextView?) != null) {
                                    missingId = R.id.infoDivider
                                    // This lookup has no cast, so a view of any class passes. Only
                                    // a null result fails, and the same is true of the other
                                    // uncast lookups in this chain.
                                    if (ViewFinder.findChildViewById(R.id.infoDivider, root) != null) {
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
                                                                missingId = R.id.detail_header_image
                                                                if ((ViewFinder.findChildViewById(R.id.detail_header_image, root) as ImageView?) != null) {
                                                                    missingId = 2131297172
                                                                    if ((ViewFinder.findChildViewById(2131297172, root) as TextView?) != null) {
                                                                        missingId = R.id.offline_payment_scroll_view
                                                                        if ((ViewFinder.findChildViewById(R.id.offline_payment_scroll_view, root) as ScrollView?) != null) {
                                                                            missingId = 2131297276
                                                                            if (ViewFinder.findChildViewById(2131297276, root) != null) {
                                                                                missingId = R.id.tvTitle
                                                                                if ((ViewFinder.findChildViewById(R.id.tvTitle, root) as TextView?) != null) {
                                                                                    missingId = R.id.common_toolbar
                                                                                    // common_toolbar is cast to Toolbar here. Selector
                                                                                    // 13 casts the same id to CustomToolbar, so each
                                                                                    // layout must supply the class that its own branch
                                                                                    // expects.
                                                                                    if ((ViewFinder.findChildViewById(R.id.common_toolbar, root) as Toolbar?) != null) {
                                                                                        missingId = R.id.common_toolbar_title
                                                                                        if ((ViewFinder.findChildViewById(R.id.common_toolbar_title, root) as TextView?) != null) {
                                                                                            // Reached only after every lookup above has
                                                                                            // succeeded. The binding receives the root, cast to
                                                                                            // ConstraintLayout, and the two buttons.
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
                // Selector 13 inflates the pass detail screen detached and binds it in one pass.
                val passDetailActivity = this.payload as WeldaNexDetailActivity
                val root = passDetailActivity.layoutInflater.inflate(R.layout.pass_detail_screen, null, false)
                // content_divider, card_body_layout, the numeric-id TextView and
                // common_toolbar_title are checked for presence only. The other nine found views,
                // plus root, go into TenViewBinding.
                var missingId = R.id.pass_detail_action_button
                val actionButton = ViewFinder.findChildViewById(R.id.pass_detail_action_button, root) as Button?
                if (actionButton != null) {
                    missingId = R.id.content_divider
                    if (ViewFinder.findChildViewById(R.id.content_divider, root) != null) {
                        missingId = R.id.pass_card_container
                        val expirationLayout = ViewFinder.findChildViewById(R.id.pass_card_container, root) as ConstraintLayout?
                        if (expirationLayout != null) {
                            missingId = R.id.card_body_layout
                            if ((ViewFinder.findChildViewById(R.id.card_body_layout, root) as LinearLayoutCompat?) != null) {
                                missingId = R.id.pass_holder_info_layout
                                val holderInfo = ViewFinder.findChildViewById(R.id.pass_holder_info_layout, root) as LinearLayoutCompat?
                                if (holderInfo != null) {
                                    missingId = 2131296779
                                    if ((ViewFinder.findChildViewById(2131296779, root) as TextView?) != null) {
                                        missingId = R.id.pass_id_layout
                                        val passIdLayout = ViewFinder.findChildViewById(R.id.pass_id_layout, root) as LinearLayoutCompat?
                                        if (passIdLayout != null) {
                                            missingId = 2131297118
                                            val textView = ViewFinder.findChildViewById(2131297118, root) as TextView?
                                            if (textView != null) {
                                                missingId = R.id.pass_holder_image
                                                val imgHolder = ViewFinder.findChildViewById(R.id.pass_holder_image, root) as ImageView?
                                                if (imgHolder != null) {
                                                    missingId = R.id.pass_consumers_list
                                                    val rvConsumers = ViewFinder.findChildViewById(R.id.pass_consumers_list, root) as RecyclerView?
                                                    if (rvConsumers != null) {
                                                        missingId = R.id.tvTitle
                                                        // The view with id tvTitle is bound as tvExpired
                                                        // here. The binding slot is fixed by argument
                                                        // position in TenViewBinding, not by the id.
                                                        val tvExpired = ViewFinder.findChildViewById(R.id.tvTitle, root) as TextView?
                                                        if (tvExpired != null) {
                                                            missingId = R.id.common_toolbar
                                                            // common_toolbar must be a CustomToolbar in this
                                                            // layout. A plain Toolbar with this id would throw
                                                            // ClassCastException here rather than produce the
                                                            // missing-view message.
                                                            val toolbar = ViewFinder.findChildViewById(R.id.common_toolbar, root) as CustomToolbar?
                                                            if (toolbar != null) {
                                                                missingId = R.id.common_toolbar_title
                                                                if ((ViewFinder.findChildViewById(R.id.common_toolbar_title, root) as TextView?) != null) {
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
                // Selector 14 enqueues a WorkManager continuation in three stages: reject a cycle,
                // write the work in one database transaction, then call the schedulers only if the
                // write asks for it.
                val chainedWork = this.payload as WorkContinuationImpl
                val workDatabaseHolder = chainedWork.workManagerImpl
                val workDatabase = workDatabaseHolder.workDatabase
                // visitedIds starts as the continuation's own work ids. prerequisitesFor collects
                // the ids of the continuations it depends on, and the loop below compares the two
                // sets.
                val visitedIds = HashSet<String>()
                visitedIds.addAll(chainedWork.ids)
                val prerequisiteIds = WorkContinuationImpl.prerequisitesFor(chainedWork)

                // A cycle exists when one of the work's own ids is also one of its prerequisites.
                var cycle = false
                // Example: with own ids {a, b} and prerequisites {b, c}, b matches, so cycle
                // becomes true and the loop stops at that first match. Disjoint sets leave cycle
                // false after every own id has been checked.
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
                    // The message embeds the continuation's toString. Nothing has been written
                    // when this throws, because the transaction has not begun yet.
                    throw IllegalStateException("WorkContinuation has cycles ($chainedWork)")
                } else {
                    val configuration = workDatabaseHolder.configuration
                    // The limit check and the insert share one transaction. If either throws,
                    // setTransactionSuccessful is skipped, and endTransaction in the finally block
                    // rolls the transaction back, so no partial chain is stored.
                    workDatabase.beginTransaction()

                    val needsReschedule: Boolean
                    try {
                        // Runs before addToDatabase. If it throws, the exception leaves the try
                        // before any insert and the transaction is rolled back.
                        checkContentUriTriggerWorkerLimits(
                            workDatabase,
                            configuration,
                            chainedWork
                        )
                        // addToDatabase reports whether the inserted work needs scheduling.
                        // needsReschedule is a val assigned inside try, and it is read only after
                        // endTransaction has run.
                        needsReschedule = EnqueueRunnable.addToDatabase(chainedWork)
                        workDatabase.setTransactionSuccessful()
                    } finally {
                        workDatabase.endTransaction()
                    }

                    if (needsReschedule) {
                        // Runs after the transaction has ended, so the schedulers see the
                        // committed rows. When addToDatabase returned false, no scheduler is
                        // called at all.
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
                // Selector 15 hands off entirely to rescheduleEligibleWork and returns Unit once
                // that call returns.
                val workDatabaseHolder = this.payload as WorkManagerImpl
                workDatabaseHolder.rescheduleEligibleWork()
                return Unit
            }
            16 -> {
                // Selector 16 runs any zero-argument function, discards whatever it returns and
                // yields Unit instead. An exception thrown by the function propagates out of
                // invoke unchanged.
                val deferredAction = this.payload as Function0<*>
                deferredAction.invoke()
                return Unit
            }
            17 -> {
                // Selector 17 launches PassLandingCoroutine in the view model's scope and returns
                // at once. All of its work, and any failure, happens inside that coroutine, which
                // is cancelled when the view model is cleared.
                val passLandingViewModel = this.payload as PassLandingViewModel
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
                // Selector 18 inflates the seasons screen detached. The five label views, for the
                // option, rates title, open date, reservable range and close date, are checked for
                // presence only, and the other thirteen found views go into FourteenViewBinding
                // with root.
                val campgroundSeasonsFragment = this.payload as CampgroundSeasonsFragment
                val root = campgroundSeasonsFragment.layoutInflater.inflate(R.layout.campground_seasons_fragment, null, false)
                // Lookups start with seasons_close_date and end with seasons_close_date_label, and
                // that order decides which name is reported. If both seasons_icon and
                // seasons_description are absent, seasons_icon is named because it is checked
                // first.
                var missingId = R.id.seasons_close_date
                val textView2 = ViewFinder.findChildViewById(R.id.seasons_close_date, root) as TextView?
                if (textView2 != null) {
                    missingId = R.id.seasons_icon
                    val imageView = ViewFinder.findChildViewById(R.id.seasons_icon, root) as ImageView?
                    if (imageView != null) {
                        missingId = R.id.seasons_option_spinner
                        val spinner = ViewFinder.findChildViewById(R.id.seasons_option_spinner, root) as AppCompatSpinner?
                        if (spinner != null) {
                            missingId = R.id.seasons_section_container
                            val monthlyContainer = ViewFinder.findChildViewById(R.id.seasons_section_container, root) as LinearLayoutCompat?
                            if (monthlyContainer != null) {
                                missingId = R.id.seasons_option_label
                                if ((ViewFinder.findChildViewById(R.id.seasons_option_label, root) as TextView?) != null) {
                                    missingId = R.id.seasons_range_list
                                    val recyclerView = ViewFinder.findChildViewById(R.id.seasons_range_list, root) as RecyclerView?
                                    if (recyclerView != null) {
                                        missingId = R.id.seasons_range_list_container
                                        val linearLayoutCompat = ViewFinder.findChildViewById(R.id.seasons_range_list_container, root) as LinearLayoutCompat?
                                        if (linearLayoutCompat != null) {
                                            missingId = R.id.seasons_rates_title
                                            if ((ViewFinder.findChildViewById(R.id.seasons_rates_title, root) as TextView?) != null) {
                                                missingId = R.id.seasons_description
                                                val textView4 = ViewFinder.findChildViewById(R.id.seasons_description, root) as TextView?
                                                if (textView4 != null) {
                                                    missingId = R.id.seasons_refresh_layout
                                                    val swipeRefreshLayout = ViewFinder.findChildViewById(R.id.seasons_refresh_layout, root) as SwipeRefreshLayout?
                                                    if (swipeRefreshLayout != null) {
                                                        missingId = R.id.seasons_open_date
                                                        // The seasons_open_date view is held as
                                                        // campgroundNameTV. Binding slots follow argument
                                                        // position, so the order of this argument list must
                                                        // match FourteenViewBinding's constructor.
                                                        val campgroundNameTV = ViewFinder.findChildViewById(R.id.seasons_open_date, root) as TextView?
                                                        if (campgroundNameTV != null) {
                                                            missingId = R.id.seasons_open_date_label
                                                            if ((ViewFinder.findChildViewById(R.id.seasons_open_date_label, root) as TextView?) != null) {
                                                                missingId = R.id.seasons_fcfs_date_ranges
                                                                val noSeasonTV = ViewFinder.findChildViewById(R.id.seasons_fcfs_date_ranges, root) as TextView?
                                                                if (noSeasonTV != null) {
                                                                    missingId = R.id.seasons_reservable_date_ranges
                                                                    val preferredSeasonTV = ViewFinder.findChildViewById(R.id.seasons_reservable_date_ranges, root) as TextView?
                                                                    if (preferredSeasonTV != null) {
                                                                        missingId = R.id.seasons_fcfs_label
                                                                        val preferredSeasonTitle = ViewFinder.findChildViewById(R.id.seasons_fcfs_label, root) as TextView?
                                                                        if (preferredSeasonTitle != null) {
                                                                            missingId = R.id.seasons_reservable_label
                                                                            if ((ViewFinder.findChildViewById(R.id.seasons_reservable_label, root) as TextView?) != null) {
                                                                                missingId = R.id.seasons_single_option_text
                                                                                val selectSpinnerTV = ViewFinder.findChildViewById(R.id.seasons_single_option_text, root) as TextView?
                                                                                if (selectSpinnerTV != null) {
                                                                                    missingId = R.id.seasons_close_date_label
                                                                                    if ((ViewFinder.findChildViewById(R.id.seasons_close_date_label, root) as TextView?) != null) {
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
                // Selector 19 binds InfoRowView in place. It requires the image first and then
                // tvTitle, and passes both with the row view as root.
                val infoRowView = this.payload as InfoRowView
                var missingId = R.id.iv
                val imageView = ViewFinder.findChildViewById(R.id.iv, infoRowView) as ImageView?
                if (imageView != null) {
                    missingId = R.id.tvTitle
                    val tvTitle = ViewFinder.findChildViewById(R.id.tvTitle, infoRowView) as TextView?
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
                // Selector 20 binds InfoItemView in place. infoDivider is looked up with no cast,
                // so a view of any class passes and is stored as the divider.
                var missingId = R.id.tvDetails
                val tvDetails = ViewFinder.findChildViewById(R.id.tvDetails, infoItemView) as TextView?
                if (tvDetails != null) {
                    missingId = R.id.infoDivider
                    val divider = ViewFinder.findChildViewById(R.id.infoDivider, infoItemView)
                    if (divider != null) {
                        missingId = R.id.tvTitle
                        val tvTitle = ViewFinder.findChildViewById(R.id.tvTitle, infoItemView) as TextView?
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
                // Selector 21 binds AlertView in place and keeps all seven children it finds.
                // count_label here is the alert text, the same id that selector 2 reads as its
                // count label.
                val alertView = this.payload as AlertView
                var missingId = R.id.dismiss_image_button
                val closeButton = ViewFinder.findChildViewById(R.id.dismiss_image_button, alertView) as ImageButton?
                if (closeButton != null) {
                    missingId = R.id.card_body_layout
                    val clUnderlyingLayout = ViewFinder.findChildViewById(R.id.card_body_layout, alertView) as ConstraintLayout?
                    if (clUnderlyingLayout != null) {
                        missingId = R.id.count_label
                        val alertText = ViewFinder.findChildViewById(R.id.count_label, alertView) as TextView?
                        if (alertText != null) {
                            missingId = R.id.iv
                            val icon = ViewFinder.findChildViewById(R.id.iv, alertView) as ImageView?
                            if (icon != null) {
                                missingId = R.id.alert_details_container
                                val llShadowContainer = ViewFinder.findChildViewById(R.id.alert_details_container, alertView) as ConstraintLayout?
                                if (llShadowContainer != null) {
                                    missingId = R.id.alert_details_label
                                    val tvDetailsLabel = ViewFinder.findChildViewById(R.id.alert_details_label, alertView) as TextView?
                                    if (tvDetailsLabel != null) {
                                        missingId = R.id.alert_message_text
                                        val tvDetails = ViewFinder.findChildViewById(R.id.alert_message_text, alertView) as TextView?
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
                // Selector 22 needs info_text and then tvTitle. A missing info_text is reported
                // even when tvTitle is also absent.
                val infoView = this.payload as InfoView
                var missingId = R.id.info_text
                val tvInfoText = ViewFinder.findChildViewById(R.id.info_text, infoView) as TextView?
                if (tvInfoText != null) {
                    missingId = R.id.tvTitle
                    val tvTitle = ViewFinder.findChildViewById(R.id.tvTitle, infoView) as TextView?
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
                // Selector 23 requires star_rating as an ImageView but keeps only rate_text.
                // SimpleTextBinding holds rateView and that text.
                var missingId = R.id.star_rating
                if ((ViewFinder.findChildViewById(R.id.star_rating, rateView) as ImageView?) != null) {
                    missingId = R.id.rate_text
                    val tvRate = ViewFinder.findChildViewById(R.id.rate_text, rateView) as TextView?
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
                // Selector 24 requires the arrow icon but does not keep it. The filter spinner and
                // the tvTitle view go into SpinnerViewBinding.
                var missingId = R.id.spinner_arrow_icon
                if ((ViewFinder.findChildViewById(R.id.spinner_arrow_icon, spinnerView) as ImageView?) != null) {
                    missingId = R.id.filter_spinner
                    val spinner = ViewFinder.findChildViewById(R.id.filter_spinner, spinnerView) as AppCompatSpinner?
                    if (spinner != null) {
                        missingId = R.id.tvTitle
                        val tvFilter = ViewFinder.findChildViewById(R.id.tvTitle, spinnerView) as TextView?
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
                // Selector 25 checks five views for presence only and keeps just
                // header_progress_title. Here inventory_header_view must be a ConstraintLayout,
                // whereas selector 3 casts the same id to LinearLayoutCompat.
                val headerView = this.payload as IAHeaderView
                var missingId = 2131296629
                if ((ViewFinder.findChildViewById(2131296629, headerView) as ConstraintLayout?) != null) {
                    missingId = R.id.inventory_header_view
                    if ((ViewFinder.findChildViewById(R.id.inventory_header_view, headerView) as ConstraintLayout?) != null) {
                        missingId = 2131296875
                        if ((ViewFinder.findChildViewById(2131296875, headerView) as ImageView?) != null) {
                            missingId = 2131297628
                            if ((ViewFinder.findChildViewById(2131297628, headerView) as TextView?) != null) {
                                missingId = R.id.header_info_text
                                if ((ViewFinder.findChildViewById(R.id.header_info_text, headerView) as TextView?) != null) {
                                    missingId = R.id.header_progress_title
                                    val tvProgressTitle = ViewFinder.findChildViewById(R.id.header_progress_title, headerView) as TextView?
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
                // Selector 26 forwards to the activity's onBackPressed. It returns Unit after that
                // call, even if the activity finishes as a result.
                val activity = this.payload as MyAccountTripPreferencesComposeActivity
                activity.onBackPressed()
                return Unit
            }
            27 -> {
                val donateActivity = this.payload as DonateActivity
                // Selector 27 inflates the donate screen detached and requires each view in order,
                // from the back button to header_info_text.
                val root = donateActivity.layoutInflater.inflate(R.layout.donate_screen, null, false)
                var missingId = R.id.donate_back_button
                val btnBack = ViewFinder.findChildViewById(R.id.donate_back_button, root) as Button?
                if (btnBack != null) {
                    missingId = R.id.donate_submit_button
                    val btnDonate = ViewFinder.findChildViewById(R.id.donate_submit_button, root) as Button?
                    if (btnDonate != null) {
                        missingId = R.id.charities_list
                        val charitiesList = ViewFinder.findChildViewById(R.id.charities_list, root) as RecyclerView?
                        if (charitiesList != null) {
                            missingId = R.id.donate_checkbox
                            val checkbox = ViewFinder.findChildViewById(R.id.donate_checkbox, root) as CheckBox?
                            if (checkbox != null) {
                                missingId = R.id.common_toolbar
                                val tb = ViewFinder.findChildViewById(R.id.common_toolbar, root) as Toolbar?
                                if (tb != null) {
                                    missingId = R.id.common_toolbar_title
                                    if ((ViewFinder.findChildViewById(R.id.common_toolbar_title, root) as TextView?) != null) {
                                        missingId = R.id.details_header_title
                                        val tvDescription = ViewFinder.findChildViewById(R.id.details_header_title, root) as TextView?
                                        if (tvDescription != null) {
                                            missingId = 2131297530
                                            if ((ViewFinder.findChildViewById(2131297530, root) as TextView?) != null) {
                                                missingId = R.id.header_info_text
                                                val tvInfo = ViewFinder.findChildViewById(R.id.header_info_text, root) as TextView?
                                                if (tvInfo != null) {
                                                    // The binding is built by SevenViewBinding.bind from
                                                    // root, not from the locals found above. Those
                                                    // lookups only decide whether bind is reached, and
                                                    // they supply the missing-id message when a view is
                                                    // absent.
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
                // Selector 28 inflates the pass sheet detached. The numeric-id layout,
                // infoDivider, content_scroll_view, common_toolbar and common_toolbar_title are
                // checked for presence only.
                val passSheetFragment = this.payload as PassSheetFragment
                val root = passSheetFragment.layoutInflater.inflate(R.layout.which_pass_sheet, null, false)
                var missingId = R.id.pass_includes_card
                val sheetConsumers = ViewFinder.findChildViewById(R.id.pass_includes_card, root) as InfoCardView?
                if (sheetConsumers != null) {
                    missingId = R.id.pass_where_card
                    val sheetVehicles = ViewFinder.findChildViewById(R.id.pass_where_card, root) as InfoCardView?
                    if (sheetVehicles != null) {
                        missingId = R.id.pass_card_container
                        val punchCard = ViewFinder.findChildViewById(R.id.pass_card_container, root) as ConstraintLayout?
                        if (punchCard != null) {
                            missingId = R.id.dismiss_image_button
                            val btnDismiss = ViewFinder.findChildViewById(R.id.dismiss_image_button, root) as ImageButton?
                            if (btnDismiss != null) {
                                missingId = 2131296586
                                if ((ViewFinder.findChildViewById(2131296586, root) as ConstraintLayout?) != null) {
                                    missingId = R.id.infoDivider
                                    if (ViewFinder.findChildViewById(R.id.infoDivider, root) != null) {
                                        missingId = R.id.choose_pass_button
                                        // choose_pass_button must be a Button and
                                        // pass_sheet_intro_text a TextView. The locals' names do
                                        // not matter, because SixViewBinding takes its views by
                                        // argument position.
                                        val tvOfflinePayment = ViewFinder.findChildViewById(R.id.choose_pass_button, root) as Button?
                                        if (tvOfflinePayment != null) {
                                            missingId = R.id.pass_sheet_intro_text
                                            val tvPassID = ViewFinder.findChildViewById(R.id.pass_sheet_intro_text, root) as TextView?
                                            if (tvPassID != null) {
                                                missingId = R.id.content_scroll_view
                                                if ((ViewFinder.findChildViewById(R.id.content_scroll_view, root) as NestedScrollView?) != null) {
                                                    missingId = R.id.pass_learn_more_card
                                                    val sheetAccess = ViewFinder.findChildViewById(R.id.pass_learn_more_card, root) as InfoCardView?
                                                    if (sheetAccess != null) {
                                                        missingId = R.id.common_toolbar
                                                        if ((ViewFinder.findChildViewById(R.id.common_toolbar, root) as Toolbar?) != null) {
                                                            missingId = R.id.common_toolbar_title
                                                            if ((ViewFinder.findChildViewById(R.id.common_toolbar_title, root) as TextView?) != null) {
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
                // Catches every selector not matched above, including values past 28 and
                // negatives. AppBarBlurLayout is bound in place without inflation.
                val appBarBlurLayout = this.payload as AppBarBlurLayout
                var missingId = R.id.subtitle_collapsing_toolbar
                val collapsingToolbar =
                    ViewFinder.findChildViewById(R.id.subtitle_collapsing_toolbar, appBarBlurLayout) as SubtitleCollapsingToolbarLayout?
                if (collapsingToolbar != null) {
                    missingId = R.id.inventory_header_view
                    // inventory_header_view must be an InventoryHeaderView in this layout.
                    // Selectors 3 and 25 cast the same id to LinearLayoutCompat and
                    // ConstraintLayout, so each layout decides which class lives under the id.
                    val header = ViewFinder.findChildViewById(R.id.inventory_header_view, appBarBlurLayout) as InventoryHeaderView?
                    if (header != null) {
                        missingId = R.id.common_toolbar
                        val toolbar = ViewFinder.findChildViewById(R.id.common_toolbar, appBarBlurLayout) as CustomToolbar?
                        if (toolbar != null) {
                            // The collapsing toolbar, header and toolbar are all required, and
                            // appBarBlurLayout itself becomes the binding root.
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
