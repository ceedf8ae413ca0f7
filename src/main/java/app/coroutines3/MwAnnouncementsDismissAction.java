/*
 * Acts on a LotteryHost as a no-argument callback, and the type given at construction picks the
 * branch. Type 0 takes a snapshot of the current LotteryState and launches a CoroutineBlock with
 * it on the host's view-model scope. Any other type records in preferences that site-wide
 * announcements should not show again, then rewrites the state with its last flag false.
 */
package app.coroutines3;

import kotlin.Unit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.lifecycle.ViewModelKt;

import app.coroutines4.CoroutineBlock;
import app.lottery.LotteryHost;
import app.lottery.LotteryState;

public final class MwAnnouncementsDismissAction implements kotlin.jvm.functions.Function0 {

    public final int type;

    public final LotteryHost lotteryHost;

    public MwAnnouncementsDismissAction(LotteryHost lotteryHost, int i) {
        this.type = i;
        this.lotteryHost = lotteryHost;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                LotteryHost lotteryHost = this.lotteryHost;
                LotteryState currentState = (LotteryState) lotteryHost.state.getValue();
                // The state is read before launch, so the coroutine works from this snapshot even
                // if the state changes before it starts.
                BuildersKt.launch(ViewModelKt.getViewModelScope(lotteryHost), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineBlock(currentState, lotteryHost, null, 8));
                return Unit.INSTANCE;
            default:
                this.lotteryHost.preferences.setNotShowMwAnnouncementsSiteWideAgain(true);
                MutableStateFlow stateFlow = this.lotteryHost.state;
                Object current;
                LotteryState lotteryState;
                // Rebuilds the state with title, message, link text and link URL kept, and retries
                // until compareAndSet succeeds, so a concurrent update is re-applied rather than
                // lost.
                do {
                    current = stateFlow.getValue();
                    lotteryState = (LotteryState) current;
                } while (!stateFlow.compareAndSet(current, new LotteryState(lotteryState.title, lotteryState.message, lotteryState.linkText, lotteryState.linkUrl, false)));
                return Unit.INSTANCE;
        }
    }
}
