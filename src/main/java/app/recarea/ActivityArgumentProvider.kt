/*
 * Supplies one value from a recreation area details activity, chosen by kind: the facility id, the
 * open-home-on-back flag, the serialized search result item, or otherwise the activity's
 * RecareaDetailsViewModel taken from its own view model store.
 */
package app.recarea

import androidx.lifecycle.ViewModelProvider
import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity
import com.seltalor.r1smobile.model.SearchResultItemData

class ActivityArgumentProvider(
    private val activity: RecareaDetailsComposeActivity,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            // A missing extra yields an empty string, not null.
            0 -> activity.intent.getStringExtra("facilityId") ?: ""
            1 -> activity.intent.getBooleanExtra("openHomeOnBack", false)
            // The as? cast gives null both when the extra is absent and when it holds another
            // type.
            2 -> activity.intent.getSerializableExtra("SearchResultItemData") as? SearchResultItemData
            else -> ViewModelProvider(
                activity.viewModelStore,
                activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras
            )[RecareaDetailsViewModel::class]
        }
    }
}
