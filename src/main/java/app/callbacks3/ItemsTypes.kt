package app.callbacks3

/** The sheet's callbacks under the names that its hand-written content lambda gives them. */
typealias NullableValueType = SheetAction

typealias CardItem = SelectedState

/** The favorites view model and its error task under the names ErrorHandler gives them. */
typealias ItemsViewModel = FavoriteGroupsViewModel

typealias ItemsViewModelTask = FavoriteSaveErrorLambda

/** A tap on a group row of the sheet: hands the row's [index] to [onSelect]. */
internal class NavigateBackEvent(private val onSelect: CardItem, private val index: Int) : () -> Unit {
    override fun invoke() = onSelect(index)
}
