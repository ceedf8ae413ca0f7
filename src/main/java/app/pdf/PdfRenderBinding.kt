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
    override fun getRoot(): View = rootView

    /** The bar that adds the pass to Google Wallet. */
    class WalletBarBinding(private val rootView: LinearLayout, val walletButton: TextView) : ViewBinding {
        override fun getRoot(): View = rootView
    }

    companion object {
        fun inflate(inflater: LayoutInflater): PdfRenderBinding {
            val root = inflater.inflate(R.layout.activity_pdf_render, null, false)
            return PdfRenderBinding(
                root,
                root.findViewById(R.id.pdf_title) as TextView,
                root.findViewById(R.id.pdf_close) as ImageButton,
                root.findViewById(R.id.pdf_share) as ImageButton,
                root.findViewById(R.id.pdf_refresh) as SwipeRefreshLayout,
                root.findViewById(R.id.pdf_view) as PDFView,
                root.findViewById(R.id.pdf_progress) as ProgressBar,
                WalletBarBinding(root.findViewById(R.id.pdf_wallet_bar) as LinearLayout, root.findViewById(R.id.pdf_wallet_button) as TextView),
            )
        }
    }
}
