package app.ui2

import android.view.View

/** The child-view lookup under the names that the Java view bindings call, the id first. */
object ViewBindings {
    @JvmStatic
    fun findView(id: Int, view: View): View? = androidx.viewbinding.ViewBindings.findChildViewById(view, id)

    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? = findView(id, root)

    @JvmStatic
    fun findOptionalView(id: Int, view: View): View? = findView(id, view)
}
