package app.ui2

import java.io.EOFException
import okhttp3.Protocol
import okio.Buffer

/**
 * HTTP/1.0 is dropped; the rest map to their names, for example "h2".
 */
fun protocolNames(protocols: List<Protocol>): List<String> = protocols
  .filter { it != Protocol.HTTP_1_0 }
  .map { it.toString() }

// Each protocol name is written as a one-byte length followed by its bytes
@Throws(EOFException::class)
fun lengthPrefixedProtocols(protocols: List<Protocol>): ByteArray {
    val buffer = Buffer()
    for (protocol in protocolNames(protocols)) {
        // For example, "h2" becomes 0x02, 'h', '2'.
        buffer.writeByte(protocol.length)
        buffer.writeUtf8(protocol)
    }
    return buffer.readByteArray(buffer.size)
}

fun isDalvik(): Boolean = "Dalvik" == System.getProperty("java.vm.name")
