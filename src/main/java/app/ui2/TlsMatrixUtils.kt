/*
 * Maps Java TLS protocol names to OkHttp's TlsVersion, and transforms OpenGL matrices in place
 * about the point (0.5, 0.5).
 */
package app.ui2

import android.opengl.Matrix
import okhttp3.TlsVersion

object TlsMatrixUtils {


    fun parseTlsVersion(javaName: String): TlsVersion =
        when (javaName) {
            "TLSv1.3" -> TlsVersion.TLS_1_3
            "TLSv1.2" -> TlsVersion.TLS_1_2
            "TLSv1.1" -> TlsVersion.TLS_1_1
            "TLSv1" -> TlsVersion.TLS_1_0
            "SSLv3" -> TlsVersion.SSL_3_0
            else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
        }

    /**
     * Translating to that point first makes the rotation about z pivot there and not on the
     * origin.
     */
    fun rotateAroundCenter(matrix: FloatArray, degrees: Float) {
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f)
        Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f)
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f)
    }

    fun flipVertically(matrix: FloatArray) {
        Matrix.translateM(matrix, 0, 0f, 0.5f, 0f)
        Matrix.scaleM(matrix, 0, 1f, -1f, 1f)
        Matrix.translateM(matrix, 0, -0f, -0.5f, 0f)
    }
}
