package databinding

import android.util.SparseIntArray
import android.view.View
import com.seltalor.r1smobile.BindingMapper

/** The views of a data-binding layout, found by their tags. */
object BindingBase {
    @JvmStatic
    fun mapBindings(root: View, numBindings: Int, includes: Any?, viewsWithIds: SparseIntArray?): Array<Any?> =
        BindingMapper.mapBindings(root, numBindings, null, viewsWithIds)
}
