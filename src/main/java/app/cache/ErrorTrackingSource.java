package app.cache;

import java.io.IOException;

import okhttp3.internal.cache.DiskLruCache;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ErrorTrackingSource extends ForwardingSource {
   // 0: remembers the last read failure in stream; 1: closes the held entry on close
   public final int mode;
   public Object stream;

   public ErrorTrackingSource(Source delegate) {
      super(delegate);
      this.mode = 0;
   }

   /**
    * Mode 1 keeps the cache snapshot so close() can close it before the delegate.
    */
   public ErrorTrackingSource(Source delegate, DiskLruCache.Snapshot entry) {
      super(delegate);
      this.mode = 1;
      this.stream = entry;
   }

   @Override
   public void close() throws IOException {
      switch(this.mode) {
         case 0:
            super.close();
            return;
         // If closing the entry throws, the delegate is left unclosed.
         default:
            ((DiskLruCache.Snapshot)this.stream).close();
            super.close();
      }
   }

   @Override
   public long read(Buffer sink, long byteCount) throws IOException {
      switch(this.mode) {
         case 0:
            try {
               byteCount = super.read(sink, byteCount);
               return byteCount;
            }

            catch (Exception e) {
               // Kept for later inspection, and the exception is still rethrown. Throwables that
               // aren't Exceptions are not recorded.
               this.stream = e;
               throw e;
            }
         default:
            return super.read(sink, byteCount);
      }
   }
}
