/*
 * Declares four named, versioned Play services features and gathers them in allFeatures.
 */
package app.recaptcha;

import com.google.android.gms.common.Feature;

public abstract class RecaptchaFeatures {
    public static final Feature initFeature;
    public static final Feature executeFeature;
    public static final Feature closeFeature;
    public static final Feature[] allFeatures;

    static {
        Feature[] features = new Feature[4];
        features[0] = new Feature("verify_with_recaptcha_v2_internal", 1L);
        initFeature = new Feature("init", 3L);
        executeFeature = new Feature("execute", 5L);
        closeFeature = new Feature("close", 2L);
        // Slots 1 to 3 reuse the same objects as initFeature, executeFeature and closeFeature,
        // after the verification feature in slot 0.
        features[1] = initFeature;
        features[2] = executeFeature;
        features[3] = closeFeature;
        allFeatures = features;
    }
}
