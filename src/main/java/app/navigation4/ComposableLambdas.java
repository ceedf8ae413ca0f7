package app.navigation4;

public abstract class ComposableLambdas {
    public static final M0.a_2 lambda;

    static {
        // Built once at class load around the shared SkippableComposable instance.
        lambda = new M0.a_2(SkippableComposable.$instance, 1145965695, false);
        ScreenContentLambda screenContentLambda = ScreenContentLambda.b;
        new M0.a_2(screenContentLambda, 1887377176, false);
        ScreenContentLambda screenContentLambda2 = ScreenContentLambda.c;
        new M0.a_2(screenContentLambda2, 935591090, false);
    }

}
