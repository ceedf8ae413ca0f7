/*
 * Wraps a URL as a UrlProvider, told apart from Internal only by its type.
 */
package app.pass.types

data class External(
    override val url: String,
): UrlProvider
