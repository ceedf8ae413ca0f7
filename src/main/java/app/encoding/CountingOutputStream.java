/*
 * Wraps a stream so that each array write is passed through and then reported to a callback as a
 * running byte total.
 */
package app.encoding;

import kotlin.jvm.functions.Function1;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends FilterOutputStream {
    public long bytesWritten;
    public final Function1 onBytesWritten;

    public CountingOutputStream(OutputStream outputStream, Function1 onBytesWritten) {
        super(outputStream);
        this.onBytesWritten = onBytesWritten;
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
        // The total grows only after the delegate write returns, so writes of 100 and then 50
        // bytes report 100, then 150.
        long total = bytesWritten += (long) length;
        onBytesWritten.invoke(total);
    }
}
