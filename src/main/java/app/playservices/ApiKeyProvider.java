package app.playservices;

/**
 * Implemented by objects that can supply their Play services API key.
 */
public interface ApiKeyProvider {

    com.google.android.gms.common.api.internal.ApiKey getApiKey();
}
