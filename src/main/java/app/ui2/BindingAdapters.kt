package app.ui2

import android.widget.TextView
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * The text adapter that the data-binding classes call for their text views.
 */
object BindingAdapters {
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) = TextViewBindingAdapter.setText(view, text)

    @JvmStatic
    fun bindText(view: TextView, text: CharSequence?) = TextViewBindingAdapter.setText(view, text)
}
