package app.campground.detail

/** The answer to a cart dialog of [owner]: the cart state is loaded again. */
class NullableValueType(private val owner: MainNavActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        owner.viewModel.refresh(true)
    }
}
