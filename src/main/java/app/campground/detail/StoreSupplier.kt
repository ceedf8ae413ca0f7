package app.campground.detail

/**
 * Supplies the view model factory, store or creation extras of [owner], chosen by [kind].
 */
class StoreSupplier(private val owner: MainNavActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Any kind other than 0 or 1 returns the creation extras.
        return when (kind) {
            0 -> owner.defaultViewModelProviderFactory
            1 -> owner.viewModelStore
            else -> owner.defaultViewModelCreationExtras
        }
    }
}
