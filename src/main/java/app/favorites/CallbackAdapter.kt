package app.favorites

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.seltalor.r1smobile.utilities.deeplink.NavigationLinkManager

/**
 * Forwards its argument to [callback]. [mode] selects the variant: 0 and 1 pass the argument on
 * unchanged, 2 passes the text of a [TextFieldValue], any other mode hands the boolean argument
 * to [NavigationLinkManager].
 */
class CallbackAdapter(private val callback: (Any?) -> Any?, private val mode: Int) :
    (Any?) -> Any? {

    /**
     * The state argument is not used; this constructor only fixes the mode to 2.
     */
    constructor(state: MutableState<*>, callback: (Any?) -> Any?) : this(callback, 2)

    override fun invoke(data: Any?): Any? {
        when (mode) {
            // The callback's result is discarded and Unit is returned.
            0, 1 -> {
                callback.invoke(data);
                return Unit
            }
            2 -> {
                // In mode 2, any argument that is not a TextFieldValue, including null, throws
                // here.
                val text = (data as TextFieldValue).text
                callback.invoke(text)
                return Unit
            }
            else -> return NavigationLinkManager.handleLinkResult(callback, data as Boolean)
        }
    }

}
