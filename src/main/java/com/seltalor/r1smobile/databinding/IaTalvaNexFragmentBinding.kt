/*
 * Holds a scrolling root and its one text field, both supplied by the caller; getRoot returns that
 * NestedScrollView.
 */
package com.seltalor.r1smobile.databinding

import android.view.View
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

/** View binding of layout ia_site_passes_fragment (built by app.talvanex.TalvaNexBindingInflater). */
class IaTalvaNexFragmentBinding(
    private val viewRoot: NestedScrollView,
    @JvmField val inputEditText: EditText,
) : ViewBinding {
    override fun getRoot(): View = viewRoot
}
