/*
 * Offers standalone numeric helpers and an HTTP status line parser that share no state.
 * parseStatusLine works left to right. It picks the protocol and the index where the three-digit
 * code begins from the prefix, then reads the code. Any text after a single space becomes the
 * message, and any mismatch throws ProtocolException.
 */
package app.ui2

import java.net.ProtocolException
import okhttp3.Protocol
import okhttp3.internal.http.StatusLine

/**
 * Utilities for math, interpolation, and status-line parsing.
 */
object MathParsing {

    /**
     * Fast approximate cube root of [l]: a bit-level first guess refined by two Newton steps.
     */
    @JvmStatic
    fun cubeRoot(l: Float): Float {
        val estimate = Float.fromBits(((l.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
        // Each line is one Newton step for x³ = l, computed as x − (x − l/x²)/3; with l = 8 and a
        // guess of 2.1, the first step gives about 2.0047.
        val refined = estimate - (estimate - l / (estimate * estimate)) * 0.33333334f
        return refined - (refined - l / (refined * refined)) * 0.33333334f
    }

    /** Linear interpolation between [n1] and [n2] at fraction [f]. */
    @JvmStatic
    fun lerp(n1: Float, n2: Float, f: Float): Float = f * n2 + (1 - f) * n1

    /** Linear interpolation between integers [n1] and [n2] at fraction [f]. */
    @JvmStatic
    fun lerpInt(n1: Int, f: Float, n2: Int): Int = n1 + Math.round((n2 - n1).toDouble() * f).toInt()

    /** Parse an HTTP/ICY status line like "HTTP/1.1 200 OK". */
    @JvmStatic
    fun parseStatusLine(statusLine: String): StatusLine {
        val statusCodeStart: Int
        val protocol: Protocol
        if (statusLine.startsWith("HTTP/1.")) {
            if (statusLine.length < 9 || statusLine[8] != ' ') {
                throw ProtocolException("Unexpected status line: " + statusLine)
            }
            // Character arithmetic gives the digit's value, so "HTTP/1.1" yields 1 and "HTTP/1.0"
            // yields 0; any other character is rejected below.
            val httpMinorVersion = statusLine[7] - '0'
            statusCodeStart = 9
            when (httpMinorVersion) {
                0 -> protocol = Protocol.HTTP_1_0
                1 -> protocol = Protocol.HTTP_1_1
                else -> throw ProtocolException("Unexpected status line: " + statusLine)
            }
        } else if (statusLine.startsWith("ICY ")) {
            protocol = Protocol.HTTP_1_0
            statusCodeStart = 4
        } else {
            throw ProtocolException("Unexpected status line: " + statusLine)
        }

        if (statusLine.length < statusCodeStart + 3) {
            throw ProtocolException("Unexpected status line: " + statusLine)
        }
        val statusCode: Int
        try {
            // For "HTTP/1.1 200 OK" this reads characters 9 to 11, "200"; for "ICY 200 OK" it
            // reads characters 4 to 6.
            statusCode = statusLine.substring(statusCodeStart, statusCodeStart + 3).toInt()
        } catch (e: NumberFormatException) {
            throw ProtocolException("Unexpected status line: " + statusLine)
        }

        var statusMessage = ""
        // A status line that ends right after the code, such as "HTTP/1.1 204", keeps the empty
        // message.
        if (statusLine.length > statusCodeStart + 3) {
            if (statusLine[statusCodeStart + 3] != ' ') {
                throw ProtocolException("Unexpected status line: " + statusLine)
            }
            statusMessage = statusLine.substring(statusCodeStart + 4)
        }

        return StatusLine(
            protocol, statusCode,
            statusMessage
        )
    }
}
