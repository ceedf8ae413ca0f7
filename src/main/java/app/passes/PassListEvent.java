/*
 * Events for the pass list screen: Signal singletons compared by identity, the
 * StartLoadingActivePasses instance, and event classes such as UpdatePassesList that carry data.
 */
package app.passes;

public interface PassListEvent {
    PassListEvent StartLoadingPasses = new Signal("StartLoadingPasses");
    StartLoadingActivePasses StartLoadingActivePasses = app.passes.StartLoadingActivePasses.INSTANCE;
    PassListEvent CardItem = new Signal("CardItem");
    PassListEvent AvailNotificationsNavigation = new Signal("AvailNotificationsNavigation");

    /** The first state: the fragment picks the tab from its arguments. */
    final class CampgroundNavigationEvent implements PassListEvent {
    }

    /**
     * Signal keeps Object equality, so each constant equals only itself; name is used only by
     * toString.
     */
    final class Signal implements PassListEvent {
        private final String name;

        Signal(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
