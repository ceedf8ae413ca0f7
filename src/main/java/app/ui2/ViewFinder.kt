package app.ui2

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Looks up a child view of a view binding's root by id, the id first; null when it is absent.
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)

    @JvmStatic
    fun find(id: Int, view: View): View? = findChildViewById(id, view)

    @JvmStatic
    fun findChild(id: Int, view: View): View? = findChildViewById(id, view)

    @JvmStatic
    fun findChildView(id: Int, view: View): View? = findChildViewById(id, view)

    @JvmStatic
    fun findChildById(id: Int, view: View): View? = findChildViewById(id, view)
}

typealias ViewLookup = ViewFinder

/** The same lookup under the names that the Java view bindings call. */
object ViewBinder {
    @JvmStatic
    fun findView(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
