/*
 * Wraps the insets of the context's current window metrics as WindowInsetsCompat without a view;
 * the !! throws if no WindowManager is returned.
 */
package insets

import android.content.Context
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat

object WindowInsetsHelper {

    fun getInsets(context: Context): WindowInsetsCompat =
        WindowInsetsCompat.toWindowInsetsCompat(
            context.getSystemService(WindowManager::class.java)!!
                .currentWindowMetrics
                .windowInsets,
            null,
        )
}
