package app.image.decode;

import T8.d0_2;

import V3.o_2;
import V3.q_2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Decodes the input according to type: 0 wraps a Bitmap, 1 copies a ByteBuffer into a source, and
 * any other value treats the input as a Drawable. All three results are tagged V3.f_2.MEMORY.
 */
public final class ImageDecoder implements Decoder {
    public final int type;
    public final Object input;
    public final e4.m_2 options;

    public ImageDecoder(Object input, e4.m_2 options, int type) {
        this.type = type;
        this.input = input;
        this.options = options;
    }

    @Override
    public Object decode(Hc.d_2 continuation) {
        int typeId = this.type;
        Object payload = this.input;
        e4.m_2 opts = this.options;
        // type must match the runtime class of input, or the cast throws ClassCastException.
        switch (typeId) {
            case 0:
                Bitmap bmp = (Bitmap) payload;
                Resources resources = opts.a.getResources();
                return new DrawableResult(new BitmapDrawable(resources, bmp), false, V3.f_2.MEMORY);
            case 1:
                ByteBuffer buf = (ByteBuffer) payload;
                ze.i_2 sb;
                // The position is reset to 0 even if write throws, so later reads of the caller's
                // buffer start at byte 0. The cast to Buffer binds the call to
                // Buffer.position(int).
                try {
                    sb = new ze.i_2();
                    sb.write(buf);
                } finally {
                    ((Buffer) buf).position(0);
                }

                Context ctx = opts.a;
                return new SourceResult(new q_2(sb, new o_2(ctx, 0), null),
                        null, V3.f_2.MEMORY);
            default:
                Drawable drawable = (Drawable) payload;
                Bitmap.Config[] configs = i4.d_2.a;
                // Only these two drawable types are rasterized to a bitmap sized by the options.
                // Every other Drawable is returned unchanged.
                boolean isVectorLike = (drawable instanceof VectorDrawable)
                        || (drawable instanceof w3.o_2);
                if (isVectorLike) {
                    Bitmap bitmap = d0_2.a(
                            drawable, opts.b, opts.d, opts.e, opts.f);
                    Resources r = opts.a.getResources();
                    drawable = new BitmapDrawable(r, bitmap);
                }
                // The boolean is true only when the drawable was rasterized above.
                return new DrawableResult(drawable, isVectorLike, V3.f_2.MEMORY);
        }
    }
}
