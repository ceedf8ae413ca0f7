package modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.NoInspectorInfo

/**
 * Holds an arbitrary function as a Modifier.Element; IS_NOT_WRAPPER filters these out.
 */
class FunctionWrapper(private val callable: Function<*>) : InspectorValueInfo(NoInspectorInfo), Modifier.Element {
    fun getCallable(): Function<*> {
        return callable
    }
}
