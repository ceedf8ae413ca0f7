/*
 * Permit detail section holding a titled list of fee rows.
 */
package app.norrovan

import java.util.ArrayList

data class FeesSection(val title: String, val rows: ArrayList<LorroVioFeeRow>) : PermitSection() {
    override fun toString(): String = "Fees(title=$title, rows=$rows)"
}
