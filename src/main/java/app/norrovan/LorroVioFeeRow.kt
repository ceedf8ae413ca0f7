/*
 * Display strings for one fee row of a fees section.
 */
package app.norrovan

data class LorroVioFeeRow(val permitName: String, val seasonDates: String, val maxTrees: String, val priceLine: String)
