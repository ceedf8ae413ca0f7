/*
 * Binds the timed-entry list screen: the coordinator root, its app bar and two included layouts,
 * each wrapped by its own binding built from the include's id. Inflation always goes through bind,
 * so the nested bindings are created together with the outer one.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout

/**
 * View binding of layout fragment_timed_entry_list.
 */
class FragmentTimedEntryListBinding(
    private val viewRoot: CoordinatorLayout,
    @JvmField val appBar: AppBarBlurLayout,
    @JvmField val content: TimedEntryListContentBinding,
    @JvmField val form: TimedEntryListFormBinding,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentTimedEntryListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTimedEntryListBinding {
            val root = inflater.inflate(R.layout.fragment_timed_entry_list, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The nested bindings receive the included roots found by the ids content and form; a
         * missing include throws from requireViewById before its nested bind is called.
         */
        @JvmStatic
        fun bind(view: View): FragmentTimedEntryListBinding = FragmentTimedEntryListBinding(
            view as CoordinatorLayout,
            view.requireViewById(R.id.appBar),
            TimedEntryListContentBinding.bind(view.requireViewById(R.id.content)),
            TimedEntryListFormBinding.bind(view.requireViewById(R.id.form)),
        )
    }
}
