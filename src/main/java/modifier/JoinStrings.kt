/*
 * Fold step that joins element text: when the accumulator is empty, the element's text stands
 * alone. Folding a and then b from "" gives "a, b".
 */
package modifier

import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class JoinStrings(seen: Int) : Lambda<String>(seen),
    Function2<String, Modifier.Element, String> {
    override fun invoke(acc: String, element: Modifier.Element): String {
        if (acc.length == 0) return element.toString()
        return "$acc, $element"
    }

    companion object {
        val FOLD_JOINER: JoinStrings = JoinStrings(2)
    }
}
