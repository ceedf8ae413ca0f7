/*
 * Reads the host view's display density and font scale, packs them with size.a and the block, and
 * hands the result to WorkStarter.start for the view; the owner argument is ignored.
 */
package app.ui.layout

import android.view.View

class ViewDensityFunction(private val host: ComposeViewHost) : Function3<Nothing?, W0.f_2, (Any?) -> Any?, Any?> {
    override fun invoke(owner: Nothing?, size: W0.f_2, block: (Any?) -> Any?): Any? {
        val view: View = host
        val resources = view.context.resources
        val density = resources.displayMetrics.density
        val fontScale = resources.configuration.fontScale
        val localDensity = J1.c_2(density, fontScale)
        val payload = T0.a_2(localDensity, size.a, block)
        return WorkStarter.start(view, null, payload)
    }
}
