/*
 * Renders a Picture into a new Bitmap through the platform factory method.
 */
package app.transition2;

import android.graphics.Bitmap;
import android.graphics.Picture;

public abstract class PictureUtils {

    public static Bitmap toBitmap(Picture picture) {
        return Bitmap.createBitmap(picture);
    }
}
