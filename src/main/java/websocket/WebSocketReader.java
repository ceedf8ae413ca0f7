/*
 * Holds per-connection read state for a WebSocket: a BufferedInput over the socket stream, plus
 * per-message flags and buffers. reset clears the flags and text between messages and empties or
 * replaces the payload and fragment buffers. resetFragments handles the fragment buffer alone and
 * is also called by reset.
 */
package websocket;

import options.WebSocketOptions;
import requests.Request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PipedOutputStream;
import java.net.URI;
import java.util.regex.Pattern;

public final class WebSocketReader {
    /**
     * Matches a whole string of one or more ASCII digits, with no sign; an empty string does not
     * match.
     */
    public static final Pattern DIGITS_PATTERN = Pattern.compile("^[\\d]+$");

    public final Request request;
    public final URI uri;
    public final WebSocketOptions options;
    public final WebSocketListener listener;
    public final BufferedInput bufferedInput;
    public boolean finalFragment;
    public boolean compressed;
    public boolean closed;
    public ByteArrayOutputStream payloadBuffer;
    public PipedOutputStream pipeOut;

    public String frameType;
    public String messageType;

    public String textBuffer;
    public ByteArrayOutputStream fragmentBuffer;


    public WebSocketReader(InputStream inputStream, URI uri, WebSocketListener listener, WebSocketOptions options, int bufferSize, Request request) {
        // The read buffer has a floor of 200. A requested 64 becomes 200, while 4096 stays 4096.
        bufferedInput = new BufferedInput(inputStream, bufferSize < 200 ? 200 : bufferSize);
        this.listener = listener;
        this.uri = uri;
        this.options = options;
        this.request = request;
        // The 1000-byte starting capacity matches the size threshold that reset uses.
        payloadBuffer = new ByteArrayOutputStream(1000);
    }


    public void reset() {
        finalFragment = false;
        compressed = false;
        textBuffer = null;
        resetFragments();

        // buffers that grew beyond 1000 bytes are replaced rather than reused
        if (payloadBuffer.size() != 0) {
            // For example, a buffer holding 5000 bytes is dropped for a new 1000-byte one, while
            // 800 bytes are cleared in place. An already empty buffer is skipped entirely.
            if (payloadBuffer.size() > 1000) {
                payloadBuffer = new ByteArrayOutputStream(1000);
            }
            else {
                payloadBuffer.reset();
            }
        }
    }

    public void resetFragments() {
        if (fragmentBuffer != null) {
            // Over 1000 bytes the buffer is set to null rather than cleared, so later code must
            // create it again before use. A null buffer stays null.
            if (fragmentBuffer.size() > 1000)
                fragmentBuffer = null;
            else
                fragmentBuffer.reset();
        }
    }

}
