/*
 * Serves a file's bytes as a response body. source() lazily opens the file at the metadata path
 * through the given okio FileSystem, buffers it, and returns that same source on every later call.
 * close() closes that source and the optional extra Closeable, and after that any source() call is
 * refused. Both methods are synchronized on the instance, so a close cannot interleave with an
 * open.
 */
package app.cache;

import app.image.util.ImageUtilsKt;
import app.search.ui2.ResponseBodyBase;

import java.io.Closeable;
import java.io.IOException;

import okhttp3.MediaType;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;
import okio.Path;

public final class FileBackedResponseBody extends ResponseBody {
   public final Closeable resource;
   public final FileSystem fileSystem;
   public final Path metadata;
   public final String mimeType;
   /**
    * Stays null until the first successful source() call.
    */
   public BufferedSource bufferedSource;
   public boolean closed;

   public FileBackedResponseBody(Path metadata, FileSystem fileSystem, String mimeType, Closeable resource) {
      this.metadata = metadata;
      this.fileSystem = fileSystem;
      this.mimeType = mimeType;
      this.resource = resource;
   }

   @Override
   public final ResponseBodyBase toBody() {
      // Returns null, so no ResponseBodyBase form is produced for this body.
      return null;
   }

   @Override
   public final synchronized void close() {
      // The flag is set before anything is closed, so any later source() call throws instead of
      // reopening the file.
      this.closed = true;
      BufferedSource source = this.bufferedSource;
      if(source != null) {
         ImageUtilsKt.closeQuietly(source);
      }

      Closeable resource = this.resource;
      // The resource may be null and is closed only when one was supplied.
      if(resource != null) {
         ImageUtilsKt.closeQuietly(resource);
      }

   }

   @Override
   public final synchronized BufferedSource source() throws IOException {
      if(this.closed) {
         throw new IllegalStateException("closed");
      } else {
         BufferedSource source = this.bufferedSource;
         if(source != null) {
            return source;
         } else {
            FileSystem fileSystem = this.fileSystem;
            // If opening throws an IOException, bufferedSource stays null and the next call tries
            // again.
            source = Okio.buffer(fileSystem.source(this.metadata));
            this.bufferedSource = source;
            return source;
         }
      }
   }

   // Not provided for file-backed bodies.
   @Override
   public final long contentLength() {
      throw new UnsupportedOperationException();
   }

   // Not provided for file-backed bodies.
   @Override
   public final MediaType contentType() {
      throw new UnsupportedOperationException();
   }
}
