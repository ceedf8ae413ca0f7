/*
 * Decodes QR codes from CameraX analysis frames by feeding the luminance plane to ZXing; each
 * frame that holds a code calls onCode with its text.
 */
package com.seltalor.r1smobile.utilities

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/** Reads QR codes from the camera frames and hands each decoded text to [onCode]. */
class QrCodeAnalyzer(private val onCode: (String) -> Unit) : ImageAnalysis.Analyzer {

    override fun analyze(image: ImageProxy) {
        // use closes the frame after decoding, which CameraX needs before it delivers the next
        // one.
        image.use { decode(it)?.let(onCode) }
    }

    private fun decode(image: ImageProxy): String? {
        val plane = image.planes[0]
        val buffer = plane.buffer.duplicate().apply { rewind() }
        val data = ByteArray(buffer.remaining()).also { buffer.get(it) }
        // rowStride serves as the data width because rows may be padded; the crop keeps only the
        // visible width and height.
        val source = PlanarYUVLuminanceSource(data, plane.rowStride, image.height, 0, 0, image.width, image.height, false)
        return try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: NotFoundException) {
            null
        } catch (e: Exception) {
            null
        }
    }
}
