package inappreview;

/**
 * Service-side base for InAppReviewService. DEFAULT_FLAGS is always 0.
 */
public abstract class InAppReviewServiceStub extends O8.b_2 implements InAppReviewService {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
