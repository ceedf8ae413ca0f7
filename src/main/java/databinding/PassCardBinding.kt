package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seltalor.r1smobile.R

/**
 * View binding of layout bottom_nav where a camping activity includes it as its pass card.
 */
class PassCardBinding(
    private val viewRoot: FrameLayout,
    @JvmField val bottomNav: BottomNavigationView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = viewRoot

    companion object {
        @JvmStatic
        fun bind(view: View): PassCardBinding = PassCardBinding(view as FrameLayout, view.requireViewById(R.id.view))
    }
}
