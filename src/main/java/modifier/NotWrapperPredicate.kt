/*
 * Returns true for any element that is not a FunctionWrapper, including null. IS_NOT_WRAPPER is
 * one shared instance.
 */
package modifier

import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class NotWrapperPredicate(app: Int) : Lambda<Boolean>(app),
    Function1<Modifier.Element?, Boolean> {
    override fun invoke(it: Modifier.Element?): Boolean {
        return it !is FunctionWrapper
    }

    companion object {
        val IS_NOT_WRAPPER: NotWrapperPredicate = NotWrapperPredicate(1)
    }
}
