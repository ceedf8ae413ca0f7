/*
 * Binds lorro_vio_landing_content: a LinearLayout with a refresh layout, a progress bar, two
 * buttons, two cards, a content layout, a title and three included sections, each bound by its own
 * binding class. bind resolves all of them at once, so inflating this layout also builds the
 * details, form and scroll bindings. LorroVioLandingFragmentBinding creates it from its content
 * include.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout lorro_vio_landing_content.
 */
class LorroVioLandingContentBinding(
    private val viewRoot: LinearLayout,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val actionButton: Button,
    @JvmField val firstCard: CardView,
    @JvmField val secondCard: CardView,
    @JvmField val featureButton: Button,
    @JvmField val contentLayout: LinearLayout,
    @JvmField val titleText: TextView,
    @JvmField val details: LorroVioLandingDetailsBinding,
    @JvmField val screenForm: LorroVioLandingFormBinding,
    @JvmField val scrollContent: LorroVioLandingScrollBinding,
) : ViewBinding {
    val refreshLayout: SwipeRefreshLayout get() = swipeRefresh

    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LorroVioLandingContentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LorroVioLandingContentBinding {
            val root = inflater.inflate(R.layout.lorro_vio_landing_content, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Nine direct lookups and three nested binds run in argument order; the nested ones
         * receive the include roots with the ids details, screenForm and scrollContent.
         */
        @JvmStatic
        fun bind(view: View): LorroVioLandingContentBinding = LorroVioLandingContentBinding(
            view as LinearLayout,
            view.requireViewById(R.id.swipeRefresh),
            view.requireViewById(R.id.progressBar),
            view.requireViewById(R.id.actionButton),
            view.requireViewById(R.id.firstCard),
            view.requireViewById(R.id.secondCard),
            view.requireViewById(R.id.featureButton),
            view.requireViewById(R.id.contentLayout),
            view.requireViewById(R.id.titleText),
            LorroVioLandingDetailsBinding.bind(view.requireViewById(R.id.details)),
            LorroVioLandingFormBinding.bind(view.requireViewById(R.id.screenForm)),
            LorroVioLandingScrollBinding.bind(view.requireViewById(R.id.scrollContent)),
        )
    }
}
