/*
 * Handles clicks for read-more description toggles on several detail screens and for filter rows
 * on two filter activities, with one listener class serving all of them. The action code chosen at
 * construction selects a branch, and that branch casts owner, text and extra to the types it
 * expects, so a code paired with the wrong arguments throws on the first click. Toggle branches
 * swap a label's text and icon between the read-more and read-less strings and render one of two
 * HTML strings into a body view. Filter branches flip a stored flag, mirror it on the checkbox and
 * font, then rerun the owner's filtering. The extension properties at the end give some bindings
 * the property names that the toggle branches read through.
 */
package app.permit

import android.graphics.Typeface
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.text.HtmlCompat

import app.binding.DescriptionToggleBinding
import app.binding.DetailsBindingContent
import app.binding.ExtraContentBinding
import app.binding.FacilityTitleBinding
import app.binding.FragmentTourDetailBinding
import app.binding.ReadMoreBinding
import app.binding.ScreenFormBinding
import app.binding.TorsaTiaDetailsFragmentBinding
import app.binding.TourDetailContentBinding
import app.binding.TourDetailLayoutBinding

import com.seltalor.r1smobile.activities.camping.CampingFiltersActivity
import com.seltalor.r1smobile.activities.camping.campground.detail.CampgroundDetailsFragment
import com.seltalor.r1smobile.activities.filters.TimeFiltersActivity
import com.seltalor.r1smobile.activities.permit.detail.PermitDetailsFragment
import com.seltalor.r1smobile.activities.permit.tree.LorroVioLandingFragment
import com.seltalor.r1smobile.activities.torsatia.detail.TorsaTiaDetailsFragment
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoFragment
import com.seltalor.r1smobile.activities.tour.detail.TourDetailFragment
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsFragment
import com.seltalor.r1smobile.activities.venue.detail.VenueDetailsFragment
import com.seltalor.r1smobile.utilities.removeExtraLines
import com.seltalor.r1smobile.R

// Click handler shared by several screens: [action] picks the screen, [owner] is its fragment or activity,
// [text] and [extra] hold the two description texts or the filter row's label and checkbox.
class ViewActionListener(val owner: Any?, val text: Any?, val extra: Any?, val action: Int) : View.OnClickListener {
    /**
     * The clicked view v is never read; every input comes from the constructor arguments.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val fragment = owner as PermitDetailsFragment
                val description = text as String
                val status = extra as String

                // The label's own text is the toggle state. When it reads string R.string.description_read_less, a
                // click switches it to R.string.description_read_more with icon R.drawable.ic_expand_more and shows description.
                // Otherwise it switches back and shows status. A null binding turns every step
                // into a no-op. A null context makes getString return null, so the comparison
                // fails and the else branch runs.
                if (((fragment.binding?.extraContent as ExtraContentBinding?)?.scrollContent?.extraContent as TextView?)?.text == fragment.context?.getString(R.string.description_read_less)) {
                    ((fragment.binding?.extraContent as ExtraContentBinding?)?.scrollContent?.extraContent as TextView?)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_more, 0, 0, 0)
                    ((fragment.binding?.extraContent as ExtraContentBinding?)?.scrollContent?.extraContent as TextView?)?.text = fragment.context?.getString(R.string.description_read_more)
                    (fragment.binding?.extraContent as ExtraContentBinding?)?.scrollContent?.titleText?.text = HtmlCompat.fromHtml(description, 0)
                } else {
                    ((fragment.binding?.extraContent as ExtraContentBinding?)?.scrollContent?.extraContent as TextView?)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less, 0, 0, 0)
                    ((fragment.binding?.extraContent as ExtraContentBinding?)?.scrollContent?.extraContent as TextView?)?.text = fragment.context?.getString(R.string.description_read_less)
                    (fragment.binding?.extraContent as ExtraContentBinding?)?.scrollContent?.titleText?.text = HtmlCompat.fromHtml(status.removeExtraLines(), 0)
                }
            }
            // Same toggle as case 0 on a LorroVioLandingFragment, but status goes in without
            // removeExtraLines and both strings are parsed with the platform Html.fromHtml instead
            // of HtmlCompat.
            1 -> {
                val fragment = owner as LorroVioLandingFragment
                val description = text as String
                val status = extra as String

                if (fragment.binding?.content?.scrollContent?.extraContent?.text == fragment.context?.getString(R.string.description_read_less)) {
                    fragment.binding?.content?.scrollContent?.extraContent?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_more, 0, 0, 0)
                    fragment.binding?.content?.scrollContent?.extraContent?.text = fragment.context?.getString(R.string.description_read_more)
                    fragment.binding?.content?.scrollContent?.titleText?.text = Html.fromHtml(description, 0)
                } else {
                    fragment.binding?.content?.scrollContent?.extraContent?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less, 0, 0, 0)
                    fragment.binding?.content?.scrollContent?.extraContent?.text = fragment.context?.getString(R.string.description_read_less)
                    fragment.binding?.content?.scrollContent?.titleText?.text = Html.fromHtml(status, 0)
                }
            }
            // If binding is a TorsaTiaDetailsFragmentBinding, the chain resolves through the
            // extensions at the end: content is refresh.titleBinding, scrollContent is that same
            // binding, statusText is its buttonView and descriptionText is its titleText.
            2 -> {
                val fragment = owner as TorsaTiaDetailsFragment
                val description = text as String
                val status = extra as String

                if (fragment.binding?.content?.scrollContent?.statusText?.text == fragment.context?.getString(R.string.description_read_less)) {
                    fragment.binding?.content?.scrollContent?.statusText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_more, 0, 0, 0)
                    fragment.binding?.content?.scrollContent?.statusText?.text = fragment.context?.getString(R.string.description_read_more)
                    fragment.binding?.content?.scrollContent?.descriptionText?.text = HtmlCompat.fromHtml(description, 0)
                } else {
                    fragment.binding?.content?.scrollContent?.statusText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less, 0, 0, 0)
                    fragment.binding?.content?.scrollContent?.statusText?.text = fragment.context?.getString(R.string.description_read_less)
                    fragment.binding?.content?.scrollContent?.descriptionText?.text = HtmlCompat.fromHtml(status, 0)
                }
            }
            // ElmeNoFragment toggle with the same shape as case 1, but parsed with HtmlCompat;
            // extraContent is the label and titleText is the body.
            3 -> {
                val fragment = owner as ElmeNoFragment
                val description = text as String
                val status = extra as String

                if (fragment.binding?.content?.scrollContent?.extraContent?.text == fragment.context?.getString(R.string.description_read_less)) {
                    fragment.binding?.content?.scrollContent?.extraContent?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_more, 0, 0, 0)
                    fragment.binding?.content?.scrollContent?.extraContent?.text = fragment.context?.getString(R.string.description_read_more)
                    fragment.binding?.content?.scrollContent?.titleText?.text = HtmlCompat.fromHtml(description, 0)
                } else {
                    fragment.binding?.content?.scrollContent?.extraContent?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less, 0, 0, 0)
                    fragment.binding?.content?.scrollContent?.extraContent?.text = fragment.context?.getString(R.string.description_read_less)
                    fragment.binding?.content?.scrollContent?.titleText?.text = HtmlCompat.fromHtml(status, 0)
                }
            }
            // Filter row on TimeFiltersActivity: text is the row's label, whose current text is
            // the key passed to findFilterByText, and extra is the row's checkbox.
            4 -> {
                val activity = owner as TimeFiltersActivity
                val textView = text as TextView
                val stateFilter = extra as CheckBox
                val arr = TimeFiltersActivity.filteredTours
                val filter = activity.findFilterByText(textView.text.toString())
                // The unsafe cast means a filter with no stored flag throws here instead of being
                // treated as unchecked.
                val isFilterChecked: Boolean = activity.filterChecked[filter] as Boolean
                // The flipped value is stored before applyTimeFilters runs, so the filter pass
                // sees it. For example, a stored false becomes true, the box is checked and the
                // label turns bold; the next click reverses all three.
                activity.filterChecked[filter] = !isFilterChecked
                stateFilter.isChecked = !isFilterChecked
                if(!isFilterChecked) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD)
                }
                else {
                    textView.setTypeface(Typeface.DEFAULT)
                }

                // Runs once per click, so each toggle triggers a full filter pass.
                activity.applyTimeFilters()

            }
            // TourDetailFragment toggle. If its binding is a FragmentTourDetailBinding,
            // content.scrollContent resolves to detailLayout.descriptionLayout, with
            // descriptionToggle as the label and description as the body.
            5 -> {
                val fragment = owner as TourDetailFragment
                val description = text as String
                val status = extra as String

                if (fragment.binding?.content?.scrollContent?.extraContent?.text == fragment.context?.getString(R.string.description_read_less)) {
                    fragment.binding?.content?.scrollContent?.extraContent?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_more, 0, 0, 0)
                    fragment.binding?.content?.scrollContent?.extraContent?.text = fragment.context?.getString(R.string.description_read_more)
                    fragment.binding?.content?.scrollContent?.titleText?.text = HtmlCompat.fromHtml(description, 0)
                } else {
                    fragment.binding?.content?.scrollContent?.extraContent?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less, 0, 0, 0)
                    fragment.binding?.content?.scrollContent?.extraContent?.text = fragment.context?.getString(R.string.description_read_less)
                    fragment.binding?.content?.scrollContent?.titleText?.text = HtmlCompat.fromHtml(status, 0)
                }
            }
            // TourFacilityDetailsFragment toggle, read through refresh.titleBinding: buttonView is
            // the label and titleText is the body. Neither string is passed through
            // removeExtraLines.
            6 -> {
                val fragment = owner as TourFacilityDetailsFragment
                val description = text as String
                val status = extra as String

                if (fragment.binding?.refresh?.titleBinding?.buttonView?.text == fragment.context?.getString(R.string.description_read_less)) {
                    fragment.binding?.refresh?.titleBinding?.buttonView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_more, 0, 0, 0)
                    fragment.binding?.refresh?.titleBinding?.buttonView?.text = fragment.context?.getString(R.string.description_read_more)
                    fragment.binding?.refresh?.titleBinding?.titleText?.text = HtmlCompat.fromHtml(description, 0)
                } else {
                    fragment.binding?.refresh?.titleBinding?.buttonView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less, 0, 0, 0)
                    fragment.binding?.refresh?.titleBinding?.buttonView?.text = fragment.context?.getString(R.string.description_read_less)
                    fragment.binding?.refresh?.titleBinding?.titleText?.text = HtmlCompat.fromHtml(status, 0)
                }
            }
            // Same flag flip as case 4, on CampingFiltersActivity, but it ends with refreshSearch
            // instead of applyTimeFilters.
            7 -> {
                val activity = owner as CampingFiltersActivity
                val textView = text as TextView
                val stateFilter = extra as CheckBox
                val unsetCode = CampingFiltersActivity.UNSET_CODE

                val filter = activity.findFilterByText(textView.text.toString())
                // A missing flag throws at this cast, as in case 4.
                val isFilterChecked: Boolean = activity.filterChecked[filter] as Boolean
                activity.filterChecked[filter] = !isFilterChecked
                stateFilter.isChecked = !isFilterChecked
                if(!isFilterChecked) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD)
                }
                else {
                    textView.setTypeface(Typeface.DEFAULT)
                }

                // Called only after the flag, checkbox and font are updated, so the new search
                // uses the new state.
                activity.refreshSearch()
            }
            // VenueDetailsFragment toggle: the header's buttonView is the label and its titleText
            // is the body. As in case 0, only status is passed through removeExtraLines before
            // parsing.
            8 -> {
                val fragment = owner as VenueDetailsFragment
                val description = text as String
                val status = extra as String

                // The casts to ScreenFormBinding? and TextView? let null through, which turns the
                // branch into a no-op, but they throw on a non-null value of another type.
                if (((fragment.binding?.details?.header as ScreenFormBinding?)?.buttonView as TextView?)?.text == fragment.context?.getString(R.string.description_read_less)) {
                    ((fragment.binding?.details?.header as ScreenFormBinding?)?.buttonView as TextView?)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_more, 0, 0, 0)
                    ((fragment.binding?.details?.header as ScreenFormBinding?)?.buttonView as TextView?)?.text = fragment.context?.getString(R.string.description_read_more)
                    (fragment.binding?.details?.header as ScreenFormBinding?)?.titleText?.text = HtmlCompat.fromHtml(description, 0)
                } else {
                    ((fragment.binding?.details?.header as ScreenFormBinding?)?.buttonView as TextView?)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less, 0, 0, 0)
                    ((fragment.binding?.details?.header as ScreenFormBinding?)?.buttonView as TextView?)?.text = fragment.context?.getString(R.string.description_read_less)
                    (fragment.binding?.details?.header as ScreenFormBinding?)?.titleText?.text = HtmlCompat.fromHtml(status.removeExtraLines(), 0)
                }
            }
            else -> {
                // Every action code not matched above lands here and is treated as a
                // CampgroundDetailsFragment, so an unexpected code fails at this cast.
                val fragment = owner as CampgroundDetailsFragment
                val description = text as String
                val status = extra as String

                // If content is a DetailsBindingContent, details is
                // theCampgroundDetailsHeaderLayout, so statusText reads that header's buttonView
                // and descriptionText writes its hintText.
                if (fragment.binding?.content?.details?.statusText?.text == fragment.context?.getString(R.string.description_read_less)) {
                    fragment.binding?.content?.details?.statusText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_more, 0, 0, 0)
                    fragment.binding?.content?.details?.statusText?.text = fragment.context?.getString(R.string.description_read_more)
                    fragment.binding?.content?.details?.descriptionText?.text = HtmlCompat.fromHtml(description, 0)
                } else {
                    fragment.binding?.content?.details?.statusText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less, 0, 0, 0)
                    fragment.binding?.content?.details?.statusText?.text = fragment.context?.getString(R.string.description_read_less)
                    // Like cases 0 and 8, status is passed through removeExtraLines and
                    // description is left untouched.
                    fragment.binding?.content?.details?.descriptionText?.text = HtmlCompat.fromHtml(status.removeExtraLines(), 0)
                }
            }
        }
    }
}

// The description toggles of the screens under the names this listener reads them by.
private val TorsaTiaDetailsFragmentBinding.content: FacilityTitleBinding get() = refresh.titleBinding
/**
 * Returns the receiver itself, so the shared chain content.scrollContent.statusText still resolves
 * when content is already a FacilityTitleBinding.
 */
private val FacilityTitleBinding.scrollContent: FacilityTitleBinding get() = this
private val FacilityTitleBinding.statusText: TextView get() = buttonView
private val FacilityTitleBinding.descriptionText: TextView get() = titleText
/**
 * For a TourDetailContentBinding, the toggle chain reaches description.readMore as the label and
 * description.descriptionText as the body.
 */
private val TourDetailContentBinding.scrollContent: ReadMoreBinding get() = description
private val ReadMoreBinding.extraContent: TextView get() = readMore
private val ReadMoreBinding.titleText: TextView get() = descriptionText
/**
 * For a FragmentTourDetailBinding, content.scrollContent lands on detailLayout.descriptionLayout.
 */
private val FragmentTourDetailBinding.content: TourDetailLayoutBinding get() = detailLayout
private val TourDetailLayoutBinding.scrollContent: DescriptionToggleBinding get() = descriptionLayout
private val DescriptionToggleBinding.extraContent: TextView get() = descriptionToggle
private val DescriptionToggleBinding.titleText: TextView get() = description
/**
 * Together with the two ScreenFormBinding accessors below, statusText becomes the campground
 * header's buttonView and descriptionText its hintText.
 */
private val DetailsBindingContent.details: ScreenFormBinding get() = theCampgroundDetailsHeaderLayout
/**
 * Unsafe cast: reading statusText throws if buttonView is not a TextView.
 */
private val ScreenFormBinding.statusText: TextView get() = buttonView as TextView
private val ScreenFormBinding.descriptionText: TextView get() = hintText
