package app.search

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Y_2
import app.dates.SearchDatesState
import app.factory.FactoryBuilder
import app.hosts.Host
import app.initializers.ModelInitializer
import app.models.RegisteredModel
import app.screens.ScreenState
import app.values.EmptyValue
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.BelbenorPassType
import com.seltalor.r1smobile.model.StatusPass
import com.seltalor.r1smobile.utilities.LocationHandler
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.ValidationFormField
import com.seltalor.r1smobile.utilities.boldFont
import com.seltalor.r1smobile.utilities.dates.serializers.defaultDateSerializer
import com.seltalor.r1smobile.utilities.dates.serializers.noTimeZoneDateDeserializer
import com.seltalor.r1smobile.utilities.preferences.CreditCardPreference
import com.seltalor.r1smobile.utilities.preferences.PendingPaymentPreference
import com.seltalor.r1smobile.utilities.regularFont

// Supplies the value selected by providerIndex
class ProviderFactory(val providerIndex: Int) : Function0<Any?> {

    /**
     * The host is ignored, and index 26 always yields Unit.
     */
    constructor(host: Host) : this(26)

     override  fun invoke(): Any? {
        // Most entries build a new object on every call, so repeated calls share nothing. Unknown
        // indexes return EmptyValue, which is distinct from the null returned by 8 and 28.
        return when(providerIndex){
            0 -> Unit
            1 -> BelbenorPassType.createSerializer()
            2 -> StatusPass.createSafeSerializer()
            3 -> defaultDateSerializer()
            4 -> noTimeZoneDateDeserializer()
            5 -> {
                // Index 5 only logs and yields Unit.
                LogHelper.print("CampsiteFragment", "Error get Recaptcha Token")
                Unit
            }
            6 -> ScreenState()
            // Index 7 throws instead of returning a value.
            7 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            8 -> null
            9 -> ScreenState()
            10 -> Unit
            11 -> Y_2()
            12 -> {
                // Index 12 builds a fresh factory each call, with RegisteredModel registered.
                val builder = FactoryBuilder(2)
                val initializer = ModelInitializer(7)
                builder.addInitializer(RegisteredModel::class, initializer)
                builder.build()
            }
            13 -> ScreenState()
            // Each call returns a new state holder starting at false.
            14 -> mutableStateOf(false)
            15 -> mutableStateOf(false)
            16 -> Unit
            17 -> ScreenState()
            // Reads the latest search request at call time.
            18 -> SearchDatesState(searchAPI.latestSearchRequest)
            19 -> boldFont()
            20 -> regularFont()
            21 -> LocationHandler.createInstance()
            22 -> ValidationFormField.createSerializer()
            23 -> CreditCardPreference.createPreference()
            24 -> CreditCardPreference.initialValue()
            25 -> PendingPaymentPreference.createPreference()
            26 -> Unit
            27 -> true
            28 -> null
            else -> EmptyValue
        }
    }


}
