/*
 * Defines the coroutine bodies behind a campsite screen: an image load, a ratings load, a detail
 * loader that fills the screen's expandable list, and a favorite toggle. CampsiteDetailLoader is
 * the entry point and picks one of the first three by an integer kind. The detail loader runs a
 * search request and then a campground request in turn, handing every emitted result to the
 * fragment's handlers. It then reads the fragment's campsite, builds one expandable group per
 * non-empty section, and binds the groups to the details RecyclerView through NestedListAdapter.
 */
package app.campsite.ui

import booking.list.NestedListAdapter
import android.text.SpannableString
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import bundles.BundleFactory
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.campingAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.capitalizeWords
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.removeHtmlParagraph
import com.seltalor.r1smobile.utilities.spanned
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.utilities.toHtml
import com.seltalor.r1smobile.utilities.yesNo
import helpers.equipmentIcon
import helpers.handleRemovedFavorite
import helpers.hasValue
import java.util.Locale
import kotlinx.coroutines.coroutineScope
import app.listitems.ParentItem
import app.listitems.TextItem
import app.callbacks3.ResultsFragment
import app.camping.isLongTermStay

/**
 * Coroutine bodies run for [CampsiteFragment]: image and rating loading,
 * the campsite-detail loader and the favorite toggle.
 */

private suspend fun CampsiteFragment.fetchImages() = coroutineScope {

    // coroutineScope returns only once every child coroutine started inside it has finished, so an
    // invocation of the loader lasts until the load completes.
    loadImages()
}

private suspend fun CampsiteFragment.fetchRatings() = coroutineScope {

    loadRatings()
}

private suspend fun CampsiteFragment.fetchCampsiteDetails() = coroutineScope {

    val isFromSearchQuery: Boolean =true

    val request=
        SearchRequestData().apply {

            // The filter query limits the search to the asset whose id is campgroundId; for
            // example, campgroundId 42 gives "asset_id:42".
            fq = arrayListOf("asset_id:${campgroundId}")

        }

    // collect suspends until the search flow completes, so the campground request below starts
    // only after every search result has gone to handleSearchResult.
    searchAPI.search(request, isFromSearchQuery)

        .handleErrors { }
        .collect(::handleSearchResult)

    campingAPI.getCampground(campgroundId)

        .handleErrors { }
        .collect(::handleCampgroundResult)





    // Rendering needs an attached activity and a campsite set by the handlers above; if either is
    // null, the loader returns without touching any view.
    val ctx = activity ?: return@coroutineScope
    val c = campsite ?: return@coroutineScope


    binding.header.headerView.setTitle(campsiteTitle.toHtml())

    // The icon and label are shown or hidden together, and GONE also frees their layout space.
    if (c.isLongTermStay) {

        binding.details.longTermStayIcon.visibility = View.VISIBLE
        binding.details.longTermStayLabel.visibility = View.VISIBLE
    } else {

        binding.details.longTermStayIcon.visibility = View.GONE
        binding.details.longTermStayLabel.visibility = View.GONE
    }

    // BUILD GROUPED LISTS

    val items = ArrayList<TextItem>()


    // ---- ADD TOP ROWS ----

    items.add(
        TextItem(
            "<b>Site Type:</b> ${c.campsiteType?.titleCased()}".spanned(),
            R.drawable.ic_site_type,
            hasValue(c.campsiteType)
        )
    )

    // Unlike the other rows, this one passes the constant true rather than a hasValue check.
    items.add(
        TextItem(
            "<b>Site Accessible:</b> ${c.isAccessible?.yesNo()}".spanned(),
            R.drawable.ic_site_accessible,
            true
        )
    )



    // Site details with these four keys are listed before Type of Use, and all other keys after
    // Site Reserve Type. filterKeys keeps siteDetailsMap's own iteration order, not the order of
    // this list.
    val attrKeys = arrayListOf(
        "checkin_time",
        "checkout_time",
        "min_num_people",
        "max_num_people"
    )

    // Keep the attribute keys that have a non-blank value
    val filteredAttrs = c.siteDetailsMap
        ?.filterKeys { it in attrKeys }
        ?.filterValues { !it.attributeValue.isNullOrBlank() }

    // Add in correct order
    filteredAttrs?.forEach { (key, value) ->
        items.add(
            CampsiteFragment.buildAttributeRow(
                key,
                c.siteDetailsMap?.get(key)
            )
        )
    }

    // This row and the next pass plain strings rather than spanned text.
    items.add(
        TextItem(
            "<b>Type of Use:</b> ${c.typeOfUse}",
            R.drawable.ic_site_type_of_use,
            hasValue(c.typeOfUse)
        )
    )

    items.add(
        TextItem(
            "<b>Site Reserve Type:</b> ${c.campsiteReserveType}",
            R.drawable.ic_site_reserve_type,
            hasValue(c.campsiteReserveType)
        )
    )

    // This is the complement of the first pass, so each siteDetailsMap entry with a non-blank
    // value gets exactly one row.
    val filteredSiteDetails = c.siteDetailsMap
        ?.filterKeys { it !in attrKeys }
        ?.filterValues { !it.attributeValue.isNullOrBlank() }

    // Add them
    filteredSiteDetails?.forEach { (key, value) ->
        items.add(
            CampsiteFragment.buildAttributeRow(
                key,
                c.siteDetailsMap?.get(key)
            )
        )
    }



    val parentItems = mutableListOf<ParentItem>()

    // Site details is the only group built unconditionally, and it starts expanded.
    parentItems.add(
        ParentItem(
            SpannableString.valueOf(ctx.getString(R.string.site_details)) ?: SpannableString.valueOf(""),
            initExpanded = true,
            items
        )
    )

    // A null equipment list adds no group, and the isNotEmpty check below also skips an empty one.
    c.permittedEquipment?.let { list ->
        val equipmentRows = list.map { eq ->
            TextItem(
                "<b>${eq.equipmentName}</b>",
                equipmentIcon(eq.equipmentName)
            )
        }

        if (equipmentRows.isNotEmpty()) {
            parentItems.add(
                ParentItem(
                    ctx.getString(R.string.permitted_equipment_prompt),
                    true,
                    equipmentRows
                )
            )
        }
    }


    // Each entry with a non-null name and value becomes one bullet paragraph. For example, name
    // "max_length" with value "40" gets the label "max_length (ft.)", which becomes "max length
    // (ft.)" before capitalizeWords. A value of "TRUE" becomes "Yes".
    val equipmentText = buildString {

        c.equipmentDetailsMap
            ?.values
            ?.filter { it.attributeValue != null && it.attributeName != null }
            ?.forEach { attr ->

                // Convert "true"/"false" to Yes/No
                val attrValue = when (attr.attributeValue?.lowercase(Locale.getDefault())) {
                    "true" -> "Yes"
                    "false" -> "No"
                    else -> attr.attributeValue
                }

                // Append (ft.) only if attr_name contains "length"
                val label = if (attr.attributeName?.lowercase()?.contains("length") == true) {
                    "${attr.attributeName} (ft.)"
                } else {
                    attr.attributeName
                }

                append("<p>• <b>${label?.replace("_", " ")?.capitalizeWords()}:</b> $attrValue</p>")
            }
    }



    // An empty string means no entry passed the filter, so the collapsed group is left out.
    if (equipmentText.isNotEmpty()) {
        parentItems.add(
            ParentItem(
                ctx.getString(R.string.equipment_details),
                false,
                listOf(TextItem(equipmentText))
            )
        )
    }



    val amenitiesText = buildString {

        // Amenities whose code contains "map", or whose name or value is empty, are dropped. Only
        // the name is shown.
        c.amenities
            ?.filter { ameneties ->

                !ameneties.attributeCode.orEmpty().contains("map") &&
                        ameneties.attributeValue.orEmpty().isNotEmpty() &&
                        ameneties.attributeName.orEmpty().isNotEmpty()
            }
            ?.forEach { attr ->

                val name = attr.attributeName

                val isbaseNumber=attr.attributeName?.contains("base number", ignoreCase = true) == true


                // Names containing "base number" in any letter case are skipped.
                if ( isbaseNumber==true) return@forEach

                append("<p>• <b>${name?.titleCased()}</b></p>")
            }
    }



    if (amenitiesText.isNotEmpty()) {
        parentItems.add(
            ParentItem(
                ctx.getString(R.string.amenities_capital),
                false,
                listOf(TextItem(amenitiesText))
            )
        )
    }




    val noticesText = buildString {

        c.notices
            ?.filter {
                // A null active flag counts as inactive, and notices with blank text are dropped.
                it.active == true && !it.noticeText.isNullOrBlank()
            }
            ?.forEach { notice ->

                append("<p>• ${notice.noticeText?.removeHtmlParagraph()}</p>")
            }
    }


    if (noticesText.isNotEmpty()) {
        parentItems.add(
            ParentItem(
                ctx.getString(R.string.notice_capital_s),
                false,
                listOf(TextItem(noticesText))
            )
        )
    }


    // Nested scrolling is turned off and auto-measure is enabled, so the list sizes itself to its
    // rows.
    binding.details.detailsList.apply {
        isNestedScrollingEnabled = false
        layoutManager = LinearLayoutManager(ctx).apply {
            isAutoMeasureEnabled = true
        }
        // Each run installs a new adapter built from this run's groups.
        adapter = NestedListAdapter(parentItems)
    }
}


private suspend fun CampsiteFragment.toggleFavorite() {
    val fav = favorite
    // orFalse turns a null result, including a missing activity, into false, so that case falls
    // through to the dialog branch.
    if (activity?.handleRemovedFavorite(fav, fromFacility = true).orFalse()) {
        setFavorite(false)
    } else {
        val dialog =
           ResultsFragment {
                // The callback marks the item as favorite only when the dialog invokes it.
                setFavorite(true)
            }
        // The bundle reads the favorite property again rather than the fav value captured above.
        dialog.arguments = BundleFactory.create("favorite" to favorite, "fromFacility" to true)

        dialog.show(parentFragmentManager, dialog.tag)
    }
}

/** The campsite screen's loads that run beside its campsite request: 0 images, 1 ratings, else the details. */
class CampsiteDetailLoader(private val fragment: CampsiteFragment, private val kind: Int) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // A kind of 0 loads images and 1 loads ratings. Any other value, negative ones included,
        // runs the detail loader.
        when (kind) {
            0 -> fragment.fetchImages()
            1 -> fragment.fetchRatings()
            else -> fragment.fetchCampsiteDetails()
        }
    }
}
