/*
 * Packs many unrelated one-argument functions into one class, selected by kind. Each branch casts
 * its argument to the type it expects, so a wrong argument type throws ClassCastException. Kind 0
 * chooses a vertical slide transition and uses kinds 1 to 3 as its offset functions. Other kinds
 * read fields, build image views, format strings, or store or log values. Several kinds only
 * perform the cast and return Unit.
 */
package app.ratings

import android.content.Context
import android.widget.ImageView
import app.actions.StringHelpers
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import app.selection.SelectableItem
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import app.services.ServiceResult
import app.tour.ui.TicketGuestTypeQty
import androidx.compose.animation.ContentTransform
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.model.JalmeRelDetail
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.TicketsSimplifiedAvailableTime
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import java.net.URLEncoder
import com.seltalor.r1smobile.R

// kind selects which mapping this instance performs
class ItemMapper(val kind: Int) : (Any?) -> Any? {

    /**
     * Any kind not listed, including negative values, falls to the else branch, which expects a
     * FavoriteGroup.
     */
    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Example with height 100: going from 2 to 3, the new content starts at +100
                // (below, kind 1) and the old content leaves to -100 (above, kind 2).
                if ((scope.targetState as Number).toInt() > (scope.initialState as Number).toInt()) {
                    val slideIn = slideInVertically(initialOffsetY = ItemMapper(1) as (Int) -> Int)
                    val slideOut = slideOutVertically(targetOffsetY = ItemMapper(2) as (Int) -> Int)
                    ContentTransform(slideIn, slideOut)
                } else {
                    // Equal or decreasing values take this branch, so the new content comes from
                    // above and the old content leaves downward.
                    val slideIn = slideInVertically(initialOffsetY = ItemMapper(3) as (Int) -> Int)
                    val slideOut = slideOutVertically(targetOffsetY = ItemMapper(1) as (Int) -> Int)
                    ContentTransform(slideIn, slideOut)
                }
            }
            1 -> p1 as Int
            2 -> -(p1 as Int)
            3 -> -(p1 as Int)
            4 -> {
                // The cast is the only effect, so a non-String argument throws; the result is
                // always Unit.
                p1 as String
                Unit
            }
            5 -> {
                // A new ImageView is created on every call, so kinds 5 and 6 never share a view.
                val view = ImageView(p1 as Context)
                view.setImageResource(R.drawable.signin_header_image)
                view.scaleType = ImageView.ScaleType.FIT_START
                view
            }
            6 -> {
                val view = ImageView(p1 as Context)
                view.setImageResource(R.drawable.signin_header_image)
                view.scaleType = ImageView.ScaleType.FIT_START
                view
            }
            // A null selected value counts as false.
            7 -> (p1 as SelectableItem).selected == true
            8 -> (p1 as Tour).availabilityLabel
            9 -> (p1 as Tour).tourName
            10 -> (p1 as Tour).availabilityLabel
            11 -> (p1 as Tour).tourName
            12 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                // Registers the five element names in this order, each with the descriptor of its
                // element class.
                builder.element("JsonPrimitive", JsonPrimitive.serializer().descriptor)
                builder.element("JsonNull", JsonNull.serializer().descriptor)
                builder.element("JsonLiteral", JsonPrimitive.serializer().descriptor)
                builder.element("JsonObject", JsonObject.serializer().descriptor)
                builder.element("JsonArray", JsonArray.serializer().descriptor)
                Unit
            }
            13 -> {
                // Destructures the map entry into key and value; the cast is unchecked for the
                // generic types.
                val (key, value) = p1 as Map.Entry<String, JsonElement>
                val builder = StringBuilder()
                builder.append(JsonPrimitive(key))
                // Produces one member as key, colon, value. The key is quoted as a JSON string and
                // the value uses its toString, so key a with value 1 gives "a":1.
                builder.append(':').append(value).toString()
            }
            14 -> {
                val item = p1 as TicketGuestTypeQty
                // The id is URL-encoded in UTF-8 and the quantity is appended raw. For example, id
                // "a b" with qty 2 gives "a+b:2".
                URLEncoder.encode(item.ticketGuestType.guestTypeId, Charsets.UTF_8.name()) + ":" + item.qty
            }
            15 -> {
                // Overwrites the shared field on each call; a null argument is stored as null.
                MyApplication.serviceResult = p1 as ServiceResult?
                Unit
            }
            16 -> {
                val enabled = p1 as Boolean
                LogHelper.print("MyApplication", "The location settings status is: $enabled")
                Unit
            }
            // A null description becomes an empty string.
            17 -> (p1 as TicketsSimplifiedAvailableTime).timeDescription() ?: ""
            18 -> (p1 as SelectableItem).selected == true
            19 -> (p1 as JalmeRelDetail).notificationID
            20 -> (p1 as Tour).availabilityLabel
            21 -> (p1 as Tour).tourName
            22 -> {
                p1 as String
                Unit
            }
            23 -> {
                val doNotShowAgain = p1 as Boolean
                // A fresh PreferenceHelper is built on each call to store the flag.
                PreferenceHelper().setNotShowMwAnnouncementsSiteWideAgain(doNotShowAgain)
                Unit
            }
            24 -> {
                val item = p1 as TicketGuestTypeQty
                URLEncoder.encode(item.ticketGuestType.guestTypeId, Charsets.UTF_8.name()) + ":" + item.qty
            }
            25 -> {
                p1 as SearchResultItemData
                Unit
            }
            26 -> {
                p1 as String
                Unit
            }
            27 -> {
                val data = p1 as SearchResultItemData
                StringHelpers.concat(data.entityId, "_", data.entityType)
            }
            28 -> {
                p1 as Boolean
                Unit
            }
            else -> (p1 as FavoriteGroup).groupId ?: ""
        }
    }
}
