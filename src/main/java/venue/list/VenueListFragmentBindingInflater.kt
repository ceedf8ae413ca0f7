/*
 * Wraps FragmentViewBinding.inflate as a function object with the (inflater, parent, attachToRoot)
 * signature, so it can be passed wherever such a factory is expected.
 */
package venue.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FragmentViewBinding

class VenueListFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentViewBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): FragmentViewBinding {
        val binding = FragmentViewBinding.inflate(inflater, parent, attachToRoot)
        return binding
    }

    companion object {
        @JvmField
        val INFLATE = VenueListFragmentBindingInflater()
    }
}
