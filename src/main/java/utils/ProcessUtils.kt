package utils

import work.TagHelper
import androidx.work.Configuration as WorkSpecStore
import android.app.Application
import android.content.Context

object ProcessUtils {
    val TAG: String = TagHelper.withPrefix("ProcessUtils")

    /**
     * Application.getProcessName needs API 28; true only in the app's main process.
     */
    fun isDefaultProcess(context: Context, configuration: WorkSpecStore): Boolean {
        val name: String = Application.getProcessName()
        return name == context.getApplicationInfo().processName
    }
}
