/*
 * A hand-written view binding for the PDF screen. The inflate function inflates the layout, looks
 * up each child by id, and returns a binding whose root is the inflated view. A nested binding
 * wraps the wallet bar and its button, and the outer binding exposes it as toolbar.
 */
package app.pdf

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.github.barteksc.pdfviewer.PDFView
import com.seltalor.r1smobile.R

/** The views of the PDF screen (layout activity_pdf_render). */
class PdfRenderBinding(
    private val rootView: View,
    val titleText: TextView,
    val closeButton: ImageButton,
    val shareButton: ImageButton,
    val swipeRefresh: SwipeRefreshLayout,
    val pdfView: PDFView,
    val progressBar: ProgressBar,
    val toolbar: WalletBarBinding,
) : ViewBinding {
    /**
     * Returns the inflated layout root that inflate passed in.
     */
    override fun getRoot(): View = rootView

    /** The bar that adds the pass to Google Wallet. */
    class WalletBarBinding(private val rootView: LinearLayout, val walletButton: TextView) : ViewBinding {
        /**
         * The bar's root is the LinearLayout found by its id, not the screen root.
         */
        override fun getRoot(): View = rootView
    }

    companion object {
        fun inflate(inflater: LayoutInflater): PdfRenderBinding {
            // Inflated with no parent, so the root has no layout params from a container until the
            // caller attaches it.
            val root = inflater.inflate(R.layout.activity_pdf_render, null, false)
            // requireViewById throws IllegalArgumentException when an id is missing, so a layout
            // without any of these views fails here. The wallet bar and its button are both looked
            // up from the screen root.
            return PdfRenderBinding(
                root,
                root.requireViewById<TextView>(R.id.pdf_title),
                root.requireViewById<ImageButton>(R.id.pdf_close),
                root.requireViewById<ImageButton>(R.id.pdf_share),
                root.requireViewById<SwipeRefreshLayout>(R.id.pdf_refresh),
                root.requireViewById<PDFView>(R.id.pdf_view),
                root.requireViewById<ProgressBar>(R.id.pdf_progress),
                WalletBarBinding(root.requireViewById<LinearLayout>(R.id.pdf_wallet_bar), root.requireViewById<TextView>(R.id.pdf_wallet_button)),
            )
        }
    }
}
