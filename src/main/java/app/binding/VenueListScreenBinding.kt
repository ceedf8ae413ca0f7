package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout venue_list_screen.
 */
class VenueListScreenBinding(
    private val viewRoot: LinearLayout,
    @JvmField val titleText: TextView,
    @JvmField val buttonView: Button,
    @JvmField val clearButton: ImageButton,
    @JvmField val inputView: EditText,
    @JvmField val spinnerView: AppCompatSpinner,
    @JvmField val footerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VenueListScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VenueListScreenBinding {
            val root = inflater.inflate(R.layout.venue_list_screen, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): VenueListScreenBinding = VenueListScreenBinding(
            view as LinearLayout,
            view.requireViewById(R.id.titleText),
            view.requireViewById(R.id.buttonView),
            view.requireViewById(R.id.clearButton),
            view.requireViewById(R.id.inputView),
            view.requireViewById(R.id.spinnerView),
            view.requireViewById(R.id.footerView),
        )
    }
}
