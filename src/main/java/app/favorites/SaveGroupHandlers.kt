package app.favorites

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import app.undo.FavoriteUndoBar
import com.google.android.material.snackbar.Snackbar
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.SaveFavoriteGroupResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * A failed save of a favorites list ([mode] 0 removing it, 1 renaming it): the controls come back
 * and the error shows in a snackbar.
 */
class SaveGroupErrorHandler(
    private val progressBar: ProgressBar?,
    private val firstButton: Button?,
    private val secondButton: Button?,
    private val view: View,
    private val mode: Int,
) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        progressBar?.visibility = View.GONE
        firstButton?.isEnabled = true
        secondButton?.isEnabled = true
        val action = if (mode == 0) "remove" else "save"
        Snackbar.make(view, error?.message ?: "Could not $action the list", Snackbar.LENGTH_SHORT).show()
    }
}

/**
 * A saved favorites list ([mode] 0 removed, 1 renamed): the sheet closes and [callback] gets the
 * list's name.
 */
class SaveGroupResultCollector(
    private val favoriteUndoBar: FavoriteUndoBar?,
    private val view: View,
    private val callback: (String) -> Unit,
    private val mode: Int,
) : FlowCollector<SaveFavoriteGroupResponse?> {
    override suspend fun emit(value: SaveFavoriteGroupResponse?) {
        favoriteUndoBar?.dismiss()
        val name = value?.result?.groupName.orEmpty()
        Snackbar.make(view, if (mode == 0) "List removed" else "List saved", Snackbar.LENGTH_SHORT).show()
        callback(name)
    }
}
