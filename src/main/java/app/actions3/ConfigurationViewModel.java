/*
 * View model that holds the account UI state in a MutableStateFlow exposed as configFlow, plus a
 * SharedFlow named scope that is built with no replay, no buffer and SUSPEND overflow. The initial
 * state takes its alert-notification flag from the app configuration. The constructor then calls
 * refresh, which starts a SwitchingSuspendLambda in the viewModelScope.
 */
package app.actions3;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import app.campground.SwitchingSuspendLambda;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import com.seltalor.r1smobile.api.ConfigurationKt;

public final class ConfigurationViewModel extends ViewModel {
    public final StateFlow<MyAccountUiState> configFlow;
    public final MutableStateFlow<MyAccountUiState> configState;
    public final SharedFlow scope;

    public ConfigurationViewModel() {
        MutableStateFlow<MyAccountUiState> stateFlow = StateFlowKt.MutableStateFlow(new MyAccountUiState(true, false, "", null, true, null, ConfigurationKt.getConfiguration().getALERT_NOTIFICATIONS_ENABLED(), null));
        this.configState = stateFlow;
        // Observers read the state through configFlow, while writes go through configState.
        this.configFlow = FlowKt.asStateFlow(stateFlow);
        MutableSharedFlow sharedFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.scope = FlowKt.asSharedFlow(sharedFlow);
        // Loading starts as soon as the view model is created, and later reloads call refresh
        // again.
        refresh();
    }

    /**
     * Null parts are treated as empty and joined with two spaces and trimmed; the first
     * parameter is unused.
     */
    public static final String joinAndTrim(ConfigurationViewModel configurationViewModel, String str, String str2) {
        if (str == null) str = "";
        if (str2 == null) str2 = "";
        // Example: (null, "b") gives "  b", which is trimmed to "b"; ("a", "b") keeps the two
        // inner spaces and gives "a  b".
        return StringsKt.trim((CharSequence) (str + "  " + str2)).toString();
    }

    public final String joinAndTrim(String str, String str2) {
        return joinAndTrim(this, str, str2);
    }

    public final void refresh() {
        // viewModelScope cancels the launched work when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SwitchingSuspendLambda(this, null, 3));
    }
}
