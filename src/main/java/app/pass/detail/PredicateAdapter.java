/*
 * Adapts a Kotlin one-argument function into a java.util.function.Predicate by unboxing the
 * Boolean it returns. Every kind, including values above 4, takes the same path, so kind never
 * changes the result.
 */
package app.pass.detail;

import kotlin.jvm.functions.Function1;

import java.util.function.Predicate;

public final class PredicateAdapter implements Predicate {
    public final int kind;
    public final Function1 predicate;

    public PredicateAdapter(Function1 function1, int kind) {
        this.kind = kind;
        this.predicate = function1;
    }

    @Override
    public final boolean test(Object obj) {
        int kind = this.kind;
        Function1 function1 = this.predicate;
        switch (kind) {
            case 0:
                // A function that returns null or a non-Boolean fails here with a
                // NullPointerException or a ClassCastException.
                return ((Boolean) function1.invoke(obj)).booleanValue();

            case 1:
                return ((Boolean) function1.invoke(obj)).booleanValue();

            case 2:
                return ((Boolean) function1.invoke(obj)).booleanValue();

            case 3:
                return ((Boolean) function1.invoke(obj)).booleanValue();

            case 4:
                return ((Boolean) function1.invoke(obj)).booleanValue();

            default:
                return ((Boolean) function1.invoke(obj)).booleanValue();
        }
    }
}
