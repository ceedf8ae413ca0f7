package app.pass.types;

/**
 * A single-method contract for anything that supplies a title.
 */
public interface Titled {
    String getTitle();
}
