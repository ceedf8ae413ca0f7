/*
 * Base for response bodies whose data is an okio BufferedSource supplied by subclasses. The base
 * close() fetches that source and closes it through okhttp's Util. readString() reads the whole
 * source as text and closes it on both the success and the failure path.
 */
package app.cache;

import app.search.ui2.ResponseBodyBase;

import kotlin.io.CloseableKt;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

import okhttp3.MediaType;
import okhttp3.internal.Util;

import okio.BufferedSource;

public abstract class ResponseBody implements Closeable {
   public abstract BufferedSource source() throws IOException;

   @Override
   public void close() throws IOException {
      Util.closeQuietly(this.source());
   }

   public String readString() throws IOException {
      BufferedSource source = this.source();

      String result;
      try {
         MediaType contentType = this.contentType();
         Charset charset;
         // The charset comes from the content type, and UTF-8 is used when the type is absent or
         // the lookup yields null.
         if(contentType == null || (charset = contentType.charset(Charsets.UTF_8)) == null) {
            charset = Charsets.UTF_8;
         }

         // readBomAsCharset checks for a byte order mark at the start of the source; if one is
         // present, it is consumed and its charset is used instead.
         result = source.readString(Util.readBomAsCharset(source, charset));
      } catch (Throwable e) {
         // On failure, the source and error go to CloseableKt.closeFinally before the error propagates.
         try {
            throw e;
         } finally {
            // closeFinally closes the source and, if closing also fails, attaches that failure to
            // e as a suppressed exception.
            CloseableKt.closeFinally(source, e);
         }
      }

      // On success the source is closed here, exactly once.
      source.close();
      return result;
   }

   public abstract ResponseBodyBase toBody();

   public abstract MediaType contentType();

   public abstract long contentLength();
}
