/*
 * Runs one of several view-model actions in a single coroutine body chosen by `kind`, and most of
 * the actions send a navigation or UI event into a view model's channel. create copies receiver,
 * input and kind into a fresh instance bound to the given continuation, and invoke starts that
 * copy. On its first pass invokeSuspend picks the branch by kind. A sending branch goes through
 * suspendAt, which records label 1 before starting the send, so a later resume takes the label
 * check and returns without running the branch again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.campground

import android.net.Uri
import android.os.Bundle
import app.belbenor.NavigateToOrdersAction
import app.belbenor.NavigateToPassDetailAction
import app.belbenor.PassActionListener
import app.weldanex.PassDetailViewModel
import app.pass.detail.NavigateToOrders
import app.pass.detail.NavigateToPassDetail
import app.pass.detail.PassDetailViewModel as PassDetailVm
import app.pass.types.BelbenorPassItem
import app.pdf.BuildUriEvent
import app.pdf.PdfViewModel
import app.pdf.PresentShareEvent
import app.passes.NavigateToWeldaNexDetails
import app.passes.NavigateToIAReservationPassDetail
import app.passes.NavigateToReservationPassDetail
import app.passes.PassListViewModel
import app.campground4.FacilityInfoViewModel
import app.campground4.NavigateToMap
import app.title.MapItem
import app.reservation3.VenueReservationViewModel
import app.cyravia.CampsiteSearchViewModel
import app.cyravia.CyraviaNavigationEvent
import app.campground.ui2.CampgroundViewModel
import app.campground.ui2.PresentShareDialog
import app.search.ui2.PassMapper
import app.urls.toUrlProvider
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.WeldaNexDto
import com.seltalor.r1smobile.model.BelbenorPassType
import com.seltalor.r1smobile.model.Pass
import com.seltalor.r1smobile.model.ReservationPass
import com.seltalor.r1smobile.model.isActive
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1

/**
 * receiver is the object a branch acts on and input is its argument; both are cast by kind, so a
 * pair that does not fit the kind fails with ClassCastException in create or invokeSuspend.
 */
class PassActionSuspendLambda(
    var receiver: Any?,
    val input: Any?,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {

    /**
     * Each kind casts to the types its branch expects, and kinds 1 and 16 pass the values through
     * uncast. Any kind not listed, whether 17 or a number such as 42, is rebuilt as kind 17, which
     * matches the CampgroundViewModel share branch.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return when (kind) {
            0 -> PassActionSuspendLambda(receiver as FacilityPhotoViewModel, input as Bundle, completion as Continuation<Any?>, 0)
            1 -> PassActionSuspendLambda(receiver, input, completion as Continuation<Any?>, 1)
            2 -> PassActionSuspendLambda(receiver as PassActionListener, input as BelbenorPassItem, completion as Continuation<Any?>, 2)
            3 -> PassActionSuspendLambda(receiver as PassActionListener, input as Pass, completion as Continuation<Any?>, 3)
            4 -> PassActionSuspendLambda(receiver as PassDetailVm, input as Pass, completion as Continuation<Any?>, 4)
            5 -> PassActionSuspendLambda(receiver as PassDetailVm, input as BelbenorPassType, completion as Continuation<Any?>, 5)
            6 -> PassActionSuspendLambda(receiver as List<*>, input, completion as Continuation<Any?>, 6)
            7 -> PassActionSuspendLambda(receiver as PdfViewModel, input as File, completion as Continuation<Any?>, 7)
            8 -> PassActionSuspendLambda(receiver as PdfViewModel, input as Uri, completion as Continuation<Any?>, 8)
            9 -> PassActionSuspendLambda(receiver as PassListViewModel, input as WeldaNexDto, completion as Continuation<Any?>, 9)
            10 -> PassActionSuspendLambda(receiver as PassListViewModel, input as ReservationPass, completion as Continuation<Any?>, 10)
            11 -> PassActionSuspendLambda(receiver as PassListViewModel, input as String, completion as Continuation<Any?>, 11)
            12 -> PassActionSuspendLambda(receiver as PassDetailViewModel, input as String, completion as Continuation<Any?>, 12)
            13 -> PassActionSuspendLambda(receiver as FacilityInfoViewModel, input as MapItem, completion as Continuation<Any?>, 13)
            14 -> PassActionSuspendLambda(receiver as VenueReservationViewModel, input as ApiError?, completion as Continuation<Any?>, 14)
            15 -> PassActionSuspendLambda(receiver as CampsiteSearchViewModel, input as CyraviaNavigationEvent, completion as Continuation<Any?>, 15)
            16 -> PassActionSuspendLambda(receiver, input, completion as Continuation<Any?>, 16)
            else -> PassActionSuspendLambda(receiver as CampgroundViewModel, input as String, completion as Continuation<Any?>, 17)
        }
    }

    override fun invoke(p1: Continuation<Any?>): Any? {
        // The action never runs on this instance: each call builds a fresh copy whose label starts
        // at 0, so two calls do not share resume state.
        return (create(p1) as PassActionSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    /**
     * A label of 0 means not started, and 1 means a send was started, so the next invokeSuspend
     * call is its resumption.
     */
    var label = 0

    // Runs [block] with this lambda as its completion; returns COROUTINE_SUSPENDED while the block is suspended.
    private fun suspendAt(state: Int, block: suspend () -> Any?): Any? {
        // The label must be set before the block starts: if the block suspends and later resumes
        // through this continuation, invokeSuspend has to see 1 and skip dispatching again.
        label = state
        return block.startCoroutineUninterceptedOrReturn(this)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Resumed after the suspended step finished.
        if (label != 0) {
            // Any label other than 1 is rejected, except that kind 6 also accepts 2.
            if (label != 1 && !(kind == 6 && label == 2)) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Rethrows a failure reported by the resumed send, such as one from a closed channel.
            val value = result.getOrThrow()
            // Only kind 16 hands back the resumed value; every other kind reports Unit.
            return if (kind == 16) value else Unit
        }
        // A failure passed in at start is rethrown before any branch runs.
        result.getOrThrow()
        val outcome: Any? = when (kind) {
            0 -> {
                Unit
            }
            1 -> {
                Unit
            }
            2 -> {
                Unit
            }
            3 -> {
                Unit
            }
            4 -> {
                val vm = receiver as PassDetailVm
                // The vm.passes list is read when the block runs and is sent together with the
                // selected pass.
                suspendAt(1) { vm.eventChannel.send(NavigateToPassDetail(input as Pass, vm.passes)) }
            }
            5 -> {
                val vm = receiver as PassDetailVm
                // The pass type becomes a URL provider before the orders event is built.
                suspendAt(1) { vm.eventChannel.send(NavigateToOrders((input as BelbenorPassType).toUrlProvider())) }
            }
            6 -> {
                Unit
            }
            7 -> {
                val vm = receiver as PdfViewModel
                suspendAt(1) { vm.eventChannel.send(BuildUriEvent(input as File)) }
            }
            8 -> {
                val vm = receiver as PdfViewModel
                suspendAt(1) { vm.eventChannel.send(PresentShareEvent(input as Uri)) }
            }
            9 -> Unit
            10 -> Unit
            11 -> Unit
            12 -> Unit
            13 -> {
                val vm = receiver as FacilityInfoViewModel
                val item = input as MapItem
                // The coordinates are read from the map item when the send starts.
                suspendAt(1) { vm.events.send(NavigateToMap(item.facilityLatitude, item.facilityLongitude)) }
            }
            14 -> Unit
            15 -> Unit
            16 -> Unit
            else -> {
                val vm = receiver as CampgroundViewModel
                // The input string becomes the url of the share dialog event.
                suspendAt(1) { vm.alertsEvents.send(PresentShareDialog(url = input as String)) }
            }
        }
        // COROUTINE_SUSPENDED is passed up so the caller waits for the resume. A send that
        // finished at once is reported as Unit, and kind 16 returns its own branch value.
        if (kind == 16 || outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Unit
    }
}
