/*
 * Joins two modifiers into one, first then second. all needs both halves to pass, and any needs
 * either one. Folds visit first's elements before second's when going in.
 */
package modifier

import androidx.compose.ui.Modifier
import app.actions.StringHelpers

class AndPredicate(val first: Modifier, val second: Modifier) : Modifier {
    override fun all(predicate: (Modifier.Element) -> Boolean): Boolean {
        return first.all(predicate) && second.all(predicate)
    }

    override fun any(predicate: (Modifier.Element) -> Boolean): Boolean {
        return first.any(predicate) || second.any(predicate)
    }

    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R {
        val res: R = first.foldIn<R>(initial, operation)
        return second.foldIn<R>(res, operation)
    }

    override fun <R> foldOut(initial: R, operation: (Modifier.Element, R) -> R): R {
        // Folding out runs second first and passes its result into first, so elements are visited
        // in the reverse of foldIn order.
        return first.foldOut(second.foldOut(initial, operation), operation)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AndPredicate) return false
        return first == other.first && second == other.second
    }

    override fun hashCode(): Int {
        // Multiplying second's hash by 31 makes order matter, so swapping the halves usually
        // changes the hash, just as equals does.
        return first.hashCode() + 31 * second.hashCode()
    }

    override fun toString(): String {
        // foldIn with FOLD_JOINER joins every element's text with ", ", for example "a, b". The
        // result and a closing char are then appended to a builder that starts with "[".
        return StringHelpers.appendStringThenChar(StringBuilder("["), foldIn<String>("", JoinStrings.FOLD_JOINER), 93.toChar())
    }
}
