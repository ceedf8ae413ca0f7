/*
 * Shared ViewProperty descriptors. TRANSLATION_ALPHA is public and referenced by the visibility
 * listener; CLIP_BOUNDS stays private.
 */
package app.transition2;

import android.graphics.Rect;

import property.ViewProperty;

public abstract class AnimationProperties {

    public static final ViewProperty TRANSLATION_ALPHA = new ViewProperty(Float.class, "translationAlpha", 6);
    private static final ViewProperty CLIP_BOUNDS = new ViewProperty(Rect.class, "clipBounds", 7);

}
