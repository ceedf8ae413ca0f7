package app.passes;

/**
 * Marker for pass list events; implementations compare by value.
 */
public interface PassListEvent {

}
