/*
 * Binds fragment_venue_details, keeping the root as a plain ViewGroup. There are two construction
 * paths. bind resolves every view from the root, while the secondary constructor takes views
 * already found by VenueDetailsBindingFactory and maps them onto the primary fields in a different
 * order. Either path builds the details, form and listContent bindings by looking them up under
 * the root.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout fragment_venue_details.
 */
class VenueDetailBinding(
    private val viewRoot: ViewGroup,
    @JvmField val toolbar: Toolbar,
    @JvmField val title: TextView,
    @JvmField val btnFilters: Button,
    @JvmField val contentView: LinearLayout,
    @JvmField val details: VenueDetailsListBinding,
    @JvmField val form: VenueSearchFormBinding,
    @JvmField val listContent: VenueListContentBinding,
) : ViewBinding {
    /**
     * The secondary constructor below maps cameraButton to btnFilters, layoutFooter to contentView
     * and toolbarTitle to title. Callers using it must pass views in its own parameter order, not
     * the primary one.
     */
    override fun getRoot(): ViewGroup = viewRoot

    /**
     * The form VenueDetailsBindingFactory builds from the views it checks; the details, search form and list
     * are the includes of the same layout.
     */
    constructor(
        root: ViewGroup,
        cameraButton: Button,
        layoutFooter: LinearLayout,
        toolbar: Toolbar,
        toolbarTitle: TextView,
        listContent: ListContentBinding,
    ) : this(
        root, toolbar, toolbarTitle, cameraButton, layoutFooter,
        VenueDetailsListBinding.bind(root.requireViewById(R.id.details)),
        VenueSearchFormBinding.bind(root.requireViewById(R.id.form)),
        VenueListContentBinding.bind(root.requireViewById(R.id.listContent)),
    )

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VenueDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VenueDetailBinding {
            val root = inflater.inflate(R.layout.fragment_venue_details, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        // The root is only cast to ViewGroup, so a different container type still binds as long as
        // every id is present.
        @JvmStatic
        fun bind(view: View): VenueDetailBinding = VenueDetailBinding(
            view as ViewGroup,
            view.requireViewById(R.id.toolbar),
            view.requireViewById(R.id.title),
            view.requireViewById(R.id.btnFilters),
            view.requireViewById(R.id.contentView),
            VenueDetailsListBinding.bind(view.requireViewById(R.id.details)),
            VenueSearchFormBinding.bind(view.requireViewById(R.id.form)),
            VenueListContentBinding.bind(view.requireViewById(R.id.listContent)),
        )
    }
}
