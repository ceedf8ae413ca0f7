/*
 * Tracks one boolean device condition from system broadcasts, chosen once by the selector. The
 * tag, the intent filter and the reading of the current value all switch on the same selector, so
 * each instance watches exactly one pair of actions. While started, the registered receiver maps
 * each broadcast to true or false and passes it to setState. currentValue instead reads a sticky
 * broadcast directly.
 */
package app.constraints2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.work.Logger
import app.executor.MainThreadExecutor

/**
 * The broadcast-driven trackers: [selector] 0 tracks battery charging, 1 battery not low, any other
 * storage not low.
 */
@Suppress("DEPRECATION")
internal class BroadcastStateTracker(context: Context, taskExecutor: MainThreadExecutor, private val selector: Int) :
    ConstraintTracker<Boolean>(context, taskExecutor) {

    private val tag: String = when (selector) {
        0 -> BatteryChargingTracker.TAG
        1 -> BatteryNotLowTracker.TAG
        else -> StorageNotLowTracker.TAG
    }

    private val intentFilter: IntentFilter = when (selector) {
        0 -> IntentFilter().apply { addAction(BatteryManager.ACTION_CHARGING); addAction(BatteryManager.ACTION_DISCHARGING) }
        1 -> IntentFilter().apply { addAction(Intent.ACTION_BATTERY_OKAY); addAction(Intent.ACTION_BATTERY_LOW) }
        else -> IntentFilter().apply { addAction(Intent.ACTION_DEVICE_STORAGE_OK); addAction(Intent.ACTION_DEVICE_STORAGE_LOW) }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.get().debug(tag, "Received ${intent.action}")
            // Actions outside the filter's pair never reach this receiver. An action that matches
            // neither list leaves the state unchanged.
            when (intent.action) {
                BatteryManager.ACTION_CHARGING, Intent.ACTION_BATTERY_OKAY, Intent.ACTION_DEVICE_STORAGE_OK -> setState(true)
                BatteryManager.ACTION_DISCHARGING, Intent.ACTION_BATTERY_LOW, Intent.ACTION_DEVICE_STORAGE_LOW -> setState(false)
            }
        }
    }

    /** Read from the sticky battery broadcast, or for storage from the sticky storage broadcast (none: not low). */
    override val currentValue: Boolean
        get() {
            if (selector != 0 && selector != 1) {
                return appContext.registerReceiver(null, intentFilter)?.action != Intent.ACTION_DEVICE_STORAGE_LOW
            }
            // Registering a null receiver only returns the last sticky battery intent. With no
            // such intent, both battery trackers report false.
            val intent = appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return false
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            if (selector == 0) {
                return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            }
            // Example: level 12 and scale 100 give 0.12, which is not above 0.15, so the battery
            // counts as low. A missing level and scale both give -1, a ratio of 1.
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // Not low above 15 %, or when the battery reports no status.
            return status == BatteryManager.BATTERY_STATUS_UNKNOWN || level.toFloat() / scale > 0.15f
        }

    override fun onStart() {
        appContext.registerReceiver(receiver, intentFilter)
    }

    /**
     * Must follow onStart, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    override fun onStop() {
        appContext.unregisterReceiver(receiver)
    }
}
