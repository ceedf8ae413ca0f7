package app.compose;

import lambdas.ComposableLambda;

public abstract class ComposableSingletons {
    public static final ComposableLambda dialogBody;
    public static final ComposableLambda dialogFooter;
    public static final ComposableLambda dialogHeader;
    public static final ComposableLambda dialogTitle;

    static {
        // Each lambda is built once when the class loads, so every composition reuses the same
        // instance.
        ComposableContent composableContent = ComposableContent.firstInstance;
        ResourceTextContent resourceTextContent1 = ResourceTextContent.firstInstance;
        ResourceTextContent resourceTextContent2 = ResourceTextContent.secondInstance;
        ComposableContent composableContent2 = ComposableContent.secondInstance;
        dialogBody = new ComposableLambda(composableContent, -18916321, false);
        // Despite the names, dialogTitle shows the positive-button label and dialogHeader shows
        // the dialog title.
        dialogTitle = new ComposableLambda(resourceTextContent1, 28446966, false);
        dialogHeader = new ComposableLambda(resourceTextContent2, 1304519917, false);
        dialogFooter = new ComposableLambda(composableContent2, 1244064669, false);
    }
}
