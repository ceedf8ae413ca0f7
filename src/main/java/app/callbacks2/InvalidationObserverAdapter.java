/*
 * Forwards FloatSource open-helper callbacks to a DatabaseDispatcher. Each callback wraps the raw
 * database in a new ComposableFactory connection before handing it on. Upgrade and downgrade share
 * one path into dispatcher.upgrade, and onOpen also stores the raw database on the dispatcher.
 */
package app.callbacks2;

import app.db.ComposableFactory;
import app.db.support.FloatSource;
import app.dispatch2.DatabaseDispatcher;
import app.sqlite.ShowRatesEvent;

public final class InvalidationObserverAdapter extends FloatSource {
   public final DatabaseDispatcher dispatcher;

   public InvalidationObserverAdapter(DatabaseDispatcher dispatcher, int version) {
      super(version);
      this.dispatcher = dispatcher;
   }

   @Override
   public final void onCreate(ShowRatesEvent database) {
      ComposableFactory connection = new ComposableFactory(database);
      this.dispatcher.create(connection);
   }

   @Override
   public final void onDowngrade(ShowRatesEvent database, int oldVersion, int newVersion) {
      ComposableFactory connection = new ComposableFactory(database);
      this.dispatcher.upgrade(connection, oldVersion, newVersion);
   }

   @Override
   public final void onOpen(ShowRatesEvent database) {
      ComposableFactory connection = new ComposableFactory(database);
      this.dispatcher.open(connection);
      DatabaseDispatcher dispatcher = this.dispatcher;
      // Assigned only after dispatcher.open returns, so the stored database stays unset if open
      // throws.
      dispatcher.database = database;
   }

   @Override
   public final void onUpgrade(ShowRatesEvent database, int oldVersion, int newVersion) {
      // Upgrades reuse the downgrade path, so both reach dispatcher.upgrade with the versions
      // unchanged.
      this.onDowngrade(database, oldVersion, newVersion);
   }
}
