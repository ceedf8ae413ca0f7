/*
 * Reacts to pull to refresh and to the result of a launched activity. Only a result carrying
 * RESULT_CODE_CONTINUE_AS_GUEST set to true starts the guest flow.
 */
package app.search

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import com.seltalor.r1smobile.activities.pass.search.PassSearchActivity
import kotlinx.coroutines.launch

class SearchResultListener(val activity: PassSearchActivity) : OnRefreshListener,
    ActivityResultCallback<ActivityResult> {

    /**
     * A pull to refresh always reloads the passes.
     */
    override fun onRefresh() {
        activity.refreshPasses()
    }

    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        val continueAsGuest = data?.getBooleanExtra(
            "RESULT_CODE_CONTINUE_AS_GUEST",
            false
        )

        // Null data or a missing extra yields null or false, and both skip this branch.
        if (continueAsGuest == true) {
            activity.useRecaptcha = true
            // The login runs in the activity's lifecycle scope and is not awaited, so the URL
            // below may launch before it finishes.
            activity.lifecycleScope.launch {
                PassSearchLoader(
                    activity = activity,
                    mode = 0
                ).run()
            }

            // Checked only inside the guest branch, so code 100 without the guest extra opens
            // nothing.
            if (result.resultCode == 100) {
                val webUrl =
                    result.data?.getStringExtra("URL_EXTRA")
                webUrl?.let { activity.launchUrl(it) }
            }
        }
    }

}
