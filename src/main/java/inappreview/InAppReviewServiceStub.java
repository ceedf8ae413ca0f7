/*
 * Abstract InAppReviewService that hands the interface descriptor string to the zzb superclass
 * constructor.
 */
package inappreview;

public abstract class InAppReviewServiceStub extends com.google.android.play.core.review.internal.zzb implements InAppReviewService {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    public InAppReviewServiceStub() {
        super("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
    }
}
