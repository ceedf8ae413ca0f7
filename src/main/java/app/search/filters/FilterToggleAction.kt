/*
 * Handles one-argument callbacks from the filters activity. With actionType 0 the argument is read
 * as a Boolean that turns saved trip preferences on or off. Every other type reads it as a section
 * name and flips that section in the expanded set.
 */
package app.search.filters

import androidx.appcompat.app.AlertDialog
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.search.filters.SearchFiltersComposeActivity
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper

/**
 * Generic toggle action for search filter screen.
 * Uses an action type ID to identify the specific action (toggle, select, etc.)
 */
class FilterToggleAction(
    private val activity: SearchFiltersComposeActivity,
    private val actionType: Int
) : (Any?) -> Unit {

    @Suppress(names = ["UNCHECKED_CAST"])
    override fun invoke(data: Any?) {
        when (actionType) {
            // 0: Saved Preferences Toggle (checked: Boolean)
            0 -> {
                // Throws if data is null or not a Boolean.
                val checked = data as Boolean
                // The confirmation dialog appears only when switching on while the first-time
                // check holds. Cancel applies nothing, and Proceed applies true.
                if (checked && PreferenceHelper().isFirstTimeTripPreferences()) {
                    AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                        .setTitle(activity.getString(R.string.my_preferences_title))
                        .setMessage(activity.getString(R.string.is_first_time_prefs))
                        .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                        .setPositiveButton("Proceed") { _, _ ->
                            activity.viewModel.applySavedTripPreferences(true)
                        }
                        .create()
                        .show()
                } else {
                    activity.viewModel.applySavedTripPreferences(checked)
                }
            }

            // Otherwise: expand or collapse a section (section: String)
            else -> {
                val section = data as String
                // A new set is built and assigned, rather than the current one being changed in
                // place, so the state receives a fresh value.
                val current = activity.viewModel.expandedSectionsState.value.toMutableSet()
                // For example, {"a"} with "a" becomes {}, and with "b" it becomes {"a", "b"}.
                if (section in current) {
                    current.remove(section)
                } else {
                    current.add(section)
                }
                activity.viewModel.expandedSectionsState.value = current
            }
        }
    }
}
