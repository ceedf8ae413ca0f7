/*
 * Permit detail section pairing a title with an HTML string.
 */
package app.norrovan

data class HtmlContentSection(val title: String, val html: String) : PermitSection() {
    override fun toString(): String = "HtmlContent(title=$title, html=$html)"
}
