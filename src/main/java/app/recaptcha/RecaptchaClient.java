/*
 * Task-based client: initTask yields the ExecuteRequest that execute and close then accept.
 */
package app.recaptcha;

import com.google.android.gms.tasks.Task;

public interface RecaptchaClient {
    Task<ExecuteRequest> initTask(String siteKey);

    Task<Boolean> close(ExecuteRequest request);

    Task<TokenResponse> execute(ExecuteRequest request, RecaptchaErrorInfo recaptchaErrorInfo);
}
