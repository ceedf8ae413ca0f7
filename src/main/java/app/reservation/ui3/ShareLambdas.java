/*
 * Holds shared ComposableLambdaImpl wrappers, one around ShareIconContent.instance and three
 * around the first, second and third ButtonTextContent instances, each with its own fixed integer
 * key.
 */
package app.reservation.ui3;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ShareLambdas {

    public static final ComposableLambdaImpl shareLambda = new ComposableLambdaImpl(421343181, false, ShareIconContent.instance);

    public static final ComposableLambdaImpl lambda1;

    public static final ComposableLambdaImpl lambda2;

    public static final ComposableLambdaImpl lambda3;

    static {
        // Built at class initialization, so each wrapper is created once and reused wherever it is
        // referenced.
        ButtonTextContent buttonTextContent = ButtonTextContent.first;
        lambda1 = new ComposableLambdaImpl(549576134, false, buttonTextContent);
        ButtonTextContent buttonTextContent2 = ButtonTextContent.second;
        lambda2 = new ComposableLambdaImpl(2030428176, false, buttonTextContent2);
        ButtonTextContent buttonTextContent3 = ButtonTextContent.third;
        lambda3 = new ComposableLambdaImpl(-2035686969, false, buttonTextContent3);
    }
}
