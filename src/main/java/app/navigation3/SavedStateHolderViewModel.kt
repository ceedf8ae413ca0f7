/*
 * A view model that holds the SavedStateHandle given at construction.
 */
package app.navigation3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateHolderViewModel(
    val savedStateHandle: SavedStateHandle
) : ViewModel()
