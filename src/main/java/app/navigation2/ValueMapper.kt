/*
 * Gathers many small, unrelated mappings behind one (Any?) -> Any? type, chosen by index. They
 * cover animation, id extraction, view-model creation, destination parent lookup, map symbol
 * styling, filter name tests, string and JSON helpers, and SQLite row reading. Each branch casts
 * the input to the type it expects, so input of another type makes that branch throw
 * ClassCastException. Indices 0, 2, 5, 14 and 15 ignore the input, and any index above 28 falls to
 * the set-collecting branch.
 */
package app.navigation2

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import kotlinx.serialization.json.JsonBuilder
import app.navigation3.SavedStateHolderViewModel
import app.map.property.SourceProperty
import app.map.layer.SymbolLayerBuilder
import androidx.sqlite.SQLiteStatement
import app.lorrovio.landing.LorroVioCardUiModel as PermitItem
import app.permit2.LorroVioSearchItem
import app.recarea.EntityCardUiModel
import app.actions.StringHelpers
import app.ui.compose2.TopBarHeight
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.seltalor.r1smobile.api.base.configureDefaultJson
import com.seltalor.r1smobile.model.EntityMediaResponse
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.utilities.capitalizeFirstLetter
import com.seltalor.r1smobile.utilities.ignoreEntityMediaResponse
import com.seltalor.r1smobile.utilities.ignoreErrorMessage
import com.seltalor.r1smobile.utilities.normalizeCapitalizedWord
import com.seltalor.r1smobile.utilities.preferences.PendingPaymentPreference
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper

class ValueMapper(private val index: Int) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (index) {
            // Fades in over 700 milliseconds, whatever the input.
            0 -> fadeIn(animationSpec = tween(700))
            1 -> (input as NavBackStackEntry).id
            2 -> {
                // the value is read but not used
                TopBarHeight
                Unit
            }
            3 -> (input as PermitItem).permitId
            4 -> (input as Pair<*, *>).first as String
            // Returns a factory rather than a view model; that factory builds
            // SavedStateHolderViewModel from the creation extras it is later given, as index 7
            // does directly.
            5 -> viewModelFactory { initializer { SavedStateHolderViewModel(createSavedStateHandle()) } }
            6 -> (input as LorroVioSearchItem).permitId
            7 -> SavedStateHolderViewModel((input as CreationExtras).createSavedStateHandle())
            8 -> {
                val destination = input as NavDestination
                val parent = destination.parent
                // Yields the parent graph only when this destination is that graph's start
                // destination. With a parent whose start id is 5, a destination of id 5 gives the
                // parent, and one of id 6 gives null.
                if (parent != null && parent.startDestinationId == destination.id) parent else null
            }
            // Same rule as index 8.
            9 -> {
                val destination = input as NavDestination
                val parent = destination.parent
                if (parent != null && parent.startDestinationId == destination.id) parent else null
            }
            10 -> (input as NavDestination).id
            11 -> (input as EntityCardUiModel).id
            12 -> {
                val layer = input as SymbolLayerBuilder
                // Braces make Mapbox take the icon name from each feature's iconDisabled property.
                layer.iconImage("{iconDisabled}")
                layer.iconSize(1.0)
                layer.textSize(7.0)
                layer.textField("")
                layer.textTranslate(listOf(0.0, 10.0))
                layer.textAnchor(TextAnchor.CENTER)
                layer.textOffset(listOf(0.0, 2.2))
                layer.textAllowOverlap(false)
                layer.textIgnorePlacement(false)
                layer.iconAllowOverlap(false)
                layer.textPadding(0.0)
                layer.textColor("#000000")
                Unit
            }
            13 -> {
                val layer = input as SymbolLayerBuilder
                // Same styling as index 12, except that the icon name comes from the feature's
                // icon property.
                layer.iconImage("{icon}")
                layer.iconSize(1.0)
                layer.textSize(7.0)
                layer.textField("")
                layer.textTranslate(listOf(0.0, 10.0))
                layer.textAnchor(TextAnchor.CENTER)
                layer.textOffset(listOf(0.0, 2.2))
                layer.textAllowOverlap(false)
                layer.textIgnorePlacement(false)
                layer.iconAllowOverlap(false)
                layer.textPadding(0.0)
                layer.textColor("#000000")
                Unit
            }
            // the media response is ignored
            14 -> Unit
            // the text is ignored
            15 -> Unit
            16 -> {
                val item = input as Map.Entry<*, *>
                // Key and value are turned into text by toString, so a null key or value becomes
                // the text null, with an underscore as the middle part.
                StringHelpers.concat3(item.key.toString(), "_", item.value.toString())
            }
            // Indices 17 to 19 each return a Boolean telling whether the filter's text equals one
            // fixed name.
            17 -> (input as SearchFilter).text == "att_max_num_of_people"
            18 -> (input as SearchFilter).text == "campsite_equipment_max_length"
            19 -> (input as SearchFilter).text == "tour_duration"
            // Uppercases only a lowercase first character, so camp becomes Camp and Camp is left
            // as it is.
            20 -> (input as String).replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
            21 -> configureDefaultJson(input as JsonBuilder)
            22 -> capitalizeFirstLetter(input as String)
            23 -> normalizeCapitalizedWord(input as String)
            24 -> ignoreEntityMediaResponse(input as EntityMediaResponse)
            25 -> ignoreErrorMessage(input as String)
            26 -> PendingPaymentPreference.configureJson(input as JsonBuilder)
            27 -> PreferenceHelper.configureJson(input as JsonBuilder)
            // Advances the statement by one row and returns whether a row was available.
            28 -> (input as SQLiteStatement).step()
            else -> {
                val statement = input as SQLiteStatement
                // Steps through every remaining row and keeps column 0 of each as an Int. The
                // toInt call keeps only the low 32 bits of a larger value, and repeated values
                // appear once in the set.
                buildSet {
                    while (statement.step()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }
        }
    }
}
