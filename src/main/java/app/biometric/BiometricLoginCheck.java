package app.biometric;

import core.Unit;

import intrinsics.CoroutineSingletons;

import scopes.CoroutineScope;

import functions.Function2;

import app.rating.Continuation;

import app.ui2.DbInfoUtils;

import coroutines.SuspendLambda;

import androidx.fragment.app.y_2;

import com.seltalor.r1smobile.utilities.BiometricManager;

import login.BiometricLoginAction;

/**
 * Coroutine body that calls onSuccess only when the activity is non-null, the device has biometric
 * authentication and biometric login is enabled; in every other case it finishes with Unit and
 * does nothing.
 */
public final class BiometricLoginCheck extends SuspendLambda implements Function2 {
    public final y_2 $it;
    public final BiometricLoginAction $onSuccess;

    public BiometricLoginCheck(y_2 activity, BiometricLoginAction onSuccess, Continuation continuation) {
        super(2, continuation);
        this.$it = activity;
        this.$onSuccess = onSuccess;
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BiometricLoginCheck(this.$it, this.$onSuccess, continuation);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BiometricLoginCheck) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in on resumption is rethrown before any check runs.
        DbInfoUtils.throwOnFailure(obj);
        y_2 activity = this.$it;
        // A null activity skips both checks, so onSuccess never runs.
        if (activity != null && BiometricManager.Companion.hasBiometricAuthentication(activity)) {
            if (new BiometricManager(activity, null, 2, null).isBiometricLoginEnabled()) {
                this.$onSuccess.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
