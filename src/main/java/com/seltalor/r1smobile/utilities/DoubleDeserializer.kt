/*
 * Jackson deserializer that turns a token's text into a Double, yielding null rather than failing
 * when the text is not numeric.
 */
package com.seltalor.r1smobile.utilities

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer

class DoubleDeserializer : JsonDeserializer<Double?>() {
    override fun deserialize(jsonParser: JsonParser, deserializationContext: DeserializationContext): Double? {
        try {
            val dblAsString = jsonParser.text
            // "12.5" gives 12.5, while "abc" gives null.
            return dblAsString.toDoubleOrNull()
        } catch (e: Exception) {
            return null
        }
    }
}
