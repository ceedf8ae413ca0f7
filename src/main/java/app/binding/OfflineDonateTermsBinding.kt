/*
 * Binds offline_donate_terms: a ConstraintLayout with a toolbar, a body text and an included
 * navigation layout bound as NavigationBinding. The inflate overloads create the tree and hand it
 * to bind, which performs every lookup and the nested bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout offline_donate_terms. */
class OfflineDonateTermsBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val bodyText: TextView,
    @JvmField val navigation: NavigationBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OfflineDonateTermsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OfflineDonateTermsBinding {
            val root = inflater.inflate(R.layout.offline_donate_terms, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * NavigationBinding.bind gets the root of the navigation include; a missing include throws
         * from requireViewById before NavigationBinding is reached.
         */
        @JvmStatic
        fun bind(view: View): OfflineDonateTermsBinding = OfflineDonateTermsBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.toolbar),
            view.requireViewById(R.id.bodyText),
            NavigationBinding.bind(view.requireViewById(R.id.navigation)),
        )
    }
}
