/*
 * Wraps a URL as a UrlProvider, told apart from External only by its type.
 */
package app.pass.types

data class Internal(
    override val url: String,
): UrlProvider
