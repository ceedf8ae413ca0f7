package inappreview;

public abstract class VerificationUtils {
    /**
     * Shared logger tagged "PhoneskyVerificationUtils".
     */
    public static final Da.a_2 logger = new Da.a_2("PhoneskyVerificationUtils", 1);
}
