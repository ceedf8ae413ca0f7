package app.favorites

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.account.callbacks.DialogDismissListener
import app.undo.FavoriteUndoBar
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.FavoriteGroup

/**
 * A [View.OnClickListener] implementation that handles the confirmation of removing a favorite group.
 * It presents an [AlertDialog] to the user with "Remove" and "Cancel" options.
 * Upon confirmation, it triggers the removal process via a new [RemoveFavoriteClickListener].
 */
class ConfirmRemoveClickListener(
    private val callback: (String) -> Unit,
    private val view: View,
    private val firstButton: Button,
    private val secondButton: Button,
    private val progressBar: ProgressBar? = null,
    private val fragment: FragmentActivity,
    private val favoriteGroup: FavoriteGroup,
    private val favoriteUndoBar: FavoriteUndoBar
) : View.OnClickListener {

    /**
     * Called when the associated View has been clicked.
     * Displays an [AlertDialog] to confirm the removal of the favorite group.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // A fresh RemoveFavoriteClickListener is built on each click, but each one shares this
        // class's favoriteGroup instance. Nothing is changed until "Remove" is tapped, so "Cancel"
        // leaves the buttons and the group untouched. Dismissing the dialog after "Remove" is left
        // to that listener. The progress bar may be null here, while the second button and the
        // undo bar are always supplied.
        AlertDialog.Builder(fragment, R.style.MyAlertDialogTheme)
            .setTitle("Are you sure you want to remove this List from your Favorites?")
            .setNegativeButton("Cancel", DialogDismissListener(4))
            .setPositiveButton(
                "Remove",
                RemoveFavoriteClickListener(
                    firstButton = firstButton,
                    secondButton = secondButton,
                    view = view,
                    progressBar = progressBar,
                    activity = fragment,
                    favoriteGroup = favoriteGroup,
                    callback = callback,
                    favoriteUndoBar = favoriteUndoBar
                )
            )
            .create()
            .show()
    }
}
