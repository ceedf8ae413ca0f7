/*
 * Stand-in for the reCAPTCHA client library (play-services-recaptcha is not served): the internal names
 * that app.recaptcha.RecaptchaClientFactory builds its clients from. Both clients hand out, for a handle
 * made by initTask, a token "standin-recaptcha.<site key>.<action>" that the backend stand-in checks
 * (backend.routes.AccountRoutes.captchaAccepted). No Play services or network are involved.
 */
package com.google.android.gms.internal.recaptcha

import android.content.Context
import app.recaptcha.ExecuteRequest
import app.recaptcha.RecaptchaClient
import app.recaptcha.RecaptchaErrorInfo
import app.recaptcha.TokenResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object DefaultExecutor {
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
}

object SharedExecutor {
    @JvmField
    val executor: ExecutorService = DefaultExecutor.executor
}

object G4_2 {
    @JvmField
    val a: Int = 1
}

object H4_2 {
    @JvmField
    val a: Int = 2
}

object C4_2 {
    @JvmStatic
    fun s(): Any = HashMap<String, ExecuteRequest>()
}

object E4_2 {
    @JvmStatic
    fun n(): Any = HashMap<String, String>()
}

class z_2(@JvmField val a: Any?, @JvmField val b: Int)

class r_2(@JvmField val a: Context)

/** The in-app client, used when Play services are missing. */
class InAppRecaptchaClient(context: Context, first: z_2, second: r_2, cache: Any?) : RecaptchaClient {
    private val packageName = context.packageName

    override fun initTask(siteKey: String): Task<ExecuteRequest> =
        if (siteKey.isEmpty()) Tasks.forException(IllegalArgumentException("site key is empty"))
        else Tasks.forResult(ExecuteRequest(siteKey, packageName, emptyList<String>()))

    override fun close(request: ExecuteRequest): Task<Boolean> = Tasks.forResult(true)

    override fun execute(request: ExecuteRequest, recaptchaErrorInfo: RecaptchaErrorInfo): Task<TokenResponse> =
        Tasks.forResult(TokenResponse("standin-recaptcha." + request.siteKey + "." + recaptchaErrorInfo))
}

/** The client that goes through Play services; here it works as the in-app one. */
class PlayServicesRecaptchaClient(context: Context) : RecaptchaClient by InAppRecaptchaClient(context, z_2(context, 6), r_2(context), null)
