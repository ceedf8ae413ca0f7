/*
 * Holds the suspended state of the fragment's loadCampgroundData, keeping its values in fields
 * across a suspension. invokeSuspend stores the result, sets the sign bit of label and calls
 * loadCampgroundData again with this object.
 */
package app.campground3

import com.seltalor.r1smobile.activities.camping.campground.detail.CampgroundDetailsFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.t_2

internal class CampgroundDetailsContinuation(
    private val owner: CampgroundDetailsFragment,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var detailsFragment: CampgroundDetailsFragment? = null

    var refHolder: t_2? = null

    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return owner.loadCampgroundData(this)
    }
}
