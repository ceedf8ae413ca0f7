/*
 * Tells whether the current process is the one the work Configuration names as default. When no
 * default is named, it checks against the app's main process instead.
 */
package utils

import work.TagHelper
import androidx.work.Configuration
import android.app.ActivityManager
import android.app.Application
import android.os.Build
import android.content.Context

object ProcessUtils {
    val TAG: String = TagHelper.withPrefix("ProcessUtils")

    /**
     * Application.getProcessName needs API 28; true only in the configured default process, else the app's main process.
     */
    fun isDefaultProcess(context: Context, configuration: Configuration): Boolean {
        val name: String? = if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else legacyProcessName(context)
        val defaultName: String? = configuration.defaultProcessName
        // A null or empty defaultProcessName counts as unset. Because a configured default is
        // non-empty, a process name of null never matches it.
        return if (!defaultName.isNullOrEmpty()) name == defaultName else name == context.getApplicationInfo().processName
    }

    private fun legacyProcessName(context: Context): String? {
        val pid = android.os.Process.myPid()
        // Returns null when no ActivityManager is available, or when no running process has this
        // pid.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
