package common

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

/** The descendant of [view] with [id], or null. */
fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)

/** Shows [title] in the host activity's action bar. */
fun Fragment.setToolbarTitle(title: String) {
    (activity as? AppCompatActivity)?.supportActionBar?.title = title
}
