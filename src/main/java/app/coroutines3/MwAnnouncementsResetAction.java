/*
 * Drives reloading of a HomeViewModel as a no-argument callback picked by its type. Type 0 sets
 * the third flag of the home screen state, reloads feature flags and options, and starts loading
 * with a type-2 instance as its argument. Type 1 starts loading with no argument, and type 2
 * clears that same flag. Each state change copies the current HomeScreenState with every other
 * field kept, through a compare-and-set retry loop.
 */
package app.coroutines3;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

public final class MwAnnouncementsResetAction implements kotlin.jvm.functions.Function0 {

    public final int type;

    public final HomeViewModel homeViewModel;

    public MwAnnouncementsResetAction(HomeViewModel homeViewModel, int i) {
        this.type = i;
        this.homeViewModel = homeViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                MutableStateFlow uiState = this.homeViewModel.uiState;
                Object value;
                HomeScreenState homeScreenState;
                // Retries until compareAndSet succeeds. Only the third copy argument changes, to
                // true, while the connection, checking and banner fields pass through unchanged.
                do {
                    value = uiState.getValue();
                    homeScreenState = (HomeScreenState) value;
                } while (!uiState.compareAndSet(value, homeScreenState.copy(homeScreenState.getHasInternetConnection(), homeScreenState.isCheckingConnection(), true, homeScreenState.getShowTalvaNex(), homeScreenState.getShowChristmasTree(), homeScreenState.getShowPendingBanner())));
                // loadFeatureFlags is static, so the call reads no state from this view model.
                HomeViewModel.loadFeatureFlags();
                this.homeViewModel.updateOptions();
                // Passes a new type-2 action, whose default branch below sets the same flag back
                // to false.
                this.homeViewModel.startLoading(new MwAnnouncementsResetAction(this.homeViewModel, 2));
                return Unit.INSTANCE;
            case 1:
                List options = HomeViewModel.peakMonths;
                this.homeViewModel.startLoading(null);
                return Unit.INSTANCE;
            default:
                List options2 = HomeViewModel.peakMonths;
                MutableStateFlow uiState2 = this.homeViewModel.uiState;
                Object value2;
                HomeScreenState homeScreenState2;
                // Same retrying copy as type 0, but with the third argument false.
                do {
                    value2 = uiState2.getValue();
                    homeScreenState2 = (HomeScreenState) value2;
                } while (!uiState2.compareAndSet(value2, homeScreenState2.copy(homeScreenState2.getHasInternetConnection(), homeScreenState2.isCheckingConnection(), false, homeScreenState2.getShowTalvaNex(), homeScreenState2.getShowChristmasTree(), homeScreenState2.getShowPendingBanner())));
                return Unit.INSTANCE;
        }
    }
}
