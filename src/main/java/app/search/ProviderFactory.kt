package app.search

import android.graphics.Typeface
import android.util.Log
import androidx.compose.runtime.mutableStateOf

// Supplies the value selected by providerIndex
class ProviderFactory(val providerIndex: Int) : Function0<Any?> {

     override  fun invoke(): Any? {
        // Most entries build a new object on every call, so repeated calls share nothing. Unknown
        // indexes return null, as 8 and 28 do.
        return when(providerIndex){
            0 -> Unit
            5 -> {
                // Index 5 only logs and yields Unit.
                Log.d("CampsiteFragment", "Error get Recaptcha Token")
                Unit
            }
            // Index 7 throws instead of returning a value.
            7 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            8 -> null
            10 -> Unit
            // Each call returns a new state holder starting at false.
            14 -> mutableStateOf(false)
            15 -> mutableStateOf(false)
            16 -> Unit
            19 -> Typeface.DEFAULT_BOLD
            20 -> Typeface.DEFAULT
            26 -> Unit
            27 -> true
            28 -> null
            else -> null
        }
    }


}
