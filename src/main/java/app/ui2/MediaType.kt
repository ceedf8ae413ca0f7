package app.ui2

import java.util.regex.Pattern

/** A parsed media type: the whole string and its parameters as name, value pairs. */
class MediaType(val mediaType: String, val parameterNamesAndValues: Array<String>) {
    override fun toString(): String = mediaType

    companion object {
        private const val TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)"
        private const val QUOTED = "\"([^\"]*)\""
        val TYPE_SUBTYPE: Pattern = Pattern.compile("$TOKEN/$TOKEN")
        val PARAMETER: Pattern = Pattern.compile(";\\s*(?:$TOKEN=(?:$TOKEN|$QUOTED))?")
    }
}
