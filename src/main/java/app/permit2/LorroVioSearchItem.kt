/*
 * Holds one search result; stateCode and imageUrl may be null.
 */
package app.permit2

data class LorroVioSearchItem(
  val id: String,
  val entityType: String,
  val name: String,
  val stateCode: String?,
  val imageUrl: String?,
)
