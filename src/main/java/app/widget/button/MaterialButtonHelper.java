/*
 * Builds and updates a MaterialButton's background as a RippleDrawable. The ripple wraps an
 * InsetDrawable around a two-layer LayerDrawable and uses a shape mask. Index 0 of the layer list
 * is the transparent surface layer and index 1 is the background layer. updateBackground creates
 * the whole stack and installs it on the button. The other methods find the existing layers
 * through the getters and change them in place, and they do nothing until a stack exists.
 */
package app.widget.button;

import app.ui2.ThemeColorUtils;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

import ripple.RippleColors;

import shape.ShapeHolder;
import shape.ShapeModel;
import shape.ShapedDrawable;
import shape.ShapedDrawableState;

import view.ViewSupport;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    public ColorStateList backgroundTint;
    public PorterDuff.Mode backgroundTintMode;
    /**
     * Used as the stroke width of both the surface and background layers.
     */
    public int cornerRadius;
    public boolean isAutoLayout = true;
    public boolean isCheckable = false;
    public boolean isInitialized = false;
    public boolean isToggled;
    /**
     * Insets of the InsetDrawable around the two shape layers. updateInsets also moves the
     * button's padding by how much they change.
     */
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public ShapedDrawable maskDrawable;
    public RippleDrawable rippleDrawable;
    /**
     * Used as the stroke color of the background layer.
     */
    public ColorStateList rippleColor;
    /**
     * Applied as the elevation of the background layer after each rebuild.
     */
    public int selectedStrokeWidth;
    public ShapeModel shapeAppearance;
    /**
     * Passed through RippleColors.sanitize and used as the ripple's color.
     */
    public ColorStateList strokeColor;
    public int strokeWidth;
    /**
     * When true, the surface layer's stroke takes a theme color; when false, its stroke color is
     * 0.
     */
    public boolean useRippleColorAttr = false;

    public MaterialButtonHelper(MaterialButton materialButton, ShapeModel shapeAppearance) {
        this.button = materialButton;
        this.shapeAppearance = shapeAppearance;
    }

    public final ShapeHolder getInnerBorderDrawable() {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        // With the ripple built by updateBackground, which holds content and mask, the layer count
        // is 2, so this returns layer 1, the mask.
        return this.rippleDrawable.getNumberOfLayers() > 2 ? (ShapeHolder) this.rippleDrawable.getDrawable(2) : (ShapeHolder) this.rippleDrawable.getDrawable(1);
    }

    // true returns the surface layer, false the background layer
    public final ShapedDrawable getShapeDrawable(boolean surface) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        // Unwraps ripple layer 0, then the InsetDrawable, then the layer list. This only works
        // with the stack built by updateBackground, and any other layer shape would fail the
        // casts.
        return (ShapedDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
    }

    public final void updateBackground() {
        ShapedDrawable backgroundDrawable = new ShapedDrawable(this.shapeAppearance);
        MaterialButton materialButton = this.button;
        backgroundDrawable.initializeElevationOverlay(materialButton.getContext());
        DrawableCompat.setTintList(backgroundDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            DrawableCompat.setTintMode(backgroundDrawable, mode);
        }
        float width = this.cornerRadius;
        ColorStateList colorStateList = this.rippleColor;
        backgroundDrawable.state.strokeWidth = width;
        backgroundDrawable.invalidateSelf();
        ShapedDrawableState backgroundState = backgroundDrawable.state;
        // The colors are compared by reference, so onStateChange runs only when a different object
        // is set.
        if (backgroundState.strokeColor != colorStateList) {
            backgroundState.strokeColor = colorStateList;
            backgroundDrawable.onStateChange(backgroundDrawable.getState());
        }
        ShapedDrawable surfaceDrawable = new ShapedDrawable(this.shapeAppearance);
        surfaceDrawable.setTint(0);
        float surfaceWidth = this.cornerRadius;
        // Without the theme attribute, the surface stroke color is 0.
        int color = this.useRippleColorAttr ? ThemeColorUtils.resolveThemeColor(2130968925, materialButton) : 0;
        surfaceDrawable.state.strokeWidth = surfaceWidth;
        surfaceDrawable.invalidateSelf();
        ColorStateList surfaceColor = ColorStateList.valueOf(color);
        ShapedDrawableState surfaceState = surfaceDrawable.state;
        if (surfaceState.strokeColor != surfaceColor) {
            surfaceState.strokeColor = surfaceColor;
            surfaceDrawable.onStateChange(surfaceDrawable.getState());
        }
        this.maskDrawable = new ShapedDrawable(this.shapeAppearance);
        // -1 is opaque white, so the whole shape area counts as the ripple's bound.
        DrawableCompat.setTint(this.maskDrawable, -1);
        this.rippleDrawable = new RippleDrawable(RippleColors.sanitize(this.strokeColor), new InsetDrawable(new LayerDrawable(new Drawable[]{surfaceDrawable, backgroundDrawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.maskDrawable);
        materialButton.setInternalBackground(this.rippleDrawable);
        // Runs after the new ripple is installed, so the elevation and drawable state go to the
        // freshly built background layer.
        ShapedDrawable shapeDrawable = getShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.setElevation(this.selectedStrokeWidth);
            shapeDrawable.setState(materialButton.getDrawableState());
        }
    }

    public final void updateBorderTint() {
        // Both layers are looked up first. The surface layer is updated only when the background
        // layer also exists.
        ShapedDrawable shapeDrawable = getShapeDrawable(false);
        ShapedDrawable shapeDrawable2 = getShapeDrawable(true);
        if (shapeDrawable != null) {
            float width = this.cornerRadius;
            ColorStateList colorStateList = this.rippleColor;
            shapeDrawable.state.strokeWidth = width;
            shapeDrawable.invalidateSelf();
            ShapedDrawableState shapeState = shapeDrawable.state;
            if (shapeState.strokeColor != colorStateList) {
                shapeState.strokeColor = colorStateList;
                shapeDrawable.onStateChange(shapeDrawable.getState());
            }
            if (shapeDrawable2 != null) {
                float surfaceWidth = this.cornerRadius;
                int color = this.useRippleColorAttr ? ThemeColorUtils.resolveThemeColor(2130968925, this.button) : 0;
                shapeDrawable2.state.strokeWidth = surfaceWidth;
                shapeDrawable2.invalidateSelf();
                ColorStateList surfaceColor = ColorStateList.valueOf(color);
                ShapedDrawableState surfaceState = shapeDrawable2.state;
                if (surfaceState.strokeColor != surfaceColor) {
                    surfaceState.strokeColor = surfaceColor;
                    shapeDrawable2.onStateChange(shapeDrawable2.getState());
                }
            }
        }
    }

    public final void updateInsets(int top, int bottom) {
        WeakHashMap weakHashMap = ViewSupport.weakViews;
        MaterialButton materialButton = this.button;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        // The background is rebuilt while isInitialized is false, so the new insets reach the
        // InsetDrawable.
        if (!this.isInitialized) {
            updateBackground();
        }
        // Shifts the padding by the change of the insets
        materialButton.setPaddingRelative(paddingStart, paddingTop + top - oldInsetTop, paddingEnd, paddingBottom + bottom - oldInsetBottom);
    }

    public final void updateShapeAppearance(ShapeModel shapeAppearance) {
        // The model is stored first so a later rebuild uses it. It is then pushed to each of the
        // three drawables that exist now.
        this.shapeAppearance = shapeAppearance;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
        }
        if (getInnerBorderDrawable() != null) {
            getInnerBorderDrawable().setShapeAppearanceModel(shapeAppearance);
        }
    }
}
