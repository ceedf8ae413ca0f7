package websocket;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * The buffered stream a web socket reader reads its frames from.
 */
public final class BufferedInput extends BufferedInputStream {
    public BufferedInput(InputStream inputStream, int bufferSize) {
        super(inputStream, bufferSize);
    }
}
