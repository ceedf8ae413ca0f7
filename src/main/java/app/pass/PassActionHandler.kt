/*
 * Maps an integer action code to one step on ActivityPassFragment, in the shape of a callback that
 * takes an ApiError and a Throwable and ignores both.
 */
package app.pass

import androidx.lifecycle.lifecycleScope

import com.seltalor.r1smobile.activities.pass.ActivityPassFragment
import com.seltalor.r1smobile.model.ApiError

import kotlinx.coroutines.launch

internal class PassActionHandler(private val fragment: ActivityPassFragment, private val action: Int) : (ApiError?, Throwable?) -> Unit {
    override operator fun invoke(apiError: ApiError?, error: Throwable?) {
        // Code 0 binds the pass details, code 1 refreshes which sections are visible, and code 2
        // stops the header refresh indicator. Any other code reloads the pass in the fragment's
        // lifecycleScope.
        when (action) {
            LOAD_AP -> return fragment.bindPassDetails()
            AP_BOOK_HERO_LEVEL -> return fragment.updateSectionVisibility()
            AFTER_ERROR -> {
                fragment.binding?.content?.headerButton?.isRefreshing = false
                return
            }
            else -> {
                fragment.lifecycleScope.launch { fragment.loadActivityPass() }
            }
        }
    }

    companion object {
        private const val LOAD_AP = 0
        private const val AP_BOOK_HERO_LEVEL = 1
        private const val AFTER_ERROR = 2
    }
}
