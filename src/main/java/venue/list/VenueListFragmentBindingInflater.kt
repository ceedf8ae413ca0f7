package venue.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltalor.r1smobile.databinding.VenueListFragmentBinding

/**
 * A function object, so inflation can be passed where a (LayoutInflater, ViewGroup?, Boolean)
 * lambda is expected.
 */
class VenueListFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> VenueListFragmentBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): VenueListFragmentBinding {
        val binding = VenueListFragmentBinding.inflate(inflater, parent, attachToRoot)
        return binding
    }

    companion object {
        @JvmField
        val INFLATE = VenueListFragmentBindingInflater()
    }
}
