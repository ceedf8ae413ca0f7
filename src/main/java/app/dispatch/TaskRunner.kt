package app.dispatch

import app.webview2.PdfDownloadBridge
import app.webview2.SaveStatus
import android.app.Activity
import android.util.Base64
import android.widget.Toast
import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID

/**
 * Runs one of several small tasks, chosen by [kind], on the three objects it was given. The kinds
 * that were copies of library internals do nothing here.
 */
class TaskRunner(
    val owner: Any?,
    val value: Any?,
    val extra: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {}
            4 -> {}
            5 -> {
            }
            6 -> {
            }
            7 -> {
            }
            8 -> {
            }
            9 -> {
            }
            10 -> {
            }
            11 -> {
            }
            12 -> {
            }
            13 -> {
            }
            14 -> {
            }
            15 -> {
            }
            16 -> {
            }
            17 -> {
            }
            18 -> {
            }
            else -> {
                val dataUrl = owner as String
                val event    = value as PdfDownloadBridge
                val context  = extra as Activity
                try {
                    val bytes  = Base64.decode(dataUrl.substringAfter(",", dataUrl), Base64.DEFAULT)

                    val digest = MessageDigest.getInstance("MD5")
                    // The signum 1 makes the digest positive. toString(16) drops leading zeros, so
                    // a digest starting with byte 0x0a gives a hash starting "a". lastHash is set
                    // here from strings built the same way.
                    val hash   = BigInteger(1, digest.digest(bytes)).toString(16)

                    if (hash == event.lastHash) {
                        // The toast appears only once per repeat run, while status is not yet
                        // ReadySaved.
                        if (event.status != SaveStatus.ReadySaved) {
                            event.status = SaveStatus.ReadySaved
                            Toast.makeText(context, "PDF is already saved in Downloads",
                                    Toast.LENGTH_LONG).show()
                        }
                    } else {
                        // Status and lastHash are set before saving, so the same data arriving
                        // again during the save takes the already-saved branch.
                        val previousStatus = event.status
                        val previousHash = event.lastHash
                        event.status = SaveStatus.Saving
                        event.lastHash = hash
                        // A failed save forgets the hash, so the same PDF delivered again is saved.
                        if (!PdfDownloadBridge.saveToDownloads(context, bytes, "file_${UUID.randomUUID()}.pdf")) {
                            event.status = previousStatus
                            event.lastHash = previousHash
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
