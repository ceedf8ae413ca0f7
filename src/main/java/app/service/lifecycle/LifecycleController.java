/*
 * Contract for something that reports whether it is active and can be shut down.
 */
package app.service.lifecycle;

public interface LifecycleController {
   boolean isActive();

   void shutdown();
}
