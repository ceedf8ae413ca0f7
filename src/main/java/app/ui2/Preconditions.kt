/*
 * Shows a web page for a legal view model. ViewModelScreen collects the view model's UI state and
 * asks it to load once per title. Below a header with the state's title it shows EmbeddedView,
 * which hosts a WebView for the state's url and overlays a progress spinner while loading is under
 * way. Each finished page load is reported to the click action built in AvailabilityContent. The
 * object also holds index and state checks that throw IndexOutOfBoundsException,
 * IllegalArgumentException or IllegalStateException with formatted messages.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.ThemeProvider
import app.venue3.VenueListClickAction
import app.webview.LegalUiState
import app.webview.LegalViewModel as AvailabilityViewModel

object Preconditions {
    @Composable
    fun ViewModelScreen(title: String, onBack: () -> Unit, viewModel: AvailabilityViewModel = viewModel()) {
        val state by viewModel.stateFlow.collectAsState()

        // Keyed on title, so a new title starts a new load, while recomposition with the same
        // title does not.
        LaunchedEffect(title) {
            viewModel.getAvailability(title)
        }

        Scaffold(
            topBar = { AvailabilityTopBar(onBack, state) },
            content = { padding -> AvailabilityContent(viewModel, state, padding) }
        )
    }

    @Composable
    internal fun EmbeddedView(
        html: String,
        isLoading: Boolean,
        onWebContentClick: VenueListClickAction,
        modifier: Modifier
    ) {
        val colors = ThemeProvider.colors
        val backgroundColor = colors.background01.toArgb()
        val context = LocalContext.current
        Box(modifier) {
            // No WebView is created while html is empty. The factory runs only when the view is
            // first created, so colour and click action are captured at that time; a changed html
            // is loaded by the update step.
            if (html.isNotEmpty()) {
                AndroidView(factory = {
                    WebViewHolder(it, backgroundColor, html, onWebContentClick)
                }, Modifier.fillMaxSize(), update = { it.show(html) })
            }
            // It is drawn after the web view inside the Box, so the spinner sits centred on top of
            // the page.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colors.brand01
                )
            }
        }
    }

    /**
     * Passes when 0 <= index < size. Index 3 with size 3 reports "must be less than size", and a
     * negative index reports "must not be negative". A non-negative index with a negative size
     * throws IllegalArgumentException instead.
     */
    fun checkElementIndex(index: Int, size: Int) {
        if (index >= 0 && index < size) {
            return
        }
        val message: String
        if (index >= 0) {
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            message = formatTemplate("%s (%s) must be less than size (%s)", "index", index, size)
        } else {
            message = formatTemplate("%s (%s) must not be negative", "index", index)
        }
        throw IndexOutOfBoundsException(message)
    }

    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        // A valid range satisfies 0 <= start <= end <= size. The message blames start first, then
        // end, and otherwise their order, so start 4, end 2 and size 10 report the end being less
        // than the start.
        if ((start < 0) || (end < start) || (end > size))
        { throw IndexOutOfBoundsException(run {
            if ((start < 0) || (start > size)) {
                (outOfBoundsMessage(start, size, "start index"))
            } else if ((end < 0) || (end > size)) {
                (outOfBoundsMessage(end, size, "end index"))
            } else {
                formatTemplate("end index (%s) must not be less than start index (%s)", end, start)
            }
        }) }
    }

    fun outOfBoundsMessage(index: Int, size: Int, desc: String): String {
        if (index < 0) {
            return formatTemplate("%s (%s) must not be negative", desc, index)
        } else if (size < 0) {
            // A negative size with a non-negative index throws IllegalArgumentException here
            // instead of returning a message.
            require(false) { "negative size: $size" }
        }
        return formatTemplate("%s (%s) must not be greater than size (%s)", desc, index, size)
    }

    fun checkState(errorMessage: String, condition: Boolean) {
        // The double negation equals condition, so false throws IllegalStateException with
        // errorMessage.
        check(!(!condition)) { errorMessage }
    }


}

private val AvailabilityViewModel.stateFlow get() = uiState

/** The legal page's top bar: its title and a back button. */
@Composable
private fun AvailabilityTopBar(onBack: () -> Unit, state: LegalUiState) =
    app.ui.compose3.CardComposable.ScreenHeader(state.title, true, onBack)

/** The legal page itself, shown in a web view until and after it has loaded. */
@Composable
private fun AvailabilityContent(viewModel: AvailabilityViewModel, state: LegalUiState, padding: androidx.compose.foundation.layout.PaddingValues) =
    Preconditions.EmbeddedView(state.url, state.isLoading, VenueListClickAction(viewModel, 2), Modifier.fillMaxSize().padding(padding))

/** A web view that shows a page address or an HTML text and reports when the page has loaded. */
private class WebViewHolder(context: android.content.Context, backgroundColor: Int, html: String, onPageFinished: () -> Unit) :
    android.webkit.WebView(context) {
    // Holds the last string loaded, so repeated update calls with the same value do not reload the
    // page.
    private var shown: String? = null

    init {
        setBackgroundColor(backgroundColor)
        webViewClient = object : android.webkit.WebViewClient() {
            override fun onPageFinished(view: android.webkit.WebView?, url: String?) = onPageFinished()
        }
        show(html)
    }

    /** Loads [html] unless it is the page or text already shown. */
    fun show(html: String) {
        if (html == shown) return
        shown = html
        // Any string starting with "http", which includes "https", is loaded as an address;
        // anything else is loaded as inline HTML with no base URL.
        if (html.startsWith("http")) loadUrl(html) else loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }
}

private val app.theme.R1SColors.background01 get() = defaultBackground
