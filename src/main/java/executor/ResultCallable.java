/*
 * Produces a value on call according to kind. Kind 0 runs a Runnable and returns null. Kinds 1 to
 * 3 pass the value of an OTP session, a UI state or a search state to TaskHelper.wrap. Kind 4
 * wraps a logger's value in a NetworkCallbackAdapter. Kind 5 and above prepare a service client,
 * finish its repository and then throw.
 */
package executor;

import common.TaskHelper;

import otp.OtpSession;
import search.SearchUiState;
import helpers.UiState;

import measurement.BooleanRef;
import measurement.Logger2;
import measurement.Repository;
import measurement.ServiceClient;
import measurement.TransformFunction;

import com.google.android.gms.internal.measurement.NetworkCallbackAdapter;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
    public final int kind;
    public final Object target;

    public ResultCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ResultCallable(TransformFunction transformFunction, BooleanRef booleanRef, String name) {
        // Fixes kind at 5, so call takes the service client branch.
        this.kind = 5;
        this.target = transformFunction;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ((Runnable) this.target).run();

                return null;

            case 1:
                OtpSession otpSession = (OtpSession) this.target;

                return TaskHelper.INSTANCE.wrap(otpSession.value);

            case 2:
                UiState uiState = (UiState) this.target;

                return TaskHelper.INSTANCE.wrap(uiState.value);

            case 3:
                SearchUiState searchUiState = (SearchUiState) this.target;

                return TaskHelper.INSTANCE.wrap(searchUiState.value);

            case 4:
                Logger2 logger2 = (Logger2) this.target;

                return new NetworkCallbackAdapter(logger2.value);
            default:
                // This branch never returns normally: after preparing the client and finishing its
                // checked repository it throws IllegalStateException, so callers of this kind get
                // an exception from call.
                ServiceClient serviceClient = ((TransformFunction) this.target).client;
                serviceClient.prepare();
                Repository repository = serviceClient.repository;
                ServiceClient.checkAttached(repository);
                repository.finish();
                throw new IllegalStateException("Unexpected call on client side");
        }
    }
}
