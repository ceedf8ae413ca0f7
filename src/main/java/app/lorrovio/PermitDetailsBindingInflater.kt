/*
 * Inflates the tree permit details layout and binds it to LorroVioBinding as a view-binding
 * inflate function.
 */
package app.lorrovio

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.LorroVioBinding
import com.seltalor.r1smobile.R

class PermitDetailsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LorroVioBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): LorroVioBinding {
        val root = p1.inflate(R.layout.fragment_tree_permit_details, p2, false)
        // The root is attached by hand only when p3 is true, and p2 must then be non-null.
        if (p3) p2!!.addView(root)
        return LorroVioBinding.bind(root)
    }
}
