package account

import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.model.LoginRequest
import kotlinx.coroutines.flow.first

/** Signs in through the app's AccountAPI against the backend; the access token, or null when refused. */
internal fun signIn(email: String, password: String): String? =
    onIo { runCatching { accountAPI.login(LoginRequest(email, password, "test")).first()?.accessToken }.getOrNull() }
