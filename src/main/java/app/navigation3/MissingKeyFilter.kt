/*
 * Returns true when the saved-state handle has no entry under the key. Both kinds run the same
 * check against its current key set.
 */
package app.navigation3

import androidx.lifecycle.SavedStateHandle

internal class MissingKeyFilter(val keyStore: SavedStateHandle, val kind: Int) : (String) -> Boolean{
    override fun invoke(key: String): Boolean{
        when (kind) {
            0 -> {
                return !keyStore.keys().contains(key)
            }
            else ->
                return !keyStore.keys().contains(key)
        }
    }
}
