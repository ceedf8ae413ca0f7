/*
 * Runs as a coroutine body that never suspends. It calls onSuccess only when the activity is
 * non-null, the device supports biometric authentication, and biometric login is enabled. create
 * copies the captured pair into a fresh instance, and invoke chains create with invokeSuspend, so
 * each launch runs on its own object.
 */
package app.biometric;

import androidx.fragment.app.FragmentActivity;

import com.seltalor.r1smobile.utilities.BiometricManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class BiometricLoginCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity $it;
    public final Function0<?> $onSuccess;

    public BiometricLoginCheck(FragmentActivity activity, Function0<?> onSuccess, Continuation continuation) {
        // The 2 is the lambda's arity: a scope plus the continuation.
        super(2, continuation);
        this.$it = activity;
        this.$onSuccess = onSuccess;
    }
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BiometricLoginCheck(this.$it, this.$onSuccess, continuation);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BiometricLoginCheck) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the body is started with a failed result, before any check runs.
        ResultKt.throwOnFailure(result);
        FragmentActivity activity = this.$it;
        // A null activity or a device without biometric support ends the body with no callback and
        // no error.
        if (activity != null && BiometricManager.Companion.hasBiometricAuthentication(activity)) {
            if (new BiometricManager(activity, CoroutineScopeKt.MainScope()).isBiometricLoginEnabled()) {
                this.$onSuccess.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
