/*
 * Provides one two-argument callback whose action is chosen by kind. Most kinds write a tagged
 * error line through LogHelper.print from a1 and a2. Kind 9 throws, kind 10 does nothing, and
 * kinds 26 to 28 emit a composable into the Composer passed as a1. Kinds 16 and 17 are fold steps
 * over CoroutineContext elements and are the only kinds that return a value other than Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.campground

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui2.Divider
import app.ui2.EmptyPaddedBox
import app.ui2.Gap
import app.actions.invokeComposable
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Fixed for the instance; values 0 to 28 have their own branches, and any other value falls to the
 * trip preferences log line.
 */
class ErrorLogHandler(
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is discarded, so the result matches ErrorLogHandler(kind).
     */
    constructor(ignored: Int, kind: Int) : this(kind)

    /**
     * In the logging branches a1 and a2 are concatenated as they are, so a null argument prints as
     * null and no cast is made.
     */
    override fun invoke(a1: Any?, a2: Any?): Any? {
        when (kind) {

            0 -> LogHelper.print(
                "PhotosViewModel",
                "Error getFacilityMedia: " + a1 + " throwable: " + a2
            )

            1 -> LogHelper.print(
                "PhotosViewModel",
                "error searchCyravia: "  + a1 + " throwable: " + a2
            )

            2 -> LogHelper.print("PhotosViewModel", "Error search: " + a1 + " throwable: " + a2)

            // Kinds 3 and 4 log only a1 and ignore a2; a null a1 prints as null and does not
            // throw.
            3 -> LogHelper.print("ActivityPassFragment getSummary", a1.toString())

            4 -> LogHelper.print("ActivityPassFragment Get Alert", a1.toString())

            5 -> LogHelper.print(
                "RulesAndCancellationsViewModel",
                "Error search: "       + a1 + " throwable: " + a2
            )

            6 -> LogHelper.print(
                "RulesAndCancellationsViewModel",
                "Error getCampground: " + a1 + " throwable: " + a2
            )

            7 -> LogHelper.print(
                "RulesAndCancellationsViewModel",
                "Error getCyravia: "  + a1 + " throwable: " + a2
            )

            8 -> {
                // The ApiError message takes priority and the throwable's message is the fallback;
                // if both are null, null is logged. An argument of another type throws
                // ClassCastException.
                val message = (a1 as ApiError?)?.message ?: (a2 as Throwable?)?.message
                LogHelper.print(
                    "BelbeNorViewModel",
                    "Error fetching belbenor passes: " + message
                )
            }

            // This kind never returns normally: it throws a1 when it is a non-null ApiError and
            // otherwise throws Error("Unknown error").
            9 -> throw (a1 as ApiError?) ?: Error("Unknown error")

            // Kind 10 is a no-op that returns Unit.
            10 -> Unit

            11 -> LogHelper.print(
                "SeasonAndFeesViewModel",
                "Error getRates: "         + a1 + " throwable: " + a2
            )

            12 -> LogHelper.print(
                "SeasonAndFeesViewModel",
                "Error getReleases: "      + a1 + " throwable: " + a2
            )

            13 -> LogHelper.print(
                "SeasonAndFeesViewModel",
                "Error searchCyravia: "  + a1 + " throwable: " + a2
            )

            14 -> LogHelper.print(
                "SeasonAndFeesViewModel",
                "error getCampground: "    + a1 + " throwable: " + a2
            )

            15 -> LogHelper.print(
                "SeasonAndFeesViewModel",
                "error search: "           + a1 + " throwable: " + a2
            )

            // Fold step that joins context elements into a comma-separated text.
            16 -> {
                val acc = a1 as String
                val element = a2 as CoroutineContext.Element
                // The empty accumulator check omits the separator before the first element;
                // folding elements A then B from an empty start gives "A", then "A, B".
                return if (acc.length == 0) element.toString() else acc + ", " + element
            }

            // Fold step that adds an element to a context, keeping the interceptor last.
            17 -> {
                val acc = a1 as CoroutineContext
                val element = a2 as CoroutineContext.Element
                // An element with the same key is removed first, so the new element replaces it
                // instead of appearing twice.
                val removed = acc.minusKey(element.key)
                if (removed === EmptyCoroutineContext) {
                    return element
                }
                // When there is no interceptor, the element is appended on the right: acc holding
                // A plus element E gives (A, E).
                val interceptor = removed[ContinuationInterceptor]
                if (interceptor == null) {
                    return CombinedContext(removed, element)
                }
                val left = removed.minusKey(ContinuationInterceptor)
                return if (left === EmptyCoroutineContext) {
                    CombinedContext(element, interceptor)
                } else {
                    CombinedContext(CombinedContext(left, element), interceptor)
                }
            }

            18 -> LogHelper.print(
                "CampsiteFragment",
                "Error getCampground: "   + a1 + " throwable: " + a2
            )

            19 -> LogHelper.print("CampsiteFragment", "Error search: " + a1 + " throwable: " + a2)

            20 -> LogHelper.print(
                "CampsiteFragment",
                "Error get primary image: " + a1 + " throwable: " + a2
            )

            21 -> LogHelper.print("CampsiteFragment", "Error getSummary: " + a1 + " throwable: " + a2)

            22 -> LogHelper.print("CampsiteFragment", "Error isFavorite: " + a1 + " throwable: " + a2)

            23 -> LogHelper.print(
                "CampsiteFragment",
                "Error getShoppingCart: " + a1 + " throwable: " + a2
            )

            // Both arguments are ignored for this kind.
            24 -> LogHelper.print("FAVORITES", "Error updating favorites group")

            25 -> LogHelper.print("FAVORITES", "Error: " + a1 + " thr: " + a2)

            // Kinds 26 to 28 use a1 as the Composer and ignore a2.
            26 -> invokeComposable(a1 as Composer) { EmptyPaddedBox() }

            27 -> invokeComposable(a1 as Composer) { Divider() }

            28 -> invokeComposable(a1 as Composer) { Gap() }

            else -> LogHelper.print(
                "TripPreferencesViewModel",
                "Error fetching trip preferences: " + (a1 as ApiError?)?.message + " - " + (a2 as Throwable?)?.message
            )
        }
        // The common result for every branch that has not already returned or thrown.
        return Unit
    }
}
