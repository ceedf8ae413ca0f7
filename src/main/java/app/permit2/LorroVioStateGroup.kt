/*
 * Groups search items under one state code in a mutable ArrayList.
 */
package app.permit2

data class LorroVioStateGroup(
  val stateCode: String,
  val permits: ArrayList<LorroVioSearchItem>,
)
