/*
 * Unchecked exception for a required Play services feature that is absent; its message is "Missing
 * " followed by the feature.
 */
package app.playservices;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final com.google.android.gms.common.Feature feature;

    public MissingFeatureException(com.google.android.gms.common.Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        return "Missing " + this.feature;
    }
}
