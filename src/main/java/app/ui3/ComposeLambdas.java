/*
 * The static initializer wraps the outlined button content in one ComposableLambdaImpl under a
 * fixed key, shared through composableLambda.
 */
package app.ui3;

public abstract class ComposeLambdas {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl composableLambda;

    static {
        Object outlinedButtonContent = OutlinedButtonContentKt.getOutlinedButtonContent();
        composableLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1518225160, false, outlinedButtonContent);
    }
}
