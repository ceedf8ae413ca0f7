package helpers

import android.view.View
import com.seltalor.r1smobile.activities.permit.tree.LorroVioLandingFragment

/** Stops the loading views, hides the permit cards and shows [message] in their place. */
fun LorroVioLandingFragment.setCardAndErrorVisibility(message: String) {
    val content = binding?.content ?: return
    content.progressBar.visibility = View.GONE
    content.swipeRefresh.isRefreshing = false
    content.firstCard.visibility = View.GONE
    content.secondCard.visibility = View.GONE
    content.titleText.text = message
    content.titleText.visibility = View.VISIBLE
}
