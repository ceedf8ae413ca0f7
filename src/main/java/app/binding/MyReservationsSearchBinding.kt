/*
 * Holds the views of the search screen, which are passed in already resolved. There is no inflate
 * or bind here, so whoever constructs it must look up each view and supply the root.
 */
package app.binding

import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

/** View binding of the my-reservations search screen (layout my_reservations_search). */
class MyReservationsSearchBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val searchInput: EditText,
    @JvmField val clearButton: ImageButton,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val toolbar: Toolbar,
) : ViewBinding {
    /**
     * Returns the constructor's root unchanged.
     */
    override fun getRoot(): ConstraintLayout = viewRoot
}
