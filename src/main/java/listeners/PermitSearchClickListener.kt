/*
 * Routes clicks in SearchLorroVioActivity by a fixed action code: 0 finishes the activity, and any
 * other value clears the search bar's input.
 */
package listeners

import android.view.View
import app.binding.SearchBarHolder
import com.seltalor.r1smobile.activities.permit.tree.search.SearchLorroVioActivity

/** onClickListener for SearchLorroVioActivity: back (action 0) & clear search text (any other action) */
class PermitSearchClickListener(
  val activity: SearchLorroVioActivity,
  val action: Int
): View.OnClickListener {
  override fun onClick(v: View?) {
    when (action) {
      0 -> activity.finish()
      else -> activity.searchBar?.input?.setText("")
    }
  }
}

/**
 * A null binding gives null, so clearing does nothing; a non-null binding must be a
 * SearchBarHolder or the cast throws.
 */
private val SearchLorroVioActivity.searchBar: SearchBarHolder? get() = binding as SearchBarHolder?

private val SearchBarHolder.input get() = searchInput
