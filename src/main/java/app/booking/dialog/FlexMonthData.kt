/*
 * Holds one month option: its label, its year and its selection key.
 */
package app.booking.dialog

data class FlexMonthData(
  val label: String,
  val year: Int,
  val key: String
) {
  val id: String get() = key
}
