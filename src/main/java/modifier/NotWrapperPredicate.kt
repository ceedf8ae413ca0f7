package modifier

import kotlin.jvm.internal.Lambda

class NotWrapperPredicate(app: Int) : Lambda<Boolean>(app),
    Function1<DayCell?, Boolean> {
    override fun invoke(it: DayCell?): Boolean {
        // True for null and for every cell that is not a FunctionWrapper.
        return it !is FunctionWrapper
    }

    companion object {
        val IS_NOT_WRAPPER: NotWrapperPredicate = NotWrapperPredicate(1)
    }
}
