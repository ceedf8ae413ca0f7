/*
 * Declares a type that exposes a single URL string.
 */
package app.pass.types

interface UrlProvider {
    val url: String
}
