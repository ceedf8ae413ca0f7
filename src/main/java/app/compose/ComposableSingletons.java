/*
 * Builds four Compose lambdas once, during static initialisation, each wrapping a shared content
 * instance under a fixed integer key with tracking turned off. Going by what they wrap, dialogBody
 * holds ComposableContent.LoadingItem and dialogTitle the positive-button text content.
 * dialogHeader holds the dialog-title text content and dialogFooter ComposableContent.ButtonLabel.
 */
package app.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda dialogBody;
    public static final ComposableLambda dialogFooter;
    public static final ComposableLambda dialogHeader;
    public static final ComposableLambda dialogTitle;

    static {
        ComposableContent composableContent = ComposableContent.LoadingItem;
        ResourceTextContent resourceTextContent1 = ResourceTextContent.firstInstance;
        ResourceTextContent resourceTextContent2 = ResourceTextContent.secondInstance;
        ComposableContent composableContent2 = ComposableContent.ButtonLabel;
        dialogBody = ComposableLambdaKt.composableLambdaInstance(-18916321, false, composableContent);
        dialogTitle = ComposableLambdaKt.composableLambdaInstance(28446966, false, resourceTextContent1);
        dialogHeader = ComposableLambdaKt.composableLambdaInstance(1304519917, false, resourceTextContent2);
        dialogFooter = ComposableLambdaKt.composableLambdaInstance(1244064669, false, composableContent2);
    }
}
