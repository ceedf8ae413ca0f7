/*
 * Compares two objects in one of five ways chosen by the kind passed to the constructor, with
 * target holding whatever that way needs. Kind 0 walks an array of selector functions and returns
 * the first nonzero comparison of their values. Kind 1 ranks codec holders by the class of their
 * surface container. Kinds 2 to 4, and any other kind, hand both objects to a two-argument
 * callback and use the number it returns.
 */
package app.gallery.sort;

import app.actions.UiCallback;

import camera.PreviewUseCase;

import app.search.compose.CallbackDispatcher;

import gallery.ImageSortLambda;

import session.CodecHolder;

import kotlin.jvm.functions.Function1;

import app.ui2.ComparisonUtils;

import android.media.MediaCodec;

import com.seltalor.r1smobile.api.ErrorLogCallback;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    /**
     * The meaning and required type of target depend on kind; a mismatch only shows up as a
     * ClassCastException when compare runs.
     */
    public final int kind;
    public final Object target;

    public SortComparator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Selectors are tried in array order, so each one only breaks ties left by the
                // ones before it; an empty array makes every pair compare as equal.
                for (Function1 selector : (Function1[]) this.target) {
                    int result = ComparisonUtils.compareValues((Comparable) selector.invoke(obj), (Comparable) selector.invoke(obj2));
                    if (result != 0) {
                        return result;
                    }
                }

                return 0;

            case 1: {
                // Preview outputs first, MediaCodec outputs last, everything else in between.
                Class firstClass = ((CodecHolder) obj).surface.containerClass;
                // Example: a PreviewUseCase container ranks 0 and a MediaCodec one ranks 2, so
                // comparing them gives 0 - 2 = -2 and the preview sorts first.
                int firstRank = firstClass == MediaCodec.class ? 2 : firstClass == PreviewUseCase.class ? 0 : 1;
                Class secondClass = ((CodecHolder) obj2).surface.containerClass;
                int secondRank = secondClass == MediaCodec.class ? 2 : secondClass == PreviewUseCase.class ? 0 : 1;
                // Both ranks lie in 0..2, so the subtraction cannot overflow and its sign alone
                // gives the order.
                return firstRank - secondRank;
            }

            case 2:
                return ((Number) ((UiCallback) this.target).invoke(obj, obj2)).intValue();

            case 3:
                return ((Number) ((ErrorLogCallback) this.target).invoke(obj, obj2)).intValue();

            case 4:
                return ((Number) ((ImageSortLambda) this.target).invoke(obj, obj2)).intValue();

            default:
                // Every kind above 4 lands here, not just 5, and expects a CallbackDispatcher
                // target.
                return ((Number) ((CallbackDispatcher) this.target).invoke(obj, obj2)).intValue();
        }
    }
}
