/*
 * Loads and shows a venue's detail screen as a chain of flow collections, where each collector's
 * step picks how an emitted value is handled. Step 2 stores the first search result, then fetches
 * the facility and collects it with step 1. Step 1 stores the facility, then fetches venues and
 * collects them with step 0. Step 0 fills the header, overview text, rules grid and the
 * need-to-know, directions and contact lists from fragment fields set by the earlier steps, and
 * any other step shows alerts.
 */
package app.venue.ui

import com.seltalor.r1smobile.utilities.takeHtml
import kotlinx.coroutines.flow.FlowCollector
import app.binding.ScreenFormBinding
import app.binding.VenueDetailBinding
import app.campground.seasons.GridSpanSizeLookup
import app.maplist.ExpandableItem
import app.maplist.ExpandableItemAdapter
import app.pass.ItemTypeAdapter
import app.permit.ViewActionListener
import androidx.core.text.HtmlCompat
import app.ui2.ScreenTitles
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import booking.list.OptionItem
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.venue.detail.VenueDetailsFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.venueAPI
import com.seltalor.r1smobile.model.GetAlertsResponse
import com.seltalor.r1smobile.model.GetVenueFacilityResponse
import com.seltalor.r1smobile.model.GetVenuesResponse
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.NonScrollExpandableListView
import com.seltalor.r1smobile.utilities.formatBreakLine
import com.seltalor.r1smobile.utilities.formatPhoneToLinks
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.setContent

/**
 * The step is fixed at construction, so one instance always routes every value it receives to the
 * same handler.
 */
class VenueDetailCollector(
    private val fragment: VenueDetailsFragment,
    private val step: Int
) : FlowCollector<Any?> {
    /**
     * Dispatch goes by step, not by the value's type; any step other than 0, 1 or 2 goes to the
     * alerts handler. Each handler casts the value, so a value of another type, or null, makes the
     * cast throw.
     */
    override suspend fun emit(value: Any?) {
        when (step) {
            0 -> handleVenuesPayload(value)
            1 -> handleFacilityCore(value)
            2 -> handleFacilitySearch(value)
            else -> handleAlerts(value)
        }
    }

    private fun handleVenuesPayload(value: Any?) {
        val response = value as GetVenuesResponse
        response.venues?.toMutableList()
        var str = ""
        // Name and sub-label come from facilityItem, which step 2 sets. If no search result was
        // found they fall back to empty text.
        fragment.facilityName = fragment.facilityItem?.name ?: str
        fragment.facilityDescription = fragment.facilityItem?.getSubLabelText() ?: str
        // Every view access below is a nullable chain, so a missing binding or view skips that
        // update without failing.
        val binding = fragment.binding as VenueDetailBinding?
        ((binding?.details?.header as ScreenFormBinding?)?.inputView as TextView?)?.text =
            fragment.facilityName
        ((binding?.details?.header as ScreenFormBinding?)?.spinnerView as TextView?)?.text =
            fragment.facilityDescription
        val f = fragment
        ScreenTitles.show(
            f,
            f.facilityName,
            fragment.facilityDescription,
            fragment.facilityId,
            4
        )
        binding?.contentView?.visibility = View.VISIBLE
        // Paragraphs of only the first overview entry are joined with no separator. With no
        // facility or no overview the text is empty, and the else branch then hides the title.
        val string = fragment.facility?.overview?.firstOrNull()?.paragraphs?.joinToString("")
            ?.formatBreakLine() ?: ""
        // Long overviews are cut off and get a "read more" button
        if (string.length > 325) {
            // For example, a 400-character overview shows at most its first 325 characters, no tag or entity cut open, plus " ...".
            // The listener gets both the cut and the full text.
            var substring = string.takeHtml(325)
            substring += " ..."
            (binding?.details?.header as ScreenFormBinding?)?.titleText?.text =
                HtmlCompat.fromHtml(substring, 0)
            ((binding?.details?.header as ScreenFormBinding?)?.buttonView as TextView?)?.visibility = View.VISIBLE
            ((binding?.details?.header as ScreenFormBinding?)?.buttonView as TextView?)?.setOnClickListener(
                ViewActionListener(fragment, substring, string, 8)
            )
        } else {
            ((binding?.details?.header as ScreenFormBinding?)?.buttonView as TextView?)?.visibility = View.GONE
            (binding?.details?.header as ScreenFormBinding?)?.titleText?.visibility =
                if (string.length > 0) View.VISIBLE else View.GONE
            (binding?.details?.header as ScreenFormBinding?)?.titleText?.text =
                HtmlCompat.fromHtml(string, 0)
        }
        (binding?.details?.header as ScreenFormBinding?)?.titleText?.movementMethod =
            LinkMovementMethod.getInstance()
        ((binding?.details?.header as ScreenFormBinding?)?.rootView as ConstraintLayout?)?.visibility = View.VISIBLE
        binding?.details?.alertView?.setOnClickListener(VenueDetailsClickListener(fragment, 4))
        // ml holds only the rules section for the container list. The other sections go into l
        // further down.
        val ml = arrayListOf<ExpandableItem>()
        // takeIf leaves out the rules section entirely when the rules list is null or empty.
        fragment.facility?.rules?.takeIf { it.isNotEmpty() }?.let {
            val l = arrayListOf<OptionItem>()
            var str = fragment.activity?.getString(R.string.expandable_facility_name_text)?.uppercase()
                ?: ""
            // Three header cells come first, and each listed rule adds three more cells, so cells
            // stay in groups of three for the three-column grid.
            l.add(OptionItem(str, R.style.Style_Text_Header, 1, 12))
            str = fragment.activity?.getString(R.string.expandable_allowance)?.uppercase() ?: ""
            l.add(OptionItem(str, R.style.venue_rules_allowance_header, 1, 12))
            str = fragment.activity?.getString(R.string.expandable_limit)?.uppercase() ?: ""
            l.add(OptionItem(str, R.style.venue_rules_limit_header, 1, 12))
            for (rule in it) {
                val rn: String?
                val ra: String?
                when (rule.name) {
                    "MaxActiveReservationsPerFacilityOverall" -> {
                        // A missing rule value is formatted as 0. For example,
                        // MaxActiveReservationsPerFacilityOverall with value 2 gives the
                        // limit_facility_overall text formatted with 2.
                        ra = fragment.activity?.getString(R.string.limit_facility_overall, rule.value?: 0)?: ""
                        rn = fragment.activity?.getString(R.string.limited_reservation)?: null
                    }
                    "MaxActiveReservationsPerFacilityPerDay" -> {
                        ra = fragment.activity?.getString(R.string.limit_facility_per_day, rule.value?: 0)?: ""
                        rn = fragment.activity?.getString(R.string.limited_reservation)?: null
                    }
                    "MaxReservationsPerTransaction" -> {
                        ra = fragment.activity?.getString(R.string.limit_per_transaction, rule.value?: 0)?: ""
                        rn = fragment.activity?.getString(R.string.limited_to_per_transaction)?: null
                    }
                    "MaxChangesPerReservation" -> {
                        ra = fragment.activity?.getString(R.string.limit_max_changes_reservation, rule.value?: 0)?: ""
                        rn = fragment.activity?.getString(R.string.limited_max_changes_reservation)?: null
                    }
                    else -> {
                        // An unrecognised rule name sets both texts to null, so the check below
                        // drops that rule without adding a partial row.
                        ra = null
                        rn = null
                    }
                }
                // The row is also dropped when the activity is null, because rn is then null.
                // Otherwise its three cells are rn, ra (empty if null) and the limit_unlimited
                // text.
                if(!rn.isNullOrEmpty()) {
                    l.add(OptionItem(rn, R.style.Style_Text_List, 1, 12))
                    l.add(OptionItem(ra.orEmpty(), R.style.Style_Text_List, 1, 12))
                    str = fragment.activity?.getString(R.string.limit_unlimited)?: ""
                    l.add(OptionItem(str, R.style.Style_Text_List,1,12))
                }
            }
            val rulesLayout = GridLayoutManager(fragment.activity,3).apply {
                val spanSize = 6
                spanSizeLookup = GridSpanSizeLookup(spanSize, l)
            }
            str = fragment.activity?.getString(R.string.expandable_rules_text)?: ""
            // The cells are copied into an ArrayList<Any?> for ItemTypeAdapter, together with the
            // grid layout built above.
            ml.add(ExpandableItem(str, ItemTypeAdapter(2, ArrayList<Any?>(l)), rulesLayout))
        }
        val l = arrayListOf<ExpandableItem>()
        // orZero turns a missing needToKnow list into a count of 0, which skips the section.
        val ntkCount = fragment.facility?.needToKnow?.size.orZero()
        if(ntkCount > 0){
            var sn = ""
            fragment.facility?.needToKnow?.let {
                for(ntk in it) {
                    // An entry titled "Need to Know" or "need-to-know", in any letter case, gets
                    // no heading. For example, a "Pets" entry with paragraphs ["A","B"] adds
                    // "<h3>Pets</h3>\n\nA\n\nB".
                    if(!ntk.title.equals("Need to Know", true) && !ntk.title.equals("need-to-know", true))
                        sn+= "<h3>${ntk.title}</h3>\n\n"
                    sn += ntk.paragraphs?.joinToString("\n\n")?: ""
                }
            }
            val ne = fragment.activity?.getString(R.string.expandable_need_to_know_text)?: ""
            l.add(ExpandableItem(ne,sn))
        }
        val dirs = fragment.facility?.information?.directions?.directions?.firstOrNull()
        // The directions section appears when either a directions entry or coordinates exist. Its
        // text is the first paragraph only, or empty.
        if(dirs != null || fragment.facility?.lagLong != null){
            val desc = dirs?.paragraphs?.firstOrNull()?: ""
            // Missing or unparseable coordinates become 0.0. For example, lat "44.5" gives 44.5,
            // while lat "n/a" gives 0.0.
            val lati = fragment.facility?.lagLong?.lat?.let { it.toDoubleOrNull()?: 0.0}?: 0.0
            val long = fragment.facility?.lagLong?.`long`?.let { it.toDoubleOrNull()?: 0.0}?: 0.0
            val td = fragment.activity?.getString(R.string.expandable_to_directions_text)?: ""
            val d = SpannableString.valueOf(desc)
            l.add(ExpandableItem(td,d, lati, long, iconResId = R.drawable.gps_navigation))
        }
        val ct = fragment.facility?.information?.contacts?.firstOrNull()
        if(ct != null){
            val sb = SpannableStringBuilder()
            // The address block needs a non-null address. City, state and zip are then each
            // appended only when non-empty, in that order. Markup such as <b> and <br/> is added
            // to the builder as plain characters.
            if(ct.address != null) {
                sb.append("<b>Mailing Address</b><br/>")
                if(!ct.address.isNullOrEmpty()) sb.append(
                        SpannableString(
                            "${ct.address?.trim()}<br/>"
                        )
                    )
                if(!ct.city.isNullOrEmpty()) sb.append(SpannableString("${ct.city}, "))
                if(!ct.state.isNullOrEmpty()) sb.append(SpannableString("${ct.state}, "))
                if(!ct.zipCode.isNullOrEmpty()) sb.append(SpannableString("${ct.zipCode}<br/><br/>"))
            }
            // A blank or whitespace-only number skips the phone block. Otherwise the number goes
            // through formatPhoneToLinks.
            val hasPhone = !ct.phoneNumber.isNullOrBlank()
            if(hasPhone) {
                sb.append("<b>Phone Number</b><br/>")
                ct.phoneNumber?.let { sb.append(SpannableString(it.formatPhoneToLinks())) }
            }
            // This str is the outer one, still empty here, because the rules block declared its
            // own str. With no activity the contact title is therefore empty.
            str = fragment.activity?.getString(R.string.mailing_list) ?: str
            l.add(ExpandableItem(str, SpannableString.valueOf(sb)))
        }
        // Adapters are set only while an activity exists. Every group is then expanded, so each
        // section starts open.
        fragment.activity?.let {
            (binding?.details?.container as NonScrollExpandableListView?)?.setAdapter(ExpandableItemAdapter(it, ml))
            binding?.details?.expandableList?.setAdapter(ExpandableItemAdapter(it, l))
            try{
                for(i in 0 until ml.size) (binding?.details?.container as NonScrollExpandableListView?)?.expandGroup(i)
                for(i in 0 until l.size) binding?.details?.expandableList?.expandGroup(i)
            } catch (e: Exception){
                LogHelper.print("ExpandGroups", e)
            }
        }
        // Runs even without an activity, so the pull-to-refresh spinner does not stay on.
        binding?.details?.secondaryRefresh?.isRefreshing = false
    }

    /**
     * The facility must be stored before the venues fetch, because step 0 reads fragment.facility
     * rather than its own value. collect suspends until that flow completes.
     */
    private suspend fun handleFacilityCore(value: Any?) {
        val facility = (value as GetVenueFacilityResponse).facility
        fragment.facility = facility
        venueAPI.getVenues(fragment.facilityId)
            .handleErrors(VenueDetailsCallback(fragment, 0))
            .collect(VenueDetailCollector(fragment, 0))
    }

    private suspend fun handleFacilitySearch(value: Any?) {
        val response = (value as SearchResultData).results
        // getOrNull(0) leaves facilityItem null when the results list is null or empty.
        fragment.facilityItem = response?.getOrNull(0)
        // Errors go through handleErrors with a VenueDetailsCallback tagged 2. Facility values are
        // collected by a step 1 collector, which continues the chain.
        venueAPI.getVenueFacility(fragment.facilityId)
            .handleErrors(VenueDetailsCallback(fragment, 2))
            .collect(VenueDetailCollector(fragment, 1))
    }

    private fun handleAlerts(value: Any?) {
        val response = value as GetAlertsResponse
        // Missing alerts become an empty list, so items is never null after this step.
        fragment.items = response.alerts?: emptyList()
        val binding = (fragment.binding as VenueDetailBinding?)
        val content = binding?.details
        val alertView = content?.alertView
        // The whole response, not just its alerts list, is handed to the alert view.
        alertView?.setContent(response)
    }

}
