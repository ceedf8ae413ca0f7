/*
 * Contract for any type that exposes a read-only string title.
 */
package app.pass.types

interface Titled {
    val title: String
}
