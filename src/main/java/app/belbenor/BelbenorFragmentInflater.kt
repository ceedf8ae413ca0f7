/*
 * Holds the binding class's inflate function as a value that can be passed wherever an inflater
 * lambda is expected.
 */
package app.belbenor

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltalor.r1smobile.databinding.IaBelbenorFragmentBinding

object BelbenorFragmentInflater {
    val INFLATE: (LayoutInflater, ViewGroup?, Boolean) -> IaBelbenorFragmentBinding =
        IaBelbenorFragmentBinding::inflate
}
