/*
 * Supplies getter- and setter-named functions over Kotlin properties of the search, favorite,
 * lottery, permit and ticket models. It also adds helpers that list a SerialDescriptor's elements
 * and one that forwards a state update. Each accessor only reads or writes the property it names
 * and adds no logic, so its result and nullability are those of the property.
 */
package app.callbacks2

import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.ViewModel
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.model.Lottery
import com.seltalor.r1smobile.model.Permit
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Ticket
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.descriptors.SerialDescriptor
import com.seltalor.r1smobile.utilities.updateState as updateViewModelState

// Java-style accessors that this package's dispatchers call on Kotlin classes.

internal fun SearchResultItemData.getName() = name
internal fun SearchResultItemData.getEntityId() = entityId
internal fun SearchResultItemData.getEntityType() = entityType
internal fun SearchResultItemData.getParentName() = parentName
internal fun SearchResultItemData.getLatitude() = latitude
internal fun SearchResultItemData.getLongitude() = longitude
internal fun SearchResultItemData.getAvailability() = availability
internal fun SearchResultItemData.getType() = type
internal fun SearchResultItemData.getReservable() = reservable
internal fun SearchResultItemData.getPreviewImageUrl() = previewImageUrl
internal fun SearchResultItemData.getVenueTags() = venueTags
/**
 * The boolean properties keep their is-prefixed form, as Java-style boolean accessors do.
 */
internal fun SearchResultItemData.isCampground() = isCampground
internal fun SearchResultItemData.isCampsite() = isCampsite
internal fun SearchResultItemData.isTicketFacility() = isTicketFacility
internal fun SearchResultItemData.isTorsaTiaFacility() = isTorsaTiaFacility
internal fun SearchResultItemData.isRecArea() = isRecArea
internal fun SearchResultItemData.isActivityPass() = isActivityPass
internal fun SearchResultItemData.isPermit() = isPermit
internal fun SearchResultItemData.isVenue() = isVenue
internal fun SearchResultItemData.isVenueFacility() = isVenueFacility
internal fun SearchResultItemData.isDayUse() = isDayUse

internal fun SearchRequestData.getStartDate() = startDate
internal fun SearchRequestData.getEndDate() = endDate
/**
 * The setters write straight through, so a null is stored as given.
 */
internal fun SearchRequestData.setStartDate(value: String?) { startDate = value }
internal fun SearchRequestData.setEndDate(value: String?) { endDate = value }

internal fun FavoriteGroup.getGroupId() = groupId
internal fun FavoriteGroup.getGroupName() = groupName

internal fun Lottery.getId() = id
internal fun Lottery.getName() = name
internal fun Lottery.getInventoryId() = inventoryId
internal fun Lottery.getInventoryType() = inventoryType

internal fun Permit.getId() = id

internal fun Ticket.getTicketHolderName() = ticketHolderName
internal fun Ticket.getGooglePassLink() = googlePassLink

internal fun MutableIntState.setIntValue(value: Int) { intValue = value }

/**
 * Builds a new list on every access, with one entry per element in index order; a descriptor with
 * no elements gives an empty list.
 */
internal val SerialDescriptor.names get() = List(elementsCount) { getElementName(it) }
internal val SerialDescriptor.descriptors get() = List(elementsCount) { getElementDescriptor(it) }
/**
 * Same as getElementDescriptor for one index, without building the whole list.
 */
internal fun SerialDescriptor.descriptorAt(index: Int) = getElementDescriptor(index)

/**
 * The import alias keeps the utilities' updateState extension apart from this function of the same
 * name, which passes its arguments through unchanged.
 */
internal fun <T> updateState(viewModel: ViewModel, state: MutableStateFlow<T>, value: T) =
    viewModel.updateViewModelState(state, value)
