package app.pass.types;

/**
 * A single-method contract for anything that supplies a URL.
 */
public interface UrlProvider {
    String getUrl();
}
