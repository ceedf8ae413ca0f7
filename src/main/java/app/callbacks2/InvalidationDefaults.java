/*
 * Abstract base exposing one static instance, built once when the class loads.
 */
package app.callbacks2;

public abstract class InvalidationDefaults implements Hc.h_2 {
   public static final c9.z_2 DEFAULT_EXECUTOR = new c9.z_2(2);
}
