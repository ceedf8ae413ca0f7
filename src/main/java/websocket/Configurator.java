package websocket;

import units.Unit;

public interface Configurator {

    void configure(Unit value);

}
