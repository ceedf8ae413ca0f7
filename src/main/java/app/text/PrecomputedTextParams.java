/*
 * Value snapshot of a PrecomputedText.Params: it keeps the params' text paint, direction
 * heuristic, break strategy and hyphenation frequency. Instances are compared by the paint's text
 * attributes rather than by paint identity. equals and hashCode draw on those attributes, and
 * toString lists them for debugging.
 */
package app.text;

import android.graphics.Paint;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class PrecomputedTextParams {

    public final int breakStrategy;

    public final int hyphenationFrequency;

    public final TextPaint textPaint;

    public final TextDirectionHeuristic textDirection;

    /**
     * equals, hashCode and toString read the paint's attributes each time they run, not at
     * construction.
     */
    public PrecomputedTextParams(PrecomputedText.Params params) {
        this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PrecomputedTextParams)) {
            return false;
        }
        PrecomputedTextParams other = (PrecomputedTextParams) o;
        // The two int fields are compared first, before any paint attribute is read.
        if (this.breakStrategy != other.breakStrategy || this.hyphenationFrequency != other.hyphenationFrequency) {
            return false;
        }
        TextPaint paint = this.textPaint;
        TextPaint other2 = other.textPaint;
        // Size, scale, skew, letter spacing, font feature settings, flags, elegant height and
        // locales must all match; TextUtils.equals treats two null feature settings as equal.
        if (paint.getTextSize() != other2.getTextSize() || paint.getTextScaleX() != other2.getTextScaleX() || paint.getTextSkewX() != other2.getTextSkewX() || paint.getLetterSpacing() != other2.getLetterSpacing() || !TextUtils.equals(paint.getFontFeatureSettings(), other2.getFontFeatureSettings()) || paint.getFlags() != other2.getFlags() || paint.isElegantTextHeight() != other2.isElegantTextHeight() || !paint.getTextLocales().equals(other2.getTextLocales())) {
            return false;
        }
        // Two null typefaces match; a null and a non-null typeface do not.
        if (paint.getTypeface() == null) {
            if (other2.getTypeface() != null) {
                return false;
            }
        } else if (!paint.getTypeface().equals(other2.getTypeface())) {
            return false;
        }
        // Direction heuristics are compared by reference, not with equals.
        return this.textDirection == other.textDirection;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        TextPaint paint = this.textPaint;
        // Hashes the same attributes that equals checks, leaving out the font feature settings.
        Object[] objArr = {Float.valueOf(paint.getTextSize()), Float.valueOf(paint.getTextScaleX()), Float.valueOf(paint.getTextSkewX()), Float.valueOf(paint.getLetterSpacing()), Integer.valueOf(paint.getFlags()), paint.getTextLocales(), paint.getTypeface(), Boolean.valueOf(paint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency)};
        return Objects.hash(objArr);
    }

    @Override // java.lang.Object
    public final String toString() {
        Paint paint = this.textPaint;
        StringBuilder builder = new StringBuilder("{textSize=");
        builder.append(paint.getTextSize());
        builder.append(", textScaleX=");
        builder.append(paint.getTextScaleX());
        builder.append(", textSkewX=");
        builder.append(paint.getTextSkewX());
        builder.append(", letterSpacing=");
        builder.append(paint.getLetterSpacing());
        builder.append(", elegantTextHeight=");
        builder.append(paint.isElegantTextHeight());
        builder.append(", textLocale=");
        builder.append(paint.getTextLocales());
        builder.append(", typeface=");
        builder.append(paint.getTypeface());
        // Variation settings appear here but play no part in equals or hashCode.
        builder.append(", variationSettings=");
        builder.append(paint.getFontVariationSettings());
        builder.append(", textDir=");
        builder.append(this.textDirection);
        builder.append(", breakStrategy=");
        builder.append(this.breakStrategy);
        builder.append(", hyphenationFrequency=");
        builder.append(this.hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }
}
