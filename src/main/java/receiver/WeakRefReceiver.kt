package receiver

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.list.adapters.WeakCallbackHolder
import com.seltalor.r1smobile.R
import java.lang.ref.WeakReference

/**
 * Tells the activity held by [holder] that content failed to load: one dialog at a time, shown while the
 * activity is alive.
 */
class WeakRefReceiver(private val holder: WeakReference<WeakCallbackHolder>, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val wrapper = holder.get() ?: return
        val activity = wrapper.reference?.get() as? Activity ?: return
        if (wrapper.pending || activity.isFinishing) return
        wrapper.pending = true
        AlertDialog.Builder(activity)
            .setTitle(R.string.loading_content_data_error_title)
            .setMessage(R.string.loading_content_data_error_message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { wrapper.pending = false }
            .show()
    }
}
