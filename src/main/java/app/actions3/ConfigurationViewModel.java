package app.actions3;

import Nd.n_2;
import Qd.z_2;
import Td.H_2;
import Td.I_2;
import Td.M_2;
import Td.N_2;
import Td.X;
import app.campground.SwitchingSuspendLambda;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import com.seltalor.r1smobile.api.ConfigurationKt;

public final class ConfigurationViewModel extends ViewModel {
    public final I_2 configFlow;
    public final X configState;
    public final H_2 scope;

    /**
     * The state flow is seeded before refresh so it already holds a value.
     */
    public ConfigurationViewModel() {
        X stateFlow = N_2.c(new MyAccountUiState(true, false, "", null, true, null, ConfigurationKt.getConfiguration().getALERT_NOTIFICATIONS_ENABLED(), null));
        this.configState = stateFlow;
        this.configFlow = new I_2(stateFlow);
        M_2 sharedFlow = N_2.b(0, 0, 0, 7);
        this.scope = new H_2(sharedFlow);
        // Refresh starts as soon as the view model exists, so the fields above must be assigned
        // first.
        refresh();
    }

    /**
     * Null parts are treated as empty and joined with two spaces before h0 is applied; the first
     * parameter is unused.
     */
    public static final String joinAndTrim(ConfigurationViewModel configurationViewModel, String str, String str2) {
        if (str == null) str = "";
        if (str2 == null) str2 = "";
        return n_2.h0(str + "  " + str2).toString();
    }

    public final void refresh() {
        z_2.u(ViewModelKt.getViewModelScope(this), null, 0, new SwitchingSuspendLambda(this, null, 3), 3);
    }
}
