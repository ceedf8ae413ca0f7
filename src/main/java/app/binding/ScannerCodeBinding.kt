/*
 * Holds the camera preview, close button, progress bar, terms text and overlay of the offline
 * payment scanner layout. A binding comes from bind, called directly or through the inflate
 * overloads. It can also come from the four-argument constructor, which finds the last two views
 * in the given root itself.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout activity_offline_payment_scanner_code. */
class ScannerCodeBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val previewView: PreviewView,
    @JvmField val closeButton: ImageButton,
    @JvmField val progressBar: ProgressBar,
    @JvmField val acceptOfflineTerms: TextView,
    @JvmField val rlCodeOverlay: View,
) : ViewBinding {
    /**
     * Another name for rlCodeOverlay; both refer to the same view.
     */
    @JvmField val overlayView: View = rlCodeOverlay

    /**
     * Requires that root already contains acceptOfflineTerms and rlCodeOverlay; requireViewById
     * throws IllegalArgumentException otherwise.
     */
    constructor(root: ConstraintLayout, previewView: PreviewView, closeButton: ImageButton, progressBar: ProgressBar) :
        this(root, previewView, closeButton, progressBar, root.requireViewById(R.id.acceptOfflineTerms), root.requireViewById(R.id.rlCodeOverlay))

    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ScannerCodeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScannerCodeBinding {
            // Inflated with attachToRoot false, so the parent only supplies layout params;
            // attaching happens on the next line.
            val root = inflater.inflate(R.layout.activity_offline_payment_scanner_code, parent, false)
            // Passing attachToParent true with a null parent throws NullPointerException at the
            // !!.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ScannerCodeBinding = ScannerCodeBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.previewView),
            view.requireViewById(R.id.closeButton),
            view.requireViewById(R.id.progressBar),
            view.requireViewById(R.id.acceptOfflineTerms),
            view.requireViewById(R.id.rlCodeOverlay),
        )
    }
}
