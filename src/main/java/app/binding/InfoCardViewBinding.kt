package app.binding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding

/** View binding of an InfoCardView: its icon row and its text. */
class InfoCardViewBinding(
    @JvmField val a: View,
    @JvmField val b: LinearLayoutCompat,
    @JvmField val c: TextView,
) : ViewBinding {
    override fun getRoot(): View = a
}
