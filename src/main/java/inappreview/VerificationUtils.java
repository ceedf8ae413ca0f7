/*
 * Holds one shared logger tagged "PhoneskyVerificationUtils".
 */
package inappreview;

public abstract class VerificationUtils {
    public static final com.google.android.play.core.review.internal.zzi logger = new com.google.android.play.core.review.internal.zzi("PhoneskyVerificationUtils");
}
