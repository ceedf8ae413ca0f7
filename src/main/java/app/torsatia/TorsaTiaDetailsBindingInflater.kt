/*
 * Inflates the details layout without attaching it, adds it to the parent only when attach is
 * true, and returns its binding. With attach true the parent must not be null.
 */
package app.torsatia


import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltalor.r1smobile.R
import app.binding.TorsaTiaDetailsFragmentBinding

object TorsaTiaDetailsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> TorsaTiaDetailsFragmentBinding {
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): TorsaTiaDetailsFragmentBinding {
    val rootView: View = inflater.inflate(R.layout.timed_entry_details_fragment, parent, false)
    if (attach) {
      parent!!.addView(rootView)
    }
    return TorsaTiaDetailsFragmentBinding.bind(rootView)
  }
}
