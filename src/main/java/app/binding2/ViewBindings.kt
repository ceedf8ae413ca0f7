/*
 * Returns the data binding for an inflated view. A binding already stored under the dataBinding
 * tag is returned first; otherwise the view's String tag is mapped to a layout id and a new
 * binding is created.
 */
package app.binding2

import android.view.View
import androidx.databinding.DataBinderMapperImpl
import androidx.databinding.ViewDataBinding
import com.seltalor.r1smobile.R

object ViewBindings {
    @JvmField
    val binderMapper: DataBinderMapperImpl = DataBinderMapperImpl()

    @JvmStatic
    fun getBinding(view: View): ViewDataBinding {
        val existingBinding = view.getTag(R.id.dataBinding) as ViewDataBinding?
        if (existingBinding != null) {
            return existingBinding
        }

        val tag = view.tag
        if (tag is String) {
            val layoutId = binderMapper.getLayoutId(tag)
            // A layout id of 0 means the mapper has no layout for this tag.
            if (layoutId == 0) throw IllegalArgumentException("View is not a binding layout. Tag: $tag")
            return binderMapper.getDataBinder(null, view, layoutId)
        } else
            throw IllegalArgumentException("View is not a binding layout")
    }
}
