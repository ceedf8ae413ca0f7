/*
 * Opens a permit map document on click by handing the map's name and URL, captured at
 * construction, to the fragment's openDocument.
 */
package app.lorrovio

import android.view.View
import com.seltalor.r1smobile.activities.permit.tree.LorroVioDetailsFragment
import com.seltalor.r1smobile.model.LorroVioMap

class PermitMapLinkClickListener(fragment: LorroVioDetailsFragment, permitMap: LorroVioMap, index: Int) : View.OnClickListener {

    /**
     * The map whose name and URL are read on each click.
     */
    private val permitMap = permitMap

    private val fragment = fragment

    private val index = index

    override fun onClick(p0: View?) {
        when (index) {
            0 -> fragment.openDocument(permitMap.name, permitMap.url)
            1 -> fragment.openDocument(permitMap.name, permitMap.url)
            else -> fragment.openDocument(permitMap.name, permitMap.url)
        }
    }
}
