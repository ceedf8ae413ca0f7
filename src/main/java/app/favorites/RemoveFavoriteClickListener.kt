package app.favorites

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.undo.FavoriteUndoBar
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.favoriteAPI
import com.seltalor.r1smobile.model.FavoriteGroup
import kotlinx.coroutines.launch

/**
 * Dialog click listener that removes a favorite group.
 *
 * Dismisses the dialog, shows the progress indicator, disables the buttons, marks the group
 * inactive and saves it in a coroutine on the activity's lifecycle scope.
 *
 * @property callback         Completion callback passed on to the result collector.
 * @property view             The view passed on to the error handler and the result collector.
 * @property firstButton      The primary UI button, disabled during removal.
 * @property secondButton     An optional secondary button, disabled during removal.
 * @property progressBar      Optional progress indicator displayed during removal.
 * @property activity         The [FragmentActivity] whose lifecycle scope runs the removal.
 * @property favoriteGroup    The group of favorites to be removed from the user's favorites list.
 * @property favoriteUndoBar  Passed on to the result collector.
 */

class RemoveFavoriteClickListener(
    private val callback: (String) -> Unit,
    private val view: View,
    private val firstButton: Button,
    private val secondButton: Button? = null,
    private val progressBar: ProgressBar? = null,
    private val activity: FragmentActivity,
    private val favoriteGroup: FavoriteGroup,
    private val favoriteUndoBar: FavoriteUndoBar? = null
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog closes at once; the save request continues after it is gone.
        dialog.dismiss()
        progressBar?.visibility = View.VISIBLE
        // The buttons and progress bar go only to SaveGroupErrorHandler, not to the result
        // collector.
        firstButton.isEnabled = false
        secondButton?.isEnabled = false

        // Removal is a save with active set to false, not a delete request. The flag is set on the
        // shared group before the request, and nothing here sets it back if the save fails.
        favoriteGroup.isActive = false
        // The removal runs in the activity's lifecycleScope, so it is cancelled if the activity is
        // destroyed before the save completes.
        activity.lifecycleScope.launch {
            // 0 selects the remove-group variant of the shared handlers
            handleErrors(
                favoriteAPI.saveGroup(favoriteGroup),
                SaveGroupErrorHandler(progressBar, firstButton, secondButton, view, 0)
            ).collect(
                SaveGroupResultCollector(favoriteUndoBar, view, callback, 0)
            )
        }
    }
}
