/*
 * Fragment built on the shared binding inflater. Once its view exists, taps on the input field are
 * sent to a ClickHandler bound to this fragment.
 */
package app.talvanex

import android.view.View
import app.campground.detail.ViewBindingCampgroundFragment
import com.seltalor.r1smobile.databinding.IaTalvaNexFragmentBinding

class TalvaNexFragment : ViewBindingCampgroundFragment<IaTalvaNexFragmentBinding>(
    TalvaNexBindingInflater,
) {

    override fun onViewCreated(view: View) {
        binding?.inputEditText?.setOnClickListener(
            app.photos.ClickHandler(
                this,
                5
            )
        )
    }
}
