package modifier

import app.actions.StringHelpers

class AndPredicate(val first: Modifier, val second: Modifier) : Modifier {
    /**
     * Both sides must match; second is skipped when first fails.
     */
    override fun matches(condition: Function1<DayCell, Boolean>): Boolean {
        return first.matches(condition) && second.matches(condition)
    }

    /**
     * Folds first, then second, so elements keep left-to-right order.
     */
    override fun <R> fold(initial: R, operation: Function2<R, DayCell, R>): R {
        val res: R = first.fold<R>(initial, operation)
        return second.fold<R>(res, operation)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AndPredicate) return false
        return first == other.first && second == other.second
    }

    override fun hashCode(): Int {
        // Order matters: swapping first and second usually changes the hash.
        return first.hashCode() + 31 * second.hashCode()
    }

    override fun toString(): String {
        // Wraps the comma-joined fold result after a leading '['.
        return StringHelpers.appendStringThenChar(StringBuilder("["), fold<String>("", JoinStrings.FOLD_JOINER), 93.toChar())
    }
}
