package app.base

import kotlin.jvm.internal.Lambda

/** Supplies the view model factory, store or creation extras of [activity], chosen by [kind]. */
class ViewModelSource(
    val activity: BaseActivity,
    val kind: Int,
) : Lambda<Any>(0), () -> Any {

    /**
     * Kind 0 yields the factory and 1 the store; any other kind yields the creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
