/*
 * Builds a VenueDetailBinding by hand from the fragment_venue_details layout. It inflates the
 * layout and looks up each required view in turn. The first lookup that fails throws
 * NullPointerException naming the missing resource. The list-area views are nested into a
 * ListContentBinding, which is in turn placed inside the top-level binding, while several views
 * are only checked for presence and not kept. As an object implementing the (inflater, parent,
 * attach) function type, it can be passed anywhere such a binding factory is expected.
 */
package app.venue.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.binding.ListContentBinding
import app.binding.ScreenFormBinding
import app.binding.VenueDetailBinding

import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.NonScrollExpandableListView
import com.seltalor.r1smobile.views.AlertView

object VenueDetailsBindingFactory : (LayoutInflater, ViewGroup?, Boolean) -> VenueDetailBinding {
    /**
     * The layout is always inflated unattached, and the root is added to the parent by hand when
     * asked. That way the returned root is the layout's own root rather than the parent. A true
     * attachToParent with a null parent fails at the !! with NullPointerException.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): VenueDetailBinding {
        val root = inflater.inflate(R.layout.fragment_venue_details, parent, false)
        if(attachToParent) {
            parent!!.addView(root)
        }

        // Each lookup follows one pattern: findViewById returns null for an absent ID, and the
        // elvis throws with the resource's full name so the missing layout entry can be
        // identified.
        val cameraButton = root.findViewById<Button>(R.id.cameraButton)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + root.resources.getResourceName(R.id.cameraButton)
            )

        val layoutFooter = root.findViewById<LinearLayout>(R.id.layoutFooter)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + root.resources.getResourceName(R.id.layoutFooter)
            )

        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + root.resources.getResourceName(R.id.toolbar)
            )

        val toolbarTitle = root.findViewById<TextView>(R.id.toolbartitle)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + root.resources.getResourceName(R.id.toolbartitle)
            )

        // Required views that the binding does not keep
        root.findViewById<View>(2131297776)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + root.resources.getResourceName(2131297776)
            )

        root.findViewById<View>(2131297777)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + root.resources.getResourceName(2131297777)
            )

        // From here on, views are searched only inside the venue_details_content subtree, content
        // itself included, rather than the whole inflated root.
        val content = root.findViewById<View>(R.id.venue_details_content)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + root.resources.getResourceName(R.id.venue_details_content)
            )

        val alert = content.findViewById<AlertView>(R.id.alert)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + content.resources.getResourceName(R.id.alert)
            )

        val expandableList = content.findViewById<NonScrollExpandableListView>(R.id.expandableList)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + content.resources.getResourceName(R.id.expandableList)
            )

        val expandableList2 = content.findViewById<NonScrollExpandableListView>(R.id.expandableList2)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + content.resources.getResourceName(R.id.expandableList2)
            )

        // These five lookups only confirm that the views exist. Their results are discarded, so a
        // missing one still aborts construction.
        content.findViewById<TextView>(R.id.changeLocation)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + content.resources.getResourceName(R.id.changeLocation)
            )

        content.findViewById<RelativeLayout>(R.id.container)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + content.resources.getResourceName(R.id.container)
            )

        content.findViewById<ImageView>(R.id.currentLocation)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + content.resources.getResourceName(R.id.currentLocation)
            )

        content.findViewById<TextView>(R.id.currentLocationText)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + content.resources.getResourceName(R.id.currentLocationText)
            )

        content.findViewById<RelativeLayout>(R.id.currentLocationView)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + content.resources.getResourceName(R.id.currentLocationView)
            )

        // The included layout's root is the refresh layout
        val secondaryRefresh = content as SwipeRefreshLayout

        val emptyText = content.findViewById<TextView>(R.id.emptyText)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + content.resources.getResourceName(R.id.emptyText)
            )

        val titleText = content.findViewById<TextView>(R.id.titleText)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + content.resources.getResourceName(R.id.titleText)
            )

        val form = content.findViewById<View>(R.id.details_header)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + content.resources.getResourceName(R.id.details_header)
            )

        // details_header is wrapped whole by ScreenFormBinding.bind instead of being looked up
        // view by view here.
        val formBinding = ScreenFormBinding.bind(form)

        // The same refresh view fills two constructor positions. The cast that produced it has no
        // custom message, so if the included layout's root stops being a SwipeRefreshLayout,
        // construction fails with a plain ClassCastException.
        val listContent = ListContentBinding(
            secondaryRefresh,
            alert,
            expandableList,
            expandableList2,
            secondaryRefresh,
            emptyText,
            titleText,
            formBinding
        )

        // The root is cast to ConstraintLayout, so the layout's top element must remain a
        // ConstraintLayout or construction throws ClassCastException.
        val b = VenueDetailBinding(
            root as ConstraintLayout,
            cameraButton,
            layoutFooter,
            toolbar,
            toolbarTitle,
            listContent
        )

        return b
    }
}
