/*
 * Parses a media type string into a MediaType with its parameters, maps surface rotation codes to
 * degrees, and combines two rotations into a relative image rotation. Parsing is strict and throws
 * IllegalArgumentException, which the nullable variant turns into null.
 */
package app.ui2

import java.util.ArrayList
import java.util.Locale

fun parseMediaType(str: String): MediaType {
    val matcher = MediaType.TYPE_SUBTYPE.matcher(str)
    require(matcher.lookingAt()) { "No subtype found for: \"$str\"" }
    matcher.group(1).lowercase(Locale.US)
    matcher.group(2).lowercase(Locale.US)
    val parameterNamesAndValues = ArrayList<String>()
    val parameter = MediaType.PARAMETER.matcher(str)
    // Parsing walks the string from the end of the type/subtype match. Each matched parameter
    // moves end forward until end reaches the string length, and any text the parameter pattern
    // cannot match at end aborts with an exception.
    var end = matcher.end()
    while (end < str.length) {
        parameter.region(end, str.length)
        if (parameter.lookingAt()) {
            val name = parameter.group(1)
            if (name == null) {
                end = parameter.end()
            } else {
                var value = parameter.group(2)
                if (value == null) {
                    value = parameter.group(3)
                } else if (value.startsWith("'") && value.endsWith("'") && value.length > 2) {
                    // Single quotes are stripped only when something lies between them: 'abc'
                    // becomes abc, while '' is kept as is.
                    value = value.substring(1, value.length - 1)
                }
                // Names and values are stored alternately in one flat list, each name directly
                // followed by its value.
                parameterNamesAndValues.add(name)
                parameterNamesAndValues.add(value)
                end = parameter.end()
            }
        } else {
            throw IllegalArgumentException(
                "Parameter is not formatted correctly: \"" + str.substring(end) + "\" for: \"" + str + '\"'.toString()
            )
        }
    }
    val mediaType = str
    return MediaType(mediaType, parameterNamesAndValues.toTypedArray())
}

fun getRelativeImageRotation(
    destRotationDegrees: Int,
    sourceRotationDegrees: Int,
    isOppositeFacing: Boolean
): Int {
    // Opposite facing subtracts and same facing adds. With both inputs in 0..359 the result stays
    // in that range: source 90 and dest 270 give 180 when opposite and 0 otherwise.
    val result = if (isOppositeFacing) {
        (sourceRotationDegrees - destRotationDegrees + 360) % 360
    } else {
        (sourceRotationDegrees + destRotationDegrees) % 360
    }
    if (Logger2.isLoggable(2, "CameraOrientationUtil")) {
        Logger2.log(
            "CameraOrientationUtil", "getRelativeImageRotation: destRotationDegrees=" +
                    destRotationDegrees + ", sourceRotationDegrees=" +
                    sourceRotationDegrees + ", isOppositeFacing=" + isOppositeFacing + ", result=" + result
        )
    }
    return result
}

fun parseMediaTypeOrNull(str: String): MediaType? {
    return try {
        parseMediaType(str)
    } catch (e: IllegalArgumentException) {
        null
    }
}

/**
 * Only codes 0 to 3 are accepted, each one a further quarter turn; any other value throws.
 */
fun surfaceRotationToDegrees(rotation: Int): Int {
    return when (rotation) {
        0 -> 0
        1 -> 90
        2 -> 180
        3 -> 270
        else -> throw IllegalArgumentException("Unsupported surface rotation: $rotation")
    }
}
