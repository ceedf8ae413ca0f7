/*
 * Wraps an InputStream and passes reads, skip and close straight through. available() reports a
 * fixed large count until a read signals end of stream, and reports 0 after that.
 */
package app.cache;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
   public final InputStream wrapped;
   // Reported as available until the wrapped stream hits its end.
   public int remaining;

   public LimitedInputStream(InputStream wrapped) {
      this.wrapped = wrapped;
      // 1073741824 is 2^30.
      this.remaining = 1073741824;
   }

   @Override
   public final int available() {
      return this.remaining;
   }

   @Override
   public final void close() throws IOException {
      this.wrapped.close();
   }

   @Override
   public final int read() throws IOException {
      int result = this.wrapped.read();
      if(result == -1) {
         // Nothing resets remaining, so after the first -1 available() stays at 0.
         this.remaining = 0;
      }

      return result;
   }

   @Override
   public final long skip(long count) throws IOException {
      // Skipping to the end leaves remaining unchanged; only a read that returns -1 changes it.
      return this.wrapped.skip(count);
   }

   @Override
   public final int read(byte[] buffer) throws IOException {
      int count = this.wrapped.read(buffer);
      if(count == -1) {
         this.remaining = 0;
      }

      return count;
   }

   @Override
   public final int read(byte[] buffer, int offset, int length) throws IOException {
      int count = this.wrapped.read(buffer, offset, length);
      if(count == -1) {
         this.remaining = 0;
      }

      return count;
   }
}
