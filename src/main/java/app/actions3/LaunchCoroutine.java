/*
 * Suspend lambda with three variants, chosen by variant. Variant 0 reloads a
 * ConfigurationViewModel and then runs a callback. Variant 1 launches a PassLandingCoroutine in a
 * ScopedActionRunner's viewModelScope and then runs a callback. Variant 2 creates a lazily started
 * PassListSuspendBlock job in the calling scope and stores it as loadJob. Variants 0 and 1 act
 * only when B$0 is true. invoke builds a fresh copy through create and runs invokeSuspend on it at
 * once; no branch suspends, so each run completes within that call.
 */
package app.actions3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.compose.PassLandingCoroutine;
import app.passes.PassListSuspendBlock;
import app.passes.PassListViewModel;
import payment.ScopedActionRunner;

public final class LaunchCoroutine extends SuspendLambda implements Function2 {
    /**
     * Selects the branch in create, invoke and invokeSuspend, and is fixed at construction.
     */
    public final int variant;
    /**
     * Holds the callback for variants 0 and 1, and the PassListViewModel for variant 2.
     */
    public final Object switching_field;
    public final boolean B$0;
    /**
     * Holds the view model for variants 0 and 1; for variant 2, create sets it to the scope passed
     * as obj.
     */
    public Object L$0;

    public LaunchCoroutine(Continuation continuation, PassListViewModel passListViewModel, boolean z) {
        super(2, continuation);
        this.variant = 2;
        this.switching_field = passListViewModel;
        this.B$0 = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each case copies this lambda's state into a new instance bound to the given
        // continuation. Only the default case keeps obj, because only variant 2 launches into the
        // caller's scope.
        switch (this.variant) {
            case 0:
                ConfigurationViewModel configurationViewModel = (ConfigurationViewModel) this.L$0;
                Function0 function0 = (Function0) this.switching_field;
                boolean z = this.B$0;
                LaunchCoroutine launchCoroutine = new LaunchCoroutine(z, configurationViewModel, function0, continuation, 0);
                return launchCoroutine;
            case 1:
                ScopedActionRunner scopedActionRunner = (ScopedActionRunner) this.L$0;
                Function0 function02 = (Function0) this.switching_field;
                boolean flag = this.B$0;
                LaunchCoroutine instance = new LaunchCoroutine(flag, scopedActionRunner, function02, continuation, 1);
                return instance;
            default:
                LaunchCoroutine launchCoroutine2 = new LaunchCoroutine(continuation, (PassListViewModel) this.switching_field, this.B$0);
                launchCoroutine2.L$0 = obj;
                return launchCoroutine2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                LaunchCoroutine instance = (LaunchCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                instance.invokeSuspend(unit);
                return unit;
            case 1:
                LaunchCoroutine instance2 = (LaunchCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                instance2.invokeSuspend(unit2);
                return unit2;
            default:
                LaunchCoroutine instance3 = (LaunchCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                instance3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // When B$0 is false, nothing happens and the callback is not run.
                if (this.B$0) {
                    ((ConfigurationViewModel) this.L$0).refresh();
                    ((Function0) this.switching_field).invoke();
                }
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                if (this.B$0) {
                    ScopedActionRunner scopedActionRunner = (ScopedActionRunner) this.L$0;
                    // The launch is not awaited, so the callback runs as soon as the coroutine is
                    // scheduled, whether or not it has finished.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(scopedActionRunner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PassLandingCoroutine(scopedActionRunner, null, 1));
                    ((Function0) this.switching_field).invoke();
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
                PassListViewModel passListViewModel = (PassListViewModel) this.switching_field;
                // With CoroutineStart.LAZY, the PassListSuspendBlock body does not run until
                // loadJob is started or joined; B$0 is passed on to it.
                passListViewModel.loadJob = BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY, new PassListSuspendBlock(null, passListViewModel, this.B$0));
                return Unit.INSTANCE;
        }
    }

    /**
     * Used for variants 0 and 1, so i must be one of them; any other value reaches the default
     * branches, which expect a PassListViewModel in switching_field.
     */
    public LaunchCoroutine(boolean z, ViewModel viewModel, Function0 function0, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.B$0 = z;
        this.L$0 = viewModel;
        this.switching_field = function0;
    }
}
