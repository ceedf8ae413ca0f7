package app.favorites

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.undo.FavoriteUndoBar
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.favoriteAPI
import com.seltalor.r1smobile.model.FavoriteGroup
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

/**
 * A [View.OnClickListener] implementation that handles saving a [FavoriteGroup].
 * When the associated view is clicked, it shows the progress indicator, disables the buttons and
 * retrieves the group name from an [EditText]. A blank name shows a "Group name is required"
 * [Snackbar]; otherwise the name is set on the [FavoriteGroup] and the group is saved
 * in a coroutine on the activity's lifecycle scope.
 *
 * @param progressBar                A [ProgressBar] shown during the save operation.
 * @param firstButton                A [Button] disabled during the save operation.
 * @param secondButton               A secondary [Button] also disabled during the save operation.
 * @param nameEditText               An [EditText] field where the user enters the group name.
 * @param view                       The [View] used to show Snackbar messages.
 * @param favoriteGroup              The [FavoriteGroup] instance to be saved.
 * @param activity                   The [FragmentActivity] used for launching coroutines.
 * @param favoriteUndoBar            Passed on to the result collector.
 * @param callback                   Completion callback passed on to the result collector.
 */
class SaveGroupClickListener(
    private val progressBar: ProgressBar? = null,
    private val firstButton: Button? = null,
    private val secondButton: Button,
    private val nameEditText: EditText? = null,
    private val view: View,
    private val favoriteGroup: FavoriteGroup,
    private val activity: FragmentActivity,
    private val favoriteUndoBar: FavoriteUndoBar,
    private val callback: (String) -> Unit
) : View.OnClickListener {

    /**
     * Called when the associated View has been clicked.
     * This method handles the user interaction, retrieves input, and initiates the save process.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // The progress bar and buttons are updated before the name is checked, and are restored
        // when the name is rejected.
        val previousVisibility = progressBar?.visibility
        val firstWasEnabled = firstButton?.isEnabled ?: false
        val secondWasEnabled = secondButton.isEnabled
        progressBar?.visibility = View.VISIBLE
        firstButton?.isEnabled = false
        secondButton.isEnabled = false
        val groupName = nameEditText?.text.toString()
        // A name that is empty or only whitespace is rejected. Any other name is stored exactly as
        // typed, including leading and trailing spaces.
        if (groupName.isBlank()) {
            Snackbar.make(view, "Group name is required", Snackbar.LENGTH_SHORT).show()
            previousVisibility?.let { progressBar?.visibility = it }
            firstButton?.isEnabled = firstWasEnabled
            secondButton.isEnabled = secondWasEnabled
            return
        } else {
            // The name is written onto the shared group before the request is sent, and nothing
            // here restores the old name if the save fails.
            favoriteGroup.groupName = groupName
        }
        
        // The save runs in the activity's lifecycleScope and is cancelled if the activity is
        // destroyed. Mode 1 is shared by both handlers, so they must stay in step.
        activity.lifecycleScope.launch {
            // 1 selects the save-group variant of the shared handlers
            handleErrors(
                favoriteAPI.saveGroup(favoriteGroup),
                SaveGroupErrorHandler(
                    progressBar,
                    firstButton,
                    secondButton,
                    view,
                    1
                )
            ).collect(
                SaveGroupResultCollector(favoriteUndoBar, view, callback, 1)
            )
        }
    }
}
