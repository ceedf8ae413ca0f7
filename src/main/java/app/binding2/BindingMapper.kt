package app.binding2

import android.os.Build
import android.util.SparseIntArray
import android.view.View

/** The views of a data-binding layout, found by their tags, and the SDK level the bindings test. */
object BindingMapper {
    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT

    @JvmStatic
    fun mapBindings(root: View, numBindings: Int, includes: Any?, viewsWithIds: SparseIntArray?): Array<Any?> =
        com.seltalor.r1smobile.BindingMapper.mapBindings(root, numBindings, null, viewsWithIds)
}
