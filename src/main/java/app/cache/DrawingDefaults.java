package app.cache;

import android.graphics.Paint;

public abstract class DrawingDefaults {
   /**
    * One shared Paint created with flags 3, which is anti-aliasing plus bitmap filtering.
    */
   public static final Paint DEFAULT_PAINT = new Paint(3);
}
