/*
 * Builds two ComposableLambda values once, as static finals with fixed keys, so every reader
 * shares the same instance.
 */
package app.venue3;

import lambdas.ComposableLambda;

public abstract class ComposableSingletons {
    public static final ComposableLambda lambda1 = new ComposableLambda(ComposableFactory.firstContent, 296159939, false);
    public static final ComposableLambda lambda2 = new ComposableLambda(ComposableFactory.secondContent, -1684515230, false);
}
