/*
 * A PassItem holding a title and an expired flag as plain Java fields.
 */
package app.pass5

data class YearHeader (
    @JvmField val title: String,
    @JvmField val isExpired: Boolean
) : PassItem
