package app.recaptcha;

import h9.t_2;

/**
 * Clients are returned by RecaptchaClientFactory.createClient, either j or k.
 */
public interface RecaptchaClient {
    t_2 init(String siteKey);

    t_2 close(ExecuteRequest request);

    t_2 execute(ExecuteRequest request, RecaptchaErrorInfo recaptchaErrorInfo);
}
