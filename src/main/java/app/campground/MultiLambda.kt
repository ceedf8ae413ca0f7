/*
 * Packs many small callbacks into one callable class: the constructor stores an integer selector
 * and two untyped captured values, and invoke() switches on the selector, casts both values to the
 * types that branch expects and runs it. Several branches return a view-model factory, taking it
 * from a lazily resolved owner when that owner supplies one and falling back to a fragment
 * otherwise. Others update sheet or drag state, stop or schedule work, refine types, resolve
 * reflected functions or format annotations. Branch 27 creates new instances with selector 28, so
 * those two branches work as a pair. A selector paired with values of the wrong types fails at the
 * first cast.
 */
package app.campground

import android.animation.ValueAnimator
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.work.impl.WorkDatabase
import app.actions2.DatabaseCallback
import app.actions2.HostItem
import app.actions2.HostState
import app.actions2.ItemFilter
import app.actions2.ScreenState
import app.actions2.SheetState
import app.actions2.SheetStateAction
import app.actions2.SheetValue
import app.animation.AnimatorRegistry
import app.animation.RegistryListener
import app.annotations.EntryFormatter
import app.campground.seasons.CampgroundSeasonsFragment
import app.campground2.CampgroundFragment
import app.collection.SlotSet
import app.constraints.ConstraintController
import app.constraints.ConstraintListener
import app.decoding.ResponseDecoder
import app.dispatch.TaskRunner
import sequences.ActionInvoker
import app.http.HttpCall
import app.http.HttpResponse
import app.input.Holder
import app.input.InputData
import app.belbenor.FragmentHost
import app.maps.MapHolder
import app.nodes.Source
import app.passes.PassListFragment
import app.reflect.ArgumentTypeLoader
import app.reflect.ArgumentsLoader
import app.reflect.Failure
import app.reflect.Mangling
import app.reflect.MemberDescription
import app.reflect.ResolverHolder
import app.reflect.TypeArgsHolder
import app.reservation.MyReservationsFragment
import app.reservation.ui.WorkDatabaseHolder
import app.reservation.ui.WorkForceStopper
import app.runtime.CompositionOwner
import app.search.ui.UnlockWalletFragment
import app.tasks.DispatchRunnable
import app.telemetry.MapTelemetryHolder
import app.types.TypeHolder
import app.units.ScreenDensity
import com.seltalor.r1smobile.activities.account.reservation.myreservations.MyReservationsMainFragment
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.reservationdetail.PassReservationDetailFragment
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.module.MapTelemetry
import com.mapbox.maps.plugin.animation.animator.CameraAnimator
import com.mapbox.maps.threading.AnimationThreadController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.nio.charset.Charset
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.refineTypes
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

/** Runs one of several small callbacks, chosen by [rawType], on the two captured values. */
class MultiLambda(
    @JvmField val rawType: Int,
    @JvmField val form: Any?,
    @JvmField val target: Any?
) : () -> Any? {

    /**
     * Each branch assumes fixed types for form and target, and selectors outside 0..28 fall into
     * the annotation-formatting else branch rather than failing.
     */
    override fun invoke(): Any? = when (rawType) {
         // Forcing the Lazy resolves its owner; the owner's own factory wins when it has one, and
         // the fragment in form is used only when the owner does not implement the interface.
         0 -> ((target as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory ?: (form as ReservationListFragment).defaultViewModelProviderFactory
         // Moves the drag state to the requested value and then records it as current; the order
         // lets the offset settle before the current value changes.
         1 -> with(form as ScreenState) {
            val scope = dragScope
            val value = target
            // A NaN position means the value has no anchor, so the offset and velocity are left as
            // they are and only the current value is updated.
            val position = anchors().positionOf(value)
            if (!position.isNaN()) {
                val owner = scope.state
                owner.offset.set(position)
                // Velocity is reset to zero so the jump to the anchor does not carry momentum from
                // a previous drag.
                owner.lastVelocity.set(0.0F)
                setDragTarget(null)
            }
            setCurrentValue(value)
            Unit
        }
         2 -> {
            (form as SheetState).density = target as ScreenDensity?
            Unit
        }
         // Returns true whether or not the change is allowed, so callers cannot tell from the
         // result whether the launch happened.
         3 -> with(form as SheetState) {
            // The launch runs only when the anchored state accepts PartiallyExpanded; a rejected
            // value leaves the sheet untouched.
            if (anchoredState.confirmValueChange(SheetValue.PartiallyExpanded)) {
                (target as CoroutineScope).launch(block = SheetStateAction(this, null, 3))
            }
            true
        }
         // Removes entries matching the item from the host's list, but never the current one.
         4 -> {
            val item = form as HostItem
            with(target as HostState) {
                // When the item is current nothing is removed and no recomposition is requested.
                if (item != current) {
                    items.removeAll(ItemFilter(item, 1))
                    val recomposeScope = scope
                    if (recomposeScope != null) {
                        // Invalidation is skipped when there is no scope or the scope has no
                        // owner.
                        recomposeScope.owner?.invalidate(recomposeScope, null)
                    }
                }
            }
            Unit
        }
         // Walks a packed slot set eight slots per metadata word and passes every in-use element
         // to the owner's observe().
         5 -> {
            val slots = form as SlotSet
            val owner = target as CompositionOwner
            val elements = slots.elements
            val metadata = slots.metadata
            // The last word is treated separately; with fewer than two metadata words lastIndex is
            // negative and nothing is visited.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var word = metadata[i]
                    // Skip groups with no slot in use; a byte below 0x80 marks a full slot
                    if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // For i below lastIndex, i - lastIndex is negative, its inverse is
                        // non-negative and ushr 31 gives 0, so count is 8. At i == lastIndex the
                        // difference is 0, its inverse is -1, ushr 31 gives 1 and count is 7.
                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            if ((word and 0xffL) < 128L) {
                                // Element index is word index times eight plus the byte position,
                                // so byte 3 of word 2 maps to element 19.
                                owner.observe(elements[(i shl 3) + j])
                            }
                            // Shifting by one byte brings the next slot's metadata into the low
                            // byte for the next test.
                            word = word shr 8
                        }
                        // Only the last word yields a count below 8, so this ends the scan after
                        // the final word when that word had live slots.
                        if (count != 8) {
                            break
                        }
                    }
                    // Also ends the scan when the final word was skipped as having no live slot.
                    if (i == lastIndex) {
                        break
                    }
                    i++
                }
            }
            Unit
        }
         // Same owner-first factory lookup as branch 0, falling back to a CampgroundFragment.
         6 -> ((target as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory ?: (form as CampgroundFragment).defaultViewModelProviderFactory
         7 -> ((target as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory ?: (form as FragmentHost).defaultViewModelProviderFactory
         // Refines the constructor's supertypes with the holder's refiner and returns the refined
         // collection.
         8 -> (form as TypeHolder).refiner.refineTypes((target as AbstractTypeConstructor).supertypes)
         // Computes the wrapped type through c and refines it with the refiner in form.
         9 -> (form as KotlinTypeRefiner).refineType((target as LazyWrappedType).c.invoke() as KotlinTypeMarker)
        10 -> ((target as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory ?: (form as CampgroundSeasonsFragment).defaultViewModelProviderFactory
        11 -> {
            val supertypes = (form as NewCapturedTypeConstructor).supertypes
            val refiner = target as KotlinTypeRefiner
            // Each supertype is refined one by one, so the result keeps the supertypes' order.
            supertypes.map { it.refine(refiner) }
        }
        12 -> ((target as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory ?: (form as UnlockWalletFragment).defaultViewModelProviderFactory
        // Detaches one listener from the shared tracker.
        13 -> {
            val tracker = (form as ConstraintController).tracker
            val listener = target as ConstraintListener
            synchronized(tracker.lock) {
                // Tracking stops only when this call actually removed the listener and left the
                // list empty; removing an absent listener twice does not stop it again.
                if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                    tracker.stopTracking()
                }
            }
            Unit
        }
        14 -> ((target as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory ?: (form as MyReservationsMainFragment).defaultViewModelProviderFactory
        // Queues a database action built from this holder and the UUID, then asks the scheduler
        // helper to run with the holder's configuration and schedulers.
        15 -> with(form as WorkDatabaseHolder) {
            val database = workDatabase
            val id = target as UUID
            database.t(ActionInvoker(DispatchRunnable(18, this, id), 24))
            WorkForceStopper.schedule(configuration, database, schedulers)
            Unit
        }
        16 -> {
            val name = form as String
            with(target as WorkDatabaseHolder) {
                val database = workDatabase
                // Same as branch 15 but keyed by a name string instead of an id.
                database.t(ActionInvoker(TaskRunner(database, name, this, 13), 24))
                WorkForceStopper.schedule(configuration, database, schedulers)
                Unit
            }
        }
        17 -> (form as DatabaseCallback).invoke(target as WorkDatabase)
        18 -> ((target as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory ?: (form as PassListFragment).defaultViewModelProviderFactory
        19 -> {
            (form as Holder).onEvent.invoke(target as InputData)
            Unit
        }
        20 -> ((target as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory ?: (form as PassReservationDetailFragment).defaultViewModelProviderFactory
        // Stores the value read from the source in the shared reference, so a caller that captured
        // the same ObjectRef sees it after invoke.
        21 -> {
            (form as Ref.ObjectRef<Any?>).element = (target as Source).readValue()
            Unit
        }
        22 -> ((target as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory ?: (form as MyReservationsFragment).defaultViewModelProviderFactory
        23 -> {
            // Decodes the whole response body into a string using the decoder's charset.
            val decoder = (form as HttpCall).decoder as ResponseDecoder
            val response = target as HttpResponse
            String(response.body.bytes(), decoder.charset as Charset)
        }
        // Pairs the map with the telemetry object in a new holder and returns it.
        24 -> MapTelemetryHolder((form as MapHolder).map as MapboxMap, target as MapTelemetry)
        // Finds the one function or constructor in the container whose mangled JVM signature
        // equals the holder's signature.
        25 -> {
            val holder = form as ResolverHolder
            val container = holder.container
            val name = target as String
            val signature = holder.signature
            // The name "<init>" selects constructors; any other name looks up functions of that
            // name.
            val members = if (name == "<init>") {
                container.constructors().toList()
            } else {
                container.functionsNamed(Name.identifier(name))
            }
            val functions = members.filter {
                Mangling.signatureOf(it as FunctionDescriptor).text() == signature
            }

            // Zero or several matches both fail; for example, two overloads with identical
            // signature text give size 2 and throw, listing every candidate or "no members found"
            // when the name had none.
            if (functions.size != 1) {
                val allMembers = members.joinToString("\n", transform = MemberDescription.INSTANCE)
                throw Failure(
                    "Function '$name' (JVM signature: $signature) not resolved in $container:" +
                        (if (allMembers.isEmpty()) " no members found" else "\n$allMembers")
                )
            }
            functions.single()
        }
        // Converts the type's arguments into reflection projections, returning an empty list when
        // there are none.
        26 -> {
            val holder = form as TypeArgsHolder
            val arguments = holder.type.arguments
            if (arguments.isEmpty()) {
                emptyList<KTypeProjection>()
            } else {
                // One shared lazy list of Java arguments serves every argument, computed at most
                // once in use though PUBLICATION allows concurrent first computations.
                val javaArguments = lazy(LazyThreadSafetyMode.PUBLICATION, ArgumentsLoader(holder, 0))
                val computeJavaType = target as (() -> Any?)?
                arguments.mapIndexed { index, projection ->
                    if (projection.isStarProjection) {
                        KTypeProjection.STAR
                    } else {
                        // A Java type loader is attached only when target supplied a non-null
                        // callback; otherwise each argument type has none.
                        val type = TypeArgsHolder(
                            projection.type,
                            if (computeJavaType != null) ArgumentTypeLoader(holder, index, javaArguments) else null
                        )
                        // Maps each compiler variance to the matching reflection variance, so an
                        // out-projected argument becomes KVariance.OUT.
                        when (projection.projectionKind) {
                            Variance.INVARIANT -> KTypeProjection(KVariance.INVARIANT, type)
                            Variance.IN_VARIANCE -> KTypeProjection(KVariance.IN, type)
                            Variance.OUT_VARIANCE -> KTypeProjection(KVariance.OUT, type)
                        }
                    }
                }
            }
        }
        // Registers camera animators, logging and returning early at the first element that is not
        // a CameraAnimator.
        27 -> run {
            val registry = target as AnimatorRegistry
            val animators = form as Array<out ValueAnimator>
            for (animator in animators) {
                if (animator is CameraAnimator<*>) {
                    @Suppress("UNCHECKED_CAST")
                    AnimationThreadController.postOnAnimatorThread(MultiLambda(28, animator, registry) as () -> Unit)
                } else {
                    MapboxLogger.logE("Mbgl-CameraManager", "All animators must be CameraAnimator's to be registered!")
                    // Returning here skips the addAll below, so none of the array is added to the
                    // registry, though posts for earlier elements are already queued.
                    return@run Unit
                }
            }
            // The cast cannot fail here because every element passed the check in the loop.
            registry.animators.addAll(animators.map { it as CameraAnimator<*> })
            Unit
        }
        28 -> {
            (form as CameraAnimator<*>).i(RegistryListener(target as AnimatorRegistry, 0))
            Unit
        }
        else -> {
            // Renders an annotation as text: the at sign, the class's canonical name, then the
            // entries in parentheses.
            val annotationClass = form as Class<*>
            val values = target as Map<*, *>
            buildString {
                append('@')
                append(annotationClass.canonicalName)
                // Prefix and postfix are always written, so an empty map gives "@Name()" and two
                // entries give "@Name(a, b)" in the entry formatter's form.
                values.entries.joinTo(this, ", ", "(", ")", transform = EntryFormatter.INSTANCE)
            }
        }
    }
}
