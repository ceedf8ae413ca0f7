package com.seltalor.r1smobile.activities.offline.payment

import android.content.Intent
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.base.BaseActivity
import app.callbacks3.SwitchLambda
import com.seltalor.r1smobile.activities.cart.DonateActivity
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.utilities.QrCodeAnalyzer
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBar
import com.seltalor.r1smobile.utilities.trackScreen
import com.google.common.util.concurrent.ListenableFuture
import databinding.ActivityOfflinePaymentScannerCodeBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import com.seltalor.r1smobile.R

/**
 * Scans a payment code with the back camera, opens the screen of the code's kind, and on an OK
 * return from the sign-in hands the same payment on to DonateActivity.
 */
class OfflinePaymentScannerCodeActivity : BaseActivity(1) {

    var scanPaused = false
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    private lateinit var cameraExecutor: ExecutorService
    private var alertDialog: AlertDialog? = null
    var offlinePayment: OfflinePayment? = null
    private var cameraController: ProcessCameraProvider? = null

    @JvmName("scannerBinding")
    fun getBinding(): ActivityOfflinePaymentScannerCodeBinding = binding

    private val lazyFirstHolder: Lazy<String> = lazy {
        getString(2131952258)
    }

    val binding: ActivityOfflinePaymentScannerCodeBinding by lazy {
        ActivityOfflinePaymentScannerCodeBinding.inflate(layoutInflater)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 291 is the request code of the sign-in that a scanned donation code starts when no one is
        // signed in. Only an OK result from that screen continues to the donate screen.
        if (resultCode == RESULT_OK && requestCode == 291) {
            offlinePayment?.let {
                val intent = Intent(this, DonateActivity::class.java)
                intent.putExtra("model", it)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupTranslucentStatusBar()
        cameraExecutor = Executors.newSingleThreadExecutor()
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        binding.acceptOfflineTerms.setOnClickListener {
            val offlinePaymentTermsDialog = OfflinePaymentTermsDialog()
            offlinePaymentTermsDialog.show(
                supportFragmentManager,
                OfflinePaymentTermsDialog.TAG
            )
        }
        // The listener runs on the main executor, so the provider is stored and the first bind
        // happens on the UI thread once the future completes.
        cameraProviderFuture.addListener({ // cameraProviderFuture is a component that lets us know when the camera provider is in a ready state
            // We will use a non-blocking way to wait until the camera provider is loaded
            cameraController = cameraProviderFuture.get()
            setScanningActive(true)
        }, ContextCompat.getMainExecutor(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        this.alertDialog?.dismiss()
        this.alertDialog = null
        if (!cameraExecutor.isShutdown) {
            cameraExecutor.shutdown()
        }
        if (!cameraProviderFuture.isCancelled) {
            cameraProviderFuture.cancel(true)
        }
        // Null if the provider never arrived, in which case there is nothing to unbind.
        cameraController?.unbindAll()
    }

    override fun onPause() {
        super.onPause()
        setScanningActive(false)
        alertDialog?.dismiss()
        alertDialog = null
    }

    override fun onResume() {
        super.onResume()
        window?.decorView?.systemUiVisibility = 0
        trackScreen(this, getString(R.string.scan_qr_code))
        setScanningActive(true)
    }

    fun setScanningActive(shouldScan: Boolean) {
        // Pausing and resuming both clear the pause flag and hide the overlay, so after a rebind
        // the next scanned code is accepted.
        scanPaused = false
        binding.rlCodeOverlay.visibility = View.GONE
        if (shouldScan) {
            // Stays null until the provider future completes. A resume before that binds nothing,
            // and the listener binds instead.
            cameraController?.let { bindCamera(it) }
        } else { // We should pause the scanner
            cameraController?.unbindAll()
        }
    }

    fun bindCamera(cameraController: ProcessCameraProvider) {
        val preview = Preview.Builder().build()
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)

        // Target resolution 1280x720, analysing only the latest frame
        val imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(Size(1280, 720))
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

        // A scanned code is handled once; further frames are ignored until scanning resumes
        val analyzer = QrCodeAnalyzer { code ->
            runOnUiThread {
                // Frames are analysed on cameraExecutor and can post several callbacks before
                // unbinding takes effect. The flag is read and set only on the UI thread, so only
                // the first callback opens the next screen: the one of the code's kind (a web link's
                // page, a donation, an activity pass, a campsite or a site pass), which SwitchLambda
                // kind 11 picks. It keeps the payment so onActivityResult can forward it to the
                // donate screen after the sign-in.
                SwitchLambda(11, this, cameraController).invoke(listOf(code))
            }
        }
        imageAnalysis.setAnalyzer(cameraExecutor, analyzer)
        cameraController.bindToLifecycle(this, cameraSelector, imageAnalysis, preview)
    }

    fun showErrorDialog(message: Int) {
        val builder = AlertDialog.Builder(this, R.style.PermissionAlertDialog)
        builder.setMessage(message)
            .setIcon(R.drawable.ic_scan_alert)
            .setPositiveButton(R.string.try_again_button) { dialog, _ ->
                binding.rlCodeOverlay.visibility = View.GONE
                scanPaused = false
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel_button_label) { _, _ ->
                finish()
            }
        // The dialog is shown only while the activity is at least STARTED. Otherwise the message
        // is dropped and alertDialog keeps its previous value.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            alertDialog = builder.create()
            alertDialog?.show()
        }
    }
}
