/*
 * Gathers static entry points, callable from Java through @JvmStatic, that back the account
 * screen: helpers that ask for a reCAPTCHA token or a Firebase messaging token, and the
 * composables that draw the screen. The token helpers return nothing and report their outcome only
 * through the success and failure lambdas, from task listeners or from a coroutine in the given
 * scope. showScreen turns ConfigurationViewModel's uiState into Compose state and starts the
 * refresh side effects. It then hands that state and the navigation handlers to showScreenContent,
 * which decides which rows and indicators appear.
 */
package app.ui2

import app.account.callbacks.MyAccountActionHandler
import app.account.callbacks.MyAccountSelectionHandler
import account.AccountHeader
import account.AccountMenuItem
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.myaccount.ConfigurationUiState
import app.actions3.ConfigurationViewModel
import banner.BannerType
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.model.AccountDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.recaptcha.RecaptchaClientFactory
import app.recaptcha.RecaptchaAction
import app.recaptcha.RecaptchaErrorInfo
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.messaging.FirebaseMessaging
import components.AppTopBar
import menu.ChangePasswordMenuItem
import menu.FeedbackMenuItem
import menu.HelpMenuItem
import menu.PassesMenuItem
import menu.PaymentMenuItem
import menu.ProfileMenuItem
import menu.ReportAccidentMenuItem
import menu.SettingsMenuItem
import menu.SignOutMenuItem
import menu.TripPreferencesMenuItem
import app.navigation.NavActionHandler
import theme.LocalAppColors
import theme.LocalAppDimensions
import theme.defaultAppDimensions
import com.seltalor.r1smobile.R

object ComposeScreens {

    /**
     * Returns the context held by MyApplication; fetchTokenAndRegisterDevice reads the secure
     * device id through its content resolver.
     */
    @JvmStatic
    fun getAppContext(): Context = MyApplication.appContext

    @JvmStatic
    fun logEvent(context: Context?, action: String, onSuccess: (String) -> Unit, onFailure: () -> Unit) {
        // The handle from MyApplication, passed as the first argument to execute below.
        val applicationContext = MyApplication.recaptchaHandle
        // A missing context or handle ends the call with onFailure before any request is made.
        if (context == null || applicationContext == null) return onFailure()

        // run scopes the returned task so both listeners attach to it; the action string is
        // wrapped in RecaptchaAction and sent with the other request fields.
        RecaptchaClientFactory.createClient(context).execute(applicationContext, RecaptchaErrorInfo(RecaptchaAction(action), "", Bundle(), "")).run {
            // The success listener is bound to the main-thread executor, so onSuccess and the
            // failure branch inside it run on the main thread.
            addOnSuccessListener(TaskExecutors.MAIN_THREAD) { result ->
                val token = result.token
                // A successful task can still carry a null or empty token; that case counts as a
                // failure, so onSuccess only receives a non-empty string.
                if (token.isNullOrEmpty()) onFailure() else onSuccess(token)
            }
            addOnFailureListener { onFailure() }
        }
    }

    /**
     * Forwards all three arguments unchanged to fetchTokenAndRegisterDevice.
     */
    @JvmStatic
    fun registerForNotifications(scope: CoroutineScope, onSuccess: () -> Unit, onFailure: () -> Unit) =
        fetchTokenAndRegisterDevice(scope, onSuccess, onFailure)

    /**
     * Registers this device for push messages: takes the FCM token and, when an account is logged
     * in, sends it with the device id; onSuccess after the backend took it, onFailure otherwise.
     */
    @JvmStatic
    fun fetchTokenAndRegisterDevice(scope: CoroutineScope, onSuccess: () -> Unit, onFailure: () -> Unit) {
        // The token request is asynchronous; the listener runs once the task completes, with
        // either a result or an exception.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            val token = if (task.isSuccessful) task.result else null
            // Without a token or a logged-in account no backend call is made, and onFailure runs
            // inside the listener itself.
            if (token.isNullOrEmpty() || !accountAPI.isLogged()) return@addOnCompleteListener onFailure()
            // The registration call suspends, so it is launched in the caller's scope, and the
            // callbacks run on that scope's dispatcher.
            scope.launch {
                // ANDROID_ID identifies the device to the backend, sent together with the platform
                // string and the token.
                val deviceId = Settings.Secure.getString(getAppContext().contentResolver, Settings.Secure.ANDROID_ID)
                // first() waits only for the flow's first emission; runCatching turns any
                // exception, including the NoSuchElementException of an empty flow, into
                // onFailure.
                runCatching { accountAPI.registerDevice(AccountDevice(deviceId, "android", token)).first() }
                    .onSuccess { onSuccess() }
                    .onFailure { onFailure() }
            }
        }
    }

    @JvmStatic
    fun fetchToken(vm: androidx.lifecycle.ViewModel, onSuccess: () -> Unit, onError: () -> Unit) {
        // Reports only whether the token request succeeds; unlike fetchTokenAndRegisterDevice, the
        // token is neither passed on nor registered.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) onSuccess() else onError()
        }
    }

    /**
     * Stateful entry for the account screen: it subscribes to the view model, runs the start-up
     * effects and leaves all layout to showScreenContent. The default viewModel() scopes
     * ConfigurationViewModel to the nearest ViewModelStoreOwner, so recompositions reuse the same
     * instance.
     */
    @JvmStatic
    @Composable
    fun showScreen(
        onNavigateBack: MyAccountActionHandler,
        onNavigateToProfile: NavActionHandler,
        onNavigateToPasses: MyAccountActionHandler,
        onNavigateToBrideNia: NavActionHandler,
        onNavigateToPayment: NavActionHandler,
        onNavigateToHelp: MyAccountActionHandler,
        onShowReportAccident: MyAccountSelectionHandler,
        onNavigateToSettings: NavActionHandler,
        onNavigateToChangePassword: NavActionHandler,
        onNavigateToFeedback: MyAccountActionHandler,
        onSignOut: MyAccountActionHandler,
        onRefreshRequested: MyAccountActionHandler,
        isAuthenticated: Boolean,
        onBackEnabledCallback: () -> Unit,
        viewModel: ConfigurationViewModel = viewModel()
    ) {
        // collectAsState makes each new uiState emission recompose this function; secrets.value is
        // always the latest state.
        val secrets = viewModel.uiState.collectAsState()

        // Keyed on isAuthenticated, so this reruns on every change. It calls onBackEnabledCallback
        // and refreshes the account each time the flag is true, i.e. after a profile save.
        LaunchedEffect(isAuthenticated) {
            if (isAuthenticated) { viewModel.refresh(); onBackEnabledCallback() }
        }

        // Keyed on Unit, this runs once when the composable enters composition and not on
        // recomposition, so the refresh handler fires once per visit.
        LaunchedEffect(Unit) {
            onRefreshRequested.invoke()
        }

        // Forwards the current state to the report-accident handler
        val onReportAccident = remember(onShowReportAccident, secrets) {
            { onShowReportAccident.invoke(secrets.value) }
        }

        // onContactSupport receives viewModel::onBackClick, which showScreenContent uses as the
        // pull-to-refresh action; onNavigateToHeading receives the report-accident lambda built
        // above.
        showScreenContent(
            uiState = secrets.value,
            onBackClick = onNavigateBack,
            onContactSupport = viewModel::onBackClick,
            onNavigateToProfile = onNavigateToProfile,
            onNavigateToPasses = onNavigateToPasses,
            onNavigateToBrideNia = onNavigateToBrideNia,
            onNavigateToPayment = onNavigateToPayment,
            onNavigateToHelp = onNavigateToHelp,
            onNavigateToHeading = onReportAccident,
            onNavigateToSettings = onNavigateToSettings,
            onNavigateToChangePassword = onNavigateToChangePassword,
            onNavigateToFeedback = onNavigateToFeedback,
            onSignOut = onSignOut
        )
    }

    @OptIn(ExperimentalMaterialApi::class)
    @JvmStatic
    @Composable
    fun showScreenContent(uiState: ConfigurationUiState, onBackClick: MyAccountActionHandler, onContactSupport: () -> Unit, onNavigateToProfile: NavActionHandler, onNavigateToPasses: MyAccountActionHandler, onNavigateToBrideNia: NavActionHandler, onNavigateToPayment: NavActionHandler, onNavigateToHelp: MyAccountActionHandler, onNavigateToHeading: () -> Unit, onNavigateToSettings: NavActionHandler, onNavigateToChangePassword: NavActionHandler, onNavigateToFeedback: MyAccountActionHandler, onSignOut: MyAccountActionHandler) {
        val isRefreshing = uiState.isRefreshing
        val isSignedIn = uiState.isSignedIn
        // The pull-refresh state calls onContactSupport when the user pulls past the threshold,
        // and isRefreshing tells it whether a refresh is in progress.
        val pullRefreshState = rememberPullRefreshState(isRefreshing, onContactSupport)
        Column(Modifier.fillMaxSize().background(LocalAppColors.current.background)) {
            // The top bar is drawn in the loading state too, so the back button works while data
            // loads.
            AppTopBar(title = stringResource(R.string.my_account_title), showBackButton = true, onBackClick = onBackClick)
            when {
                // While loading, a centred spinner replaces the whole list; isLoading takes
                // precedence over isRefreshing and over any error message.
                uiState.isLoading -> Box(Modifier.fillMaxSize().background(LocalAppColors.current.background), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = LocalAppColors.current.accent)
                }
                else -> Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState), contentAlignment = Alignment.TopStart) {
                    // verticalScroll passes nested scroll to pullRefresh, so pulling down at the
                    // top of the list starts a refresh.
                    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                        uiState.errorMessage?.let {
                            // When no dimensions are provided, defaultAppDimensions supplies the
                            // screen padding.
                            StatusBanner(it, BannerType.ERROR, Modifier.fillMaxWidth().padding((LocalAppDimensions.current ?: defaultAppDimensions()).screenPadding))
                        }
                        AccountHeader(uiState.accountName, uiState.accountDetail, null)
                        // Signed in, the order is Profile, Passes, TripPreferences, Payment, Help,
                        // ReportAccident if allowed, Settings, ChangePassword, Feedback, SignOut;
                        // signed out, only Help, Settings, Feedback and SignOut remain.
                        if (isSignedIn) {
                            // TripPreferencesMenuItem is wired to onNavigateToBrideNia.
                            AccountMenuItem(ProfileMenuItem, onNavigateToProfile, null); AccountMenuItem(PassesMenuItem, onNavigateToPasses, null); AccountMenuItem(TripPreferencesMenuItem, onNavigateToBrideNia, null); AccountMenuItem(PaymentMenuItem, onNavigateToPayment, null)
                        }
                        AccountMenuItem(HelpMenuItem, onNavigateToHelp, null)
                        // Report accident needs both a signed-in user and canReportAccident; its
                        // tap forwards the current state through the lambda built in showScreen.
                        if (isSignedIn && uiState.canReportAccident) {
                            AccountMenuItem(ReportAccidentMenuItem, onNavigateToHeading, null)
                        }
                        AccountMenuItem(SettingsMenuItem, onNavigateToSettings, null)
                        if (isSignedIn) {
                            AccountMenuItem(ChangePasswordMenuItem, onNavigateToChangePassword, null)
                        }
                        AccountMenuItem(FeedbackMenuItem, onNavigateToFeedback, null)
                        // Sign out is listed whether or not isSignedIn is true.
                        AccountMenuItem(SignOutMenuItem, onSignOut, null)
                    }
                    // Reads uiState.isRefreshing directly, the same value given to the
                    // pull-refresh state.
                    PullRefreshIndicator(uiState.isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter), contentColor = LocalAppColors.current.accent)
                }
            }
        }
    }
}
