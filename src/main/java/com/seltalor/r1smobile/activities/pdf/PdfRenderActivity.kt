/*
 * Displays a PDF in an activity whose extras come from the companion's builders. The view model
 * loads the file; the close, wallet, share and pull-to-refresh controls act through it. Three
 * collector coroutines run only while the activity is at least started.
 */
package com.seltalor.r1smobile.activities.pdf

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import app.pdf.PdfCollectCoroutine
import app.pdf.PdfRenderBinding
import app.pdf.PdfToolbarClickListener
import app.pdf.PdfViewModel
import app.pdf.PresentShareEvent
import app.pdf.ViewModelProviderLambda
import com.seltalor.r1smobile.utilities.launchEvent
import kotlinx.coroutines.launch

/**
 * Shows a PDF that the extras name ("pdfTitle", "pdfUrl"), with share, and an add-to-wallet bar
 * when "showAddWallet" is set and "passUrl" given.
 */
@Suppress("UNCHECKED_CAST")
class PdfRenderActivity : AppCompatActivity() {

    /**
     * Store, factory and extras come from one lambda class picked by its second argument: 1 gives
     * the store, 0 the factory, 2 the creation extras. The casts only fix their function types.
     */
    val viewModel: PdfViewModel by ViewModelLazy(
        PdfViewModel::class,
        ViewModelProviderLambda(this, 1) as () -> ViewModelStore,
        ViewModelProviderLambda(this, 0) as () -> ViewModelProvider.Factory,
        ViewModelProviderLambda(this, 2) as () -> CreationExtras,
    )

    /**
     * Set in onCreate before any listener is attached; reading it before then throws.
     */
    lateinit var binding: PdfRenderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PdfRenderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener(PdfToolbarClickListener(this, 0))
        binding.toolbar.walletButton.setOnClickListener(PdfToolbarClickListener(this, 1))
        // Sharing does nothing until the view model holds a file URI; otherwise that URI is sent
        // as a share event on the view model's event channel.
        binding.shareButton.setOnClickListener {
            viewModel.fileUri?.let { uri -> viewModel.launchEvent { viewModel.eventChannel.send(PresentShareEvent(uri)) } }
        }
        binding.swipeRefresh.setOnRefreshListener { lifecycleScope.launch { viewModel.loadPdfFile() } }
        // Starts collectors for modes 0, 1 and 2. repeatOnLifecycle cancels each one when the
        // activity drops below STARTED and starts it again when the activity returns.
        for (mode in 0..2) {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) { PdfCollectCoroutine(this@PdfRenderActivity, mode)() }
            }
        }
    }

    companion object {
        /** Opens [url] titled [title]; a [passUrl] also offers adding the pass to Google Wallet. */
        @JvmStatic
        fun createPdfIntent(title: String, url: String, context: Context?, passUrl: String?): Intent =
            buildPdfIntent(title, url, passUrl, passUrl != null, context)

        /**
         * The wallet flag is separate from passUrl, so callers can set one without the other;
         * createPdfIntent sets it to whether passUrl is non-null.
         */
        @JvmStatic
        fun buildPdfIntent(title: String, url: String, passUrl: String?, showAddWallet: Boolean, context: Context?): Intent =
            Intent(context, PdfRenderActivity::class.java)
                .putExtra("pdfTitle", title)
                .putExtra("pdfUrl", url)
                .putExtra("showAddWallet", showAddWallet)
                .putExtra("passUrl", passUrl)
    }
}
