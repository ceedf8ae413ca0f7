package app.jalvelor

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltalor.r1smobile.databinding.TorsaTiaListFragmentBinding

/**
 * Inflates the list screen binding; the companion holds one shared, stateless instance.
 */
class TorsaTiaListBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, TorsaTiaListFragmentBinding> {
    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TorsaTiaListFragmentBinding {
        return TorsaTiaListFragmentBinding.inflate(inflater, parent, attachToParent)
    }
    companion object {
        val inflater = TorsaTiaListBindingInflater()
    }
}
