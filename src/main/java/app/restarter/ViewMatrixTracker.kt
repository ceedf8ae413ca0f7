/*
 * Serves one of two roles, chosen by the constructor. With a saved-state owner, it guards a single
 * attachment made while that owner's lifecycle is INITIALIZED. With a transform function, it
 * caches the matrix the function writes for a view. In the matrix role, computeMatrix refills the
 * matrix only after invalidate and reuses its cached array when the matrix is unchanged. getMatrix
 * then derives a second cached array from it and returns null when that derivation fails.
 */
package app.restarter

import V2.e_2
import X0.A_2
import X0.n_2
import android.graphics.Matrix
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import c9.y_2
import savedstate.f_2
import app.ui.layout.K_2

class ViewMatrixTracker {
    // Either the lifecycle owner (registry role) or the matrix transform (matrix role)
    val owner: Any
    var onAttachedToWindow: (() -> Unit)? = null
    var stateObject: y_2? = null
    var registryMap: LinkedHashMap<Any?, Any?>? = null
    var attached = false
    var matrixDirty = false
    /**
     * Kept apart from matrixDirty: getMatrix clears this flag and computeMatrix clears the other,
     * so invalidate must set both.
     */
    var transformDirty = false
    var matrixValid = true
    var lastMatrix: Matrix? = null
    var tempMatrix: Matrix? = null
    var resultMatrix: FloatArray? = null
    var matrixCache: FloatArray? = null

    constructor(owner: f_2, onAttachedToWindow: () -> Unit) {
        this.owner = owner
        this.onAttachedToWindow = onAttachedToWindow
        stateObject = y_2(7)
        registryMap = LinkedHashMap()
    }

    constructor(transform: (Any?, Matrix) -> Unit) {
        owner = transform
        matrixDirty = true
        transformDirty = true
    }

    fun getMatrix(view: Any?): FloatArray? {
        val m = matrixCache ?: A_2.a().also { matrixCache = it }
        if (transformDirty) {
            matrixValid = K_2.w(computeMatrix(view), m)
            transformDirty = false
        }
        return if (matrixValid) m else null
    }

    @Suppress("UNCHECKED_CAST")
    fun computeMatrix(view: Any?): FloatArray {
        val result = resultMatrix ?: A_2.a().also { resultMatrix = it }
        if (!matrixDirty) {
            return result
        }

        val temp = tempMatrix ?: Matrix().also { tempMatrix = it }
        (owner as (Any?, Matrix) -> Unit).invoke(view, temp)

        val last = lastMatrix
        // The transform has just written into temp. If temp equals the previous matrix, the cached
        // array stays as it is. Otherwise the array is refilled and the two Matrix objects swap,
        // so from the second change on, the next call writes into the old one instead of
        // allocating.
        if (last == null || temp != last) {
            n_2.t(temp, result)

            tempMatrix = last
            lastMatrix = temp
        }

        matrixDirty = false
        return result
    }

    fun invalidate() {
        matrixDirty = true
        transformDirty = true
    }

    fun attach() {
        val lifecycleOwner: LifecycleOwner = owner as f_2
        // Attachment is allowed only while the owner's lifecycle is still INITIALIZED, and only
        // once.
        if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException(
                "Restarter must be created only during " + "owner's initialization stage"
            )
        }
        if (attached) {
            throw IllegalStateException("SavedStateRegistry was already attached.")
        }
        // The callback runs before the lifecycle observer is added. It is non-null here only if
        // set by the owner constructor, the one that sets it.
        onAttachedToWindow!!.invoke()
        lifecycleOwner.lifecycle.addObserver(e_2(this, 2))
        attached = true
    }

}
