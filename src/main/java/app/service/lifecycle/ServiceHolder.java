/*
 * Holds a ServiceHandle together with a TimedRunner; both are fixed when the holder is built.
 */
package app.service.lifecycle;

import app.core.ServiceHandle;

public final class ServiceHolder {
   public final ServiceHandle handle;
   public final TimedRunner runner;

   public ServiceHolder(ServiceHandle handle, TimedRunner runner) {
      this.handle = handle;
      this.runner = runner;
   }
}
