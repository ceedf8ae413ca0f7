/*
 * Inflates the campground details layout and builds its view binding, checking that every required
 * view exists before CampingCampgroundDetailsFragmentBinding is constructed. invoke inflates
 * without attaching and adds the root to the parent only when asked. It then looks up the
 * root-level views, followed by the children of the content view, in a fixed order. Before each
 * lookup it records the id it is about to check, so a null result leaves that id behind and a
 * NullPointerException names the first missing view. The content children are bundled into
 * DetailsBindingContent, which goes into the returned binding with the root, the back button, its
 * layout and the toolbar views.
 */
package app.campground3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.databinding.CampingCampgroundDetailsFragmentBinding
import app.binding.DetailsBindingContent
import app.binding.ScreenFormBinding
import com.seltalor.r1smobile.utilities.NonScrollExpandableListView
import com.seltalor.r1smobile.views.AlertView

object CampgroundDetailsInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, CampingCampgroundDetailsFragmentBinding> {

    override fun invoke(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToParent: Boolean
    ): CampingCampgroundDetailsFragmentBinding {
        // Passing false makes inflate return the layout root itself rather than the parent, and
        // attaching is done by hand below.
        val inflate = inflater.inflate(R.layout.camping_campground_details_fragment, viewGroup, false)
        if (attachToParent) {
            // When attachToParent is true the parent must not be null, or this line throws.
            viewGroup!!.addView(inflate)
        }
        // missingId holds the id of the root-level view being checked. For example, if toolbar is
        // found but toolbarTitle is not, missingId is R.id.toolbarTitle when the block is left,
        // and the message names toolbarTitle.
        var missingId = R.id.goBackToolbarButton
        // Leaving this block means a view of the root layout is missing
        run findViews@{
            val button = ViewBindings.findChildViewById<Button>(inflate, R.id.goBackToolbarButton)
            if (button != null) {
                missingId = R.id.goBackToolbarLayout
                val frameLayout = ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.goBackToolbarLayout)
                if (frameLayout != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(inflate, R.id.toolbar)
                    if (toolbar != null) {
                        missingId = R.id.toolbarTitle
                        val textView = ViewBindings.findChildViewById<TextView>(inflate, R.id.toolbarTitle)
                        if (textView != null) {
                            missingId = R.id.content
                            // content is fetched as a plain View, and its children below are
                            // searched inside it rather than in the root.
                            val contentView = ViewBindings.findChildViewById<View>(inflate, R.id.content)
                            if (contentView != null) {
                                // missingContentId plays the same role for the children of
                                // content. A failure among them is reported by the inner throw,
                                // using content's resources.
                                var missingContentId = R.id.alertView
                                val alertView = ViewBindings.findChildViewById<AlertView>(contentView, R.id.alertView)
                                if (alertView != null) {
                                    missingContentId = R.id.attributesList
                                    val attributesList = ViewBindings.findChildViewById<NonScrollExpandableListView>(contentView, R.id.attributesList)
                                    if (attributesList != null) {
                                        missingContentId = R.id.campgroundRatesList
                                        val campgroundRatesList = ViewBindings.findChildViewById<NonScrollExpandableListView>(contentView, R.id.campgroundRatesList)
                                        if (campgroundRatesList != null) {
                                            missingContentId = R.id.lottery
                                            val lotteryText = ViewBindings.findChildViewById<TextView>(contentView, R.id.lottery)
                                            if (lotteryText != null) {
                                                missingContentId = R.id.lotteryLayout
                                                val lotteryLayout = ViewBindings.findChildViewById<RelativeLayout>(contentView, R.id.lotteryLayout)
                                                if (lotteryLayout != null) {
                                                    missingContentId = R.id.lotteryProgress
                                                    // The progress image is checked for presence only
                                                    // and is not passed to the binding.
                                                    if (ViewBindings.findChildViewById<ImageView>(contentView, R.id.lotteryProgress) != null) {
                                                        missingContentId = R.id.lotteryRequirementsList
                                                        val lotteryRequirementsText = ViewBindings.findChildViewById<TextView>(contentView, R.id.lotteryRequirementsList)
                                                        if (lotteryRequirementsText != null) {
                                                            missingContentId = R.id.lotterySection
                                                            val lotterySection = ViewBindings.findChildViewById<RelativeLayout>(contentView, R.id.lotterySection)
                                                            if (lotterySection != null) {
                                                                missingContentId = R.id.placeholderList
                                                                val placeholderList = ViewBindings.findChildViewById<NonScrollExpandableListView>(contentView, R.id.placeholderList)
                                                                if (placeholderList != null) {
                                                                    // The content view itself is cast to
                                                                    // SwipeRefreshLayout, so a content view of another
                                                                    // type throws ClassCastException here instead of the
                                                                    // missing-view error.
                                                                    val swipeRefreshLayout = contentView as SwipeRefreshLayout
                                                                    missingContentId = R.id.textViewFooterTitle
                                                                    val footerTitle = ViewBindings.findChildViewById<TextView>(contentView, R.id.textViewFooterTitle)
                                                                    if (footerTitle != null) {
                                                                        missingContentId = R.id.textViewFooterValue1
                                                                        val footerValue1 = ViewBindings.findChildViewById<TextView>(contentView, R.id.textViewFooterValue1)
                                                                        if (footerValue1 != null) {
                                                                            missingContentId = R.id.textViewFooterValue2
                                                                            val footerValue2 = ViewBindings.findChildViewById<TextView>(contentView, R.id.textViewFooterValue2)
                                                                            if (footerValue2 != null) {
                                                                                missingContentId = R.id.webRulesAndRegulations
                                                                                val rulesAndRegulations = ViewBindings.findChildViewById<View>(contentView, R.id.webRulesAndRegulations)
                                                                                if (rulesAndRegulations != null) {
                                                                                    // The rules view is an included layout, so it gets
                                                                                    // its own ScreenFormBinding instead of a plain view
                                                                                    // reference.
                                                                                    val screenFormBinding = ScreenFormBinding.bind(rulesAndRegulations)
                                                                                    // The same SwipeRefreshLayout fills two parameters,
                                                                                    // the first and the tenth. The error handler stops
                                                                                    // refreshing through content.swipeRefreshLayout, and
                                                                                    // the collector reaches content.alertView.
                                                                                    val detailsBindingContent = DetailsBindingContent(
                                                                                        swipeRefreshLayout, alertView, attributesList, campgroundRatesList,
                                                                                        lotteryText, lotteryLayout, lotteryRequirementsText, lotterySection,
                                                                                        placeholderList, swipeRefreshLayout, footerTitle, footerValue1,
                                                                                        footerValue2, screenFormBinding
                                                                                    )
                                                                                    // webTermsAndConditions belongs to the root layout,
                                                                                    // so missingId is updated here rather than
                                                                                    // missingContentId.
                                                                                    missingId = R.id.webTermsAndConditions
                                                                                    // This view is checked for presence only, and the
                                                                                    // binding does not keep it.
                                                                                    if (ViewBindings.findChildViewById<View>(inflate, R.id.webTermsAndConditions) != null) {
                                                                                        // The root is cast to ConstraintLayout, so a layout
                                                                                        // with another root type throws ClassCastException
                                                                                        // here.
                                                                                        return CampingCampgroundDetailsFragmentBinding(
                                                                                            inflate as ConstraintLayout, button,
                                                                                            frameLayout, toolbar, textView, detailsBindingContent
                                                                                        )
                                                                                    }
                                                                                    // This is reached only when webTermsAndConditions is
                                                                                    // missing. It leaves the run block and skips the
                                                                                    // content error path, so the outer throw reports
                                                                                    // missingId.
                                                                                    return@findViews
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Falling out of any nested check on the content children lands
                                // here, inside the run block. The failure is therefore reported
                                // with missingContentId and never reaches the outer throw.
                                val resourceName = contentView.resources.getResourceName(missingContentId)
                                throw NullPointerException("Missing required view with ID: " + resourceName)
                            }
                        }
                    }
                }
            }
        }
        // This is reached when a root-level view is missing, or through the labelled return when
        // webTermsAndConditions is missing. getResourceName turns the id into its
        // package:type/name form for the message.
        val resourceName = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
