package app.ui3;

public abstract class ComposeLambdas {
    public static final M0.a_2 composableLambda;

    static {
        OutlinedButtonContent outlinedButtonContent = OutlinedButtonContent.a;
        // Built once at class load and shared by every reader of composableLambda.
        composableLambda = new M0.a_2(outlinedButtonContent, -1518225160, false);
    }
}
