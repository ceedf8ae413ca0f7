/*
 * Caches two ComposableLambda instances, each under a fixed key with tracking off, which wrap the
 * share icon and button content singletons.
 */
package app.lorrovio.detail;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ShareComposables {
   public static final ComposableLambda shareIcon = ComposableLambdaKt.composableLambdaInstance(-164259027, false, ShareButtonContent.INSTANCE);
   public static final ComposableLambda buttonContent = ComposableLambdaKt.composableLambdaInstance(1899433546, false, ButtonContent.INSTANCE);
}
