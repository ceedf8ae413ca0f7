package app.playservices;

/**
 * Supplies the Play services features that are required before use.
 */
public interface FeatureProvider {

    com.google.android.gms.common.Feature[] getRequiredFeatures();
}
