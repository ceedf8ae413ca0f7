/*
 * Holds the alert, three buttons, image button, text input, refresh layout, list and loading
 * include of the timed entry list form. Every factory ends in bind, which finds each view by id
 * and wraps the loading include in its own LoadingViewBinding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.AlertView

/**
 * View binding of layout timed_entry_list_form.
 */
class TimedEntryListFormBinding(
    private val viewRoot: LinearLayout,
    @JvmField val alertView: AlertView,
    @JvmField val firstButton: Button,
    @JvmField val secondButton: Button,
    @JvmField val thirdButton: Button,
    @JvmField val imageButton: ImageButton,
    @JvmField val inputText: EditText,
    @JvmField val refreshLayout2: SwipeRefreshLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val loading: LoadingViewBinding,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TimedEntryListFormBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TimedEntryListFormBinding {
            // With attachToRoot false, the parent only supplies layout params. The view joins the
            // parent on the next line, and only if attachToParent is true.
            val root = inflater.inflate(R.layout.timed_entry_list_form, parent, false)
            // attachToParent true with a null parent throws NullPointerException at the !!.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): TimedEntryListFormBinding = TimedEntryListFormBinding(
            view as LinearLayout,
            view.requireViewById(R.id.alertView),
            view.requireViewById(R.id.firstButton),
            view.requireViewById(R.id.secondButton),
            view.requireViewById(R.id.thirdButton),
            view.requireViewById(R.id.imageButton),
            view.requireViewById(R.id.inputText),
            view.requireViewById(R.id.refreshLayout2),
            view.requireViewById(R.id.recyclerView),
            LoadingViewBinding.bind(view.requireViewById(R.id.loading)),
        )
    }
}
