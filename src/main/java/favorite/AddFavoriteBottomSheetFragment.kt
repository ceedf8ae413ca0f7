package favorite

import app.callbacks3.ResultsFragment

/** The add-to-group sheet of a favorite; [onFavoriteChanged] runs after the sheet changed it. */
fun AddFavoriteBottomSheetFragment(onFavoriteChanged: () -> Unit): ResultsFragment =
    ResultsFragment { onFavoriteChanged() }
