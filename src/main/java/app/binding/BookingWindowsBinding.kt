/*
 * Holds the views of an inflated booking_windows layout: the ConstraintLayout root and one text
 * view, looked up once by id in bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout booking_windows.
 */
class BookingWindowsBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val bookingWindowsText: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BookingWindowsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BookingWindowsBinding {
            // Passing the parent only sets the root's layout params. The root is attached on the
            // next line, and attachToParent true with a null parent throws NullPointerException.
            val root = inflater.inflate(R.layout.booking_windows, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Throws ClassCastException when the root is not a ConstraintLayout.
         */
        @JvmStatic
        fun bind(view: View): BookingWindowsBinding = BookingWindowsBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.bookingWindowsText),
        )
    }
}
