/*
 * Makes toString return the subclass's simple name and hashCode hash that name, since kind is
 * always 1.
 */
package app.search.ui2

abstract class NamedBase {
    val kind: Int = 1

    override fun toString(): String = when (kind) {
        1 -> this::class.simpleName!!
        else -> super.toString()
    }

    override fun hashCode(): Int = when (kind) {
        1 -> toString().hashCode()
        else -> super.hashCode()
    }
}
