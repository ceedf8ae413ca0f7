package app.tasks

import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment
import kotlinx.coroutines.CoroutineScope

/** Work a screen launches at the start of its load; kind 21: the campsite's favourite star. */
class FragmentLaunchTask(private val fragment: CampsiteFragment, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.setFavorite(fragment.loadFavorite())
    }
}
