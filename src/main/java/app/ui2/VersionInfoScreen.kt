/*
 * Shows the settings footer with the app version, and decides whether a pointer trace moves mostly
 * sideways. VersionFooter reads the installed package's version once and hands that text, with all
 * handlers, to VersionFooterContent. VersionFooterContent lays out a header and a column of rows.
 * isClustered runs two private list extensions in sequence: windowedDistances turns the samples
 * into absolute per-step x and y distances, and totalOffset adds them up for the comparison.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.account.callbacks.MyAccountActionHandler
import app.navigation.NavActionHandler
import app.search.ui2.ComposableComponents
import app.theme.ThemeProvider
import app.ui.compose3.CardComposable
import gesture.PointerSample
import java.util.ArrayList
import com.seltalor.r1smobile.R

object VersionInfoScreen {

    @JvmStatic
    @Composable
    fun VersionFooter(
        onTermsOfService: NavActionHandler,
        onPrivacyPolicy: NavActionHandler,
        onAcknowledgements: NavActionHandler,
        onOpenSource: NavActionHandler,
        onLogout: MyAccountActionHandler
    ) {
        val context = LocalContext.current
        // remember without keys reads the package only on the first composition; any exception,
        // such as a missing package, gives "Version Unknown". A versionName of "2.3" with code 45
        // shows as "Version 2.3 (45)".
        val versionString = remember {
            try {
                val packageName = context.packageName
                val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
                "Version ${packageInfo.versionName} (${packageInfo.longVersionCode})"
            } catch (e: Exception) {
                "Version Unknown"
            }
        }

        VersionFooterContent(
            versionString = versionString,
            onTermsOfService = onTermsOfService,
            onPrivacyPolicy = onPrivacyPolicy,
            onAcknowledgements = onAcknowledgements,
            onOpenSource = onOpenSource,
            onLogout = onLogout
        )
    }

    @JvmStatic
    @Composable
    fun VersionFooterContent(
        versionString: String,
        onTermsOfService: NavActionHandler,
        onPrivacyPolicy: NavActionHandler,
        onAcknowledgements: NavActionHandler,
        onOpenSource: NavActionHandler,
        onLogout: MyAccountActionHandler
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(ThemeProvider.LocalColors.current.background)) {
            // The header's navigation icon calls onTermsOfService; the rows below call, top to
            // bottom, onPrivacyPolicy, onAcknowledgements, onOpenSource, nothing and onLogout.
            CardComposable.ScreenHeader(title = stringResource(R.string.settings_title), showNavigationIcon = true, onNavigationClick = onTermsOfService)

            Column(modifier = Modifier
                .fillMaxWidth()
                .background(ThemeProvider.LocalColors.current.background)) {
                ComposableComponents.SettingsRow(onClick = onPrivacyPolicy, text = stringResource(R.string.settings_appearance), SubmitButton = false)
                ComposableComponents.SettingsRow(onClick = onAcknowledgements, text = stringResource(R.string.settings_terms_of_use), SubmitButton = false)
                ComposableComponents.SettingsRow(onClick = onOpenSource, text = stringResource(R.string.settings_privacy_policy), SubmitButton = false)
                // The version row has an empty click handler and no chevron, so it only displays
                // the text.
                ComposableComponents.SettingsRow(onClick = {}, text = versionString, showChevron = false, SubmitButton = false)
                ComposableComponents.SettingsRow(onClick = onLogout, text = stringResource(R.string.settings_delete_account), SubmitButton = false)
            }
        }
    }

    /**
     * Sums the distances between consecutive samples and checks that the horizontal part
     * is larger than the vertical one.
     * @param markers the samples to check
     * @return true if the movement is mainly horizontal, or if there are fewer than two samples
     */
    @JvmStatic
    fun isClustered(markers: ArrayList<PointerSample>): Boolean {
        // With zero or one sample there is no movement to measure, so the result is true.
        if (markers.size >= 2) {
            val distances = markers.windowedDistances()
            val total = distances.totalOffset()
            // A tie or a NaN total also returns false. For example, samples (0,0), (3,1) and (5,4)
            // give steps (3,1) and (2,3), which total (5,4), and since 4 < 5 the result is true.
            if (!(total.y < total.x)) return false
        }
        return true
    }

    /**
     * Absolute x and y distances between each pair of consecutive samples.
     */
    private fun List<PointerSample>.windowedDistances(): List<Offset> {
        if (size < 2) return emptyList()
        val distances = mutableListOf<Offset>()
        // Each step compares neighbours i−1 and i, so n samples give n−1 offsets.
        for (i in 1 until size) {
            val xDelta = Math.abs(this[i - 1].position().offset().x - this[i].position().offset().x)
            val yDelta = Math.abs(this[i - 1].position().offset().y - this[i].position().offset().y)
            distances.add(Offset(xDelta, yDelta))
        }
        return distances
    }

    /**
     * Sum of all offsets in the list.
     */
    private fun List<Offset>.totalOffset(): Offset {
        // reduce throws on an empty list; isClustered only calls this with at least two samples,
        // so at least one offset is present.
        return if (size == 1) first() else reduce { acc, d -> acc + d }
    }
}
