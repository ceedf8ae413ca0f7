package app.playservices;

/**
 * Implemented by types that supply their API key.
 */
public interface ApiKeyProvider {

    A8.b_2 getApiKey();
}
