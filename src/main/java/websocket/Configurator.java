/*
 * Callback with one method that receives kotlin.Unit, so the call carries no data.
 */
package websocket;

import kotlin.Unit;

public interface Configurator {

    void configure(Unit value);

}
