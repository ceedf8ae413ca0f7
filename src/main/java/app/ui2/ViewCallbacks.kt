/*
 * Declares callbacks for a view host: subclasses must supply per-position measuring, child layout
 * and scrolling, orientation and drag permission. Item count, view type and binding default to
 * zero or do nothing. The companion appends one element to an Appendable.
 */
package app.ui2

import android.view.View
import java.io.IOException

abstract class ViewCallbacks {
    abstract fun measureWidth(position: Int, view: View): Int
    abstract fun measureHeight(position: Int, view: View): Int
    abstract fun setOrientation(orientation: Int)
    abstract fun layoutChild(view: View, width: Int, height: Int)
    abstract fun scrollChild(view: View, parentWidth: Float, parentHeight: Float)
    abstract fun canDragItem(position: Int, view: View): Boolean
    open fun getItemCount(): Int = 0
    open fun getViewType(view: View): Int = 0
    open fun bindView(position: Int, view: View) {}

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun Appendable.appendElement(element: Any?, transform: ((Any?) -> CharSequence)?) {
            when {
                transform != null -> append(transform(element))
                // With no transform, a null element matches CharSequence? and goes to append(null)
                // rather than toString.
                element is CharSequence? -> append(element)
                element is Char -> append(element)
                else -> append(element.toString())
            }
        }
    }
}
