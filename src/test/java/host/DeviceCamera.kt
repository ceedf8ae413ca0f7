/*
 * The device's camera. On a phone CameraX binds the back camera and hands each ImageAnalysis analyzer the frames it
 * takes; Robolectric lists no camera, so ShadowProcessCameraProvider binds without one and hands each bound analyzer,
 * on the analyzer's own executor, a frame of the image file that the start command's -Dr1s.camera names, as if the
 * camera looked at it (without the option the camera sees nothing).
 */
package host

import android.graphics.BitmapFactory
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** A grey camera frame (one luminance plane, as YUV_420_888's Y), as the camera hands it to the analyzer. */
class CameraFrame(private val w: Int, private val h: Int, luma: ByteArray) : ImageProxy {
    var closed = false
    private val plane = object : ImageProxy.PlaneProxy {
        override fun getRowStride() = w
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luma)
    }
    override fun close() { closed = true }
    override fun getCropRect() = Rect(0, 0, w, h)
    override fun setCropRect(rect: Rect?) = Unit
    override fun getFormat() = 35
    override fun getHeight() = h
    override fun getWidth() = w
    override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(plane)
    override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException()
    override fun getImage(): Image? = null

    companion object {
        /** The frame the camera takes of the image in [file]: each pixel's brightness. */
        fun of(file: String): CameraFrame {
            val bitmap = File(file).inputStream().use { BitmapFactory.decodeStream(it) } ?: error("no image in $file")
            val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
            val luma = ByteArray(pixels.size) { i -> pixels[i].let { (77 * (it shr 16 and 255) + 150 * (it shr 8 and 255) + 29 * (it and 255)) shr 8 }.toByte() }
            return CameraFrame(bitmap.width, bitmap.height, luma)
        }
    }
}

@Implements(value = ProcessCameraProvider::class, isInAndroidSdk = false)
class ShadowProcessCameraProvider {
    /** Binds the use cases to the stand-in camera: each ImageAnalysis's analyzer gets a frame of -Dr1s.camera's image. */
    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera {
        val image = System.getProperty("r1s.camera")
        if (image != null) useCases.filterIsInstance<ImageAnalysis>().forEach { analysis ->
            fun field(name: String) = ImageAnalysis::class.java.getDeclaredField(name).apply { isAccessible = true }.get(analysis)
            val analyzer = field("mSubscribedAnalyzer") as ImageAnalysis.Analyzer? ?: return@forEach
            val frame = CameraFrame.of(image)
            (field("mSubscribedAnalyzerExecutor") as Executor).execute { analyzer.analyze(frame) }
        }
        return Proxy.newProxyInstance(Camera::class.java.classLoader, arrayOf(Camera::class.java)) { _, _, _ -> null } as Camera
    }
}
