package app.support;

import kotlin.jvm.internal.Intrinsics;

/** The null checks of a restarted composable call's two text arguments. */
public final class StringBuilderAppender {
    private StringBuilderAppender() {}

    public static void checkParameters(Integer changed, Object first, String firstName, Object second, String secondName) {
        Intrinsics.checkNotNullParameter(first, firstName);
        Intrinsics.checkNotNullParameter(second, secondName);
    }
}
