/*
 * Holds the toolbar, title, entry button and lottery button of the timed entry details fragment.
 * It also holds two nested bindings: ScreenFormRootBinding for the screenForm include and
 * TorsaTiaRefreshBinding for the refresh include. Every factory ends in bind, which casts the root
 * to CoordinatorLayout.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout timed_entry_details_fragment.
 */
class TorsaTiaDetailsFragmentBinding(
    private val viewRoot: CoordinatorLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val title: TextView,
    @JvmField val selectEntry: Button,
    @JvmField val lotteryButton: Button,
    @JvmField val screenForm: ScreenFormRootBinding,
    @JvmField val refresh: TorsaTiaRefreshBinding,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TorsaTiaDetailsFragmentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TorsaTiaDetailsFragmentBinding {
            val root = inflater.inflate(R.layout.timed_entry_details_fragment, parent, false)
            // A null parent with attachToParent true fails at the !!.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): TorsaTiaDetailsFragmentBinding = TorsaTiaDetailsFragmentBinding(
            view as CoordinatorLayout,
            view.requireViewById(R.id.toolbar),
            view.requireViewById(R.id.title),
            view.requireViewById(R.id.selectEntry),
            view.requireViewById(R.id.lotteryButton),
            ScreenFormRootBinding.bind(view.requireViewById(R.id.screenForm)),
            TorsaTiaRefreshBinding.bind(view.requireViewById(R.id.refresh)),
        )
    }
}
