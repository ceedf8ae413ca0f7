/*
 * Inflates the tree permit landing layout and binds it to LorroVioLandingFragmentBinding in the
 * inflate(inflater, parent, attach) form.
 */
package app.lorrovio

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.LorroVioLandingFragmentBinding
import com.seltalor.r1smobile.R

class PermitLandingBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LorroVioLandingFragmentBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): LorroVioLandingFragmentBinding {
        val root = p1.inflate(R.layout.fragment_tree_permit_landing, p2, false)
        // The root is attached only when p3 is true, which requires a non-null p2.
        if (p3) p2!!.addView(root)
        return LorroVioLandingFragmentBinding.bind(root)
    }
}
