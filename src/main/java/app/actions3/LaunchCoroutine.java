package app.actions3;

import Dc.D_2;
import Jc.i_2;
import Qd.I_2;
import Qd.y_2;
import Qd.z_2;
import Rc.n_2;
import T8.r0_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.compose.PassLandingCoroutine;
import app.passes.PassListSuspendBlock;
import app.passes.PassListViewModel;
import payment.ScopedActionRunner;

/**
 * One coroutine block class for three jobs chosen by variant: 0 refreshes configuration, 1 starts
 * a pass landing coroutine, 2 launches the pass list load.
 */
public final class LaunchCoroutine extends i_2 implements n_2 {
    public final int variant;
    public final Object switching_field;
    public final boolean B$0;
    public Object L$0;

    /**
     * Only this constructor yields variant 2; its scope arrives later through create.
     */
    public LaunchCoroutine(Hc.d_2 continuation, PassListViewModel passListViewModel, boolean z) {
        super(2, continuation);
        this.variant = 2;
        this.switching_field = passListViewModel;
        this.B$0 = z;
    }

    @Override
    public final Hc.d_2 create(Object obj, Hc.d_2 continuation) {
        switch (this.variant) {
            case 0:
                ConfigurationViewModel configurationViewModel = (ConfigurationViewModel) this.L$0;
                Rc.a_2 function0 = (Rc.a_2) this.switching_field;
                boolean z = this.B$0;
                // Variants 0 and 1 copy their captured state into a fresh instance and do not keep
                // obj.
                LaunchCoroutine launchCoroutine = new LaunchCoroutine(z, configurationViewModel, function0, continuation, 0);
                return launchCoroutine;
            case 1:
                ScopedActionRunner scopedActionRunner = (ScopedActionRunner) this.L$0;
                Rc.a_2 function02 = (Rc.a_2) this.switching_field;
                boolean flag = this.B$0;
                LaunchCoroutine instance = new LaunchCoroutine(flag, scopedActionRunner, function02, continuation, 1);
                return instance;
            default:
                LaunchCoroutine launchCoroutine2 = new LaunchCoroutine(continuation, (PassListViewModel) this.switching_field, this.B$0);
                // Variant 2 keeps the scope it is created in, which invokeSuspend needs in order
                // to launch the load.
                launchCoroutine2.L$0 = obj;
                return launchCoroutine2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Every call builds a new instance, so running never changes this one's state.
                LaunchCoroutine instance = (LaunchCoroutine) create((y_2) obj, (Hc.d_2) obj2);
                D_2 unit = D_2.a;
                instance.invokeSuspend(unit);
                return unit;
            case 1:
                LaunchCoroutine instance2 = (LaunchCoroutine) create((y_2) obj, (Hc.d_2) obj2);
                D_2 unit2 = D_2.a;
                instance2.invokeSuspend(unit2);
                return unit2;
            default:
                LaunchCoroutine instance3 = (LaunchCoroutine) create((y_2) obj, (Hc.d_2) obj2);
                D_2 unit3 = D_2.a;
                instance3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                Ic.a_2 coroutineSingletons = Ic.a_2.COROUTINE_SUSPENDED;
                r0_2.d(obj);
                // Both steps run only when B$0 is true; otherwise the block finishes without doing
                // anything.
                if (this.B$0) {
                    ((ConfigurationViewModel) this.L$0).refresh();
                    ((Rc.a_2) this.switching_field).invoke();
                }
                return D_2.a;
            case 1:
                Ic.a_2 coroutineSingletons2 = Ic.a_2.COROUTINE_SUSPENDED;
                r0_2.d(obj);
                if (this.B$0) {
                    ScopedActionRunner scopedActionRunner = (ScopedActionRunner) this.L$0;
                    z_2.u(ViewModelKt.getViewModelScope(scopedActionRunner), null, 0, new PassLandingCoroutine(scopedActionRunner, null, 1), 3);
                    ((Rc.a_2) this.switching_field).invoke();
                }
                return D_2.a;
            default:
                Ic.a_2 coroutineSingletons3 = Ic.a_2.COROUTINE_SUSPENDED;
                r0_2.d(obj);
                y_2 coroutineScope = (y_2) this.L$0;
                PassListViewModel passListViewModel = (PassListViewModel) this.switching_field;
                // The launched job is stored on the view model, replacing any earlier reference.
                passListViewModel.loadJob = z_2.d(2, I_2.b, coroutineScope, new PassListSuspendBlock(null, passListViewModel, this.B$0));
                return D_2.a;
        }
    }

    /**
     * Shared by variants 0 and 1: the view model goes into L$0 and the function into
     * switching_field.
     */
    public LaunchCoroutine(boolean z, ViewModel viewModel, Rc.a_2 function0, Hc.d_2 continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.B$0 = z;
        this.L$0 = viewModel;
        this.switching_field = function0;
    }
}
