/*
 * Binds the time filters layout. inflate always inflates without a parent, and bind casts the root
 * to LinearLayout and looks up the toolbar, filter container, clear button, progress bar and
 * result count by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** The views of the time filters screen (layout activity_time_filters). */
class ActivityTimeFiltersBinding(
    private val rootView: LinearLayout,
    @JvmField val actionToolbar: Toolbar,
    @JvmField val filtersContainer: LinearLayout,
    @JvmField val clearButton: TextView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val resultCountTextView: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTimeFiltersBinding =
            bind(inflater.inflate(R.layout.activity_time_filters, null, false))

        /**
         * Throws ClassCastException if the root is not a LinearLayout, and requireViewById throws
         * if any of the five ids is missing.
         */
        @JvmStatic
        fun bind(view: View) = ActivityTimeFiltersBinding(
            view as LinearLayout,
            view.requireViewById(R.id.actionToolbar),
            view.requireViewById(R.id.filtersContainer),
            view.requireViewById(R.id.clearButton),
            view.requireViewById(R.id.progressBar),
            view.requireViewById(R.id.resultCountTextView),
        )
    }
}
