/*
 * Builds coil fetch results directly from image data already in memory. It uses the Options'
 * context for resources, and the Options' config, size and scale when a vector has to be drawn
 * into a bitmap. Each branch returns its result straight from decode, without suspending.
 */
package app.image.decode;

import coil.util.DrawableUtils;

import coil.decode.DataSource;
import coil.decode.ImageSources;
import coil.fetch.DrawableResult;
import coil.fetch.SourceResult;
import coil.request.Options;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Decodes the input according to type: 0 wraps a Bitmap, 1 copies a ByteBuffer into a source, and
 * any other value treats the input as a Drawable. All three results are tagged DataSource.MEMORY.
 */
public final class ImageDecoder implements Decoder {
    public final int type;
    public final Object input;
    public final Options options;

    public ImageDecoder(Object input, Options options, int type) {
        this.type = type;
        this.input = input;
        this.options = options;
    }

    @Override
    public Object decode(kotlin.coroutines.Continuation continuation) {
        int typeId = this.type;
        Object payload = this.input;
        Options opts = this.options;
        switch (typeId) {
            case 0:
                Bitmap bmp = (Bitmap) payload;
                Resources resources = opts.getContext().getResources();
                // Wrapping the bitmap with the context's Resources lets BitmapDrawable take the
                // display density. The false flag marks the bitmap as not sampled.
                return new DrawableResult(new BitmapDrawable(resources, bmp), false, DataSource.MEMORY);
            case 1:
                ByteBuffer buf = (ByteBuffer) payload;
                okio.Buffer sb;
                // The finally step rewinds the ByteBuffer to position 0 even if the copy fails, so
                // the caller can read it again from the start. An IOException is rethrown as an
                // unchecked exception.
                try {
                    sb = new okio.Buffer();
                    // Writing into the okio Buffer consumes the ByteBuffer's remaining bytes and
                    // advances its position.
                    sb.write(buf);
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                } finally {
                    ((Buffer) buf).position(0);
                }

                Context ctx = opts.getContext();
                // The null argument is the MIME type, which is left unset.
                return new SourceResult(ImageSources.create(sb, ctx),
                        null, DataSource.MEMORY);
            default:
                Drawable drawable = (Drawable) payload;
                // Only VectorDrawable and VectorDrawableCompat are rasterized. isVectorLike then
                // becomes the result's sampled flag, so any other drawable passes through
                // unchanged with that flag false.
                boolean isVectorLike = (drawable instanceof VectorDrawable)
                        || (drawable instanceof VectorDrawableCompat);
                if (isVectorLike) {
                    Bitmap bitmap = DrawableUtils.INSTANCE.convertToBitmap(
                            drawable, opts.getConfig(), opts.getSize(), opts.getScale(), opts.getAllowInexactSize());
                    Resources r = opts.getContext().getResources();
                    drawable = new BitmapDrawable(r, bitmap);
                }
                return new DrawableResult(drawable, isVectorLike, DataSource.MEMORY);
        }
    }
}
