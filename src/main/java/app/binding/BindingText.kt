package app.binding

/** Joins the parts of a label in order, as the generated bindings build their texts. */
object BindingText {
    fun concat(vararg parts: String?): String = parts.joinToString("")
}
