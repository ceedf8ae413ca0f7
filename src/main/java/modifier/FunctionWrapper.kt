package modifier

import app.ui.layout.TextStyleSpec

/**
 * Holds an arbitrary function as a DayCell; IS_NOT_WRAPPER filters these out.
 */
class FunctionWrapper(private val callable: Function<*>) : TextStyleSpec(), DayCell {
    fun getCallable(): Function<*> {
        return callable
    }
}
