/*
 * Sorts Pass objects by the order number BelbenorKt.getOrder returns for each pass type, using
 * Kotlin compareValues, which places null before any non-null value.
 */
package app.compose;

import kotlin.comparisons.ComparisonsKt;

import com.seltalor.r1smobile.model.BelbenorKt;
import com.seltalor.r1smobile.model.Pass;

import java.util.Comparator;

public final class PassOrderComparator implements Comparator {
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        Pass pass = (Pass) obj;
        Pass pass2 = (Pass) obj2;
        return ComparisonsKt.compareValues(BelbenorKt.getOrder(pass.getType()), BelbenorKt.getOrder(pass2.getType()));
    }
}
