package validation

/** The skip check of a form field that is always validated: it never asks to skip. */
class FieldCallbacks(private val kind: Int) : () -> Any {
    override fun invoke(): Any = false
}
