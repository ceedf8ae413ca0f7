/*
 * Runs process-wide setup when the application starts and tears part of it down in onTerminate.
 * onCreate stores the application context in the companion, initialises RestClient and
 * CookieManager, and installs the ImageLoader built by setupImageLoader as the singleton. It then
 * starts reCAPTCHA initialisation, whose handle reaches sdkListener later, and on API 33+ handles
 * notification registration and creates the notification channel. The Medallia SDK starts only
 * when a token is configured, and a StartupObserver is attached to the process lifecycle last.
 * onTerminate closes the reCAPTCHA handle and LDClient and clears the ImageLoader singleton, so
 * onCreate's singleton check would pass again.
 */
package com.seltalor.r1smobile

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.flow.MedalliaFormListener
import app.flow.StartupObserver
import app.imagebuilder.ImageLoaderBuilder
import app.imageloader.ImageLoader
import app.imageloader.RequestTransformer
import app.recaptcha.RecaptchaClientFactory
import app.recaptcha.RecaptchaHandle
import app.services.ServiceResult
import app.ui2.ComposeScreens
import androidx.core.content.ContextCompat
import coil.memory.MemoryCache
import com.google.android.gms.tasks.TaskExecutors
import com.seltalor.r1smobile.api.RestClient
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.manager.CookieManager
import com.launchdarkly.sdk.android.LDClient
import com.medallia.digital.mobilesdk.MDExternalError
import com.medallia.digital.mobilesdk.MDResultCallback
import com.medallia.digital.mobilesdk.MedalliaDigital

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        // Both companion contexts are set before anything else, because reading either lateinit
        // property earlier throws UninitializedPropertyAccessException.
        mContext = applicationContext
        appContext = applicationContext
        RestClient.shared().init()
        CookieManager.shared().init()


        val pichasso = setupImageLoader()
        // The check and the assignment share one lock on the ImageLoader class, so installing
        // while an instance is still set throws instead of replacing it.
        synchronized(ImageLoader::class.java) {
            if (ImageLoader.singleton != null) {
                throw IllegalStateException("Singleton instance already exists.")
            }
            ImageLoader.singleton = pichasso
        }

        val siteKey: String = configuration.RECAPTCHA_KEY
        // initTask only starts initialisation with the configured site key; the listeners attached
        // below receive the outcome.
        val initTask = RecaptchaClientFactory.createClient(this).initTask(siteKey)
        // The handle arrives asynchronously on the main thread. Until then, or if init
        // fails, sdkListener stays null.
        initTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { handle ->
            sdkListener = handle
        }
        initTask.addOnFailureListener() { e ->
            Log.e("MyApplication", "reCAPTCHA client initialization failed", e)
        }

        val processLifecycleOwner = ProcessLifecycleOwner.get()
        val processScope = processLifecycleOwner.lifecycleScope
        // Both callbacks are no-ops, so the user's choice after registerForNotifications is not
        // acted on here.
        val onAllowed: () -> Unit = {}
        val onDenied: () -> Unit = {}

        // API 33+
        if (Build.VERSION.SDK_INT >= 33) {
            // Check if the notification permission is granted
            if (ContextCompat.checkSelfPermission(ComposeScreens.getAppContext(), Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
                ComposeScreens.registerForNotifications(processScope, { onAllowed() }, { onDenied() })
            } else {
                // Without the permission, registration is attempted only when the system reports
                // notifications as disabled for the app; if they count as enabled, nothing is
                // registered.
                val notificationManager = ComposeScreens.getAppContext().getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Check if notifications are disabled in app settings
                if (!notificationManager.areNotificationsEnabled()) {
                    ComposeScreens.registerForNotifications(processScope, { onAllowed() }, { onDenied() })
                }
            }

            // Create the notification channel
            val name: String = ComposeScreens.getAppContext().getString(R.string.notification_drawer_campsite_name)
            val descriptionText: String = ComposeScreens.getAppContext().getString(R.string.notification_drawer_campsite_name_description)
            val importance: Int = NotificationManager.IMPORTANCE_HIGH
            // Creating a channel whose id already exists keeps the existing channel, so running
            // this on every start leaves a user-changed importance in place.
            val mChannel = NotificationChannel(ComposeScreens.getAppContext().getString(R.string.notification_drawer_campsite_id), name, importance)
            mChannel.description = descriptionText
            val notificationManager = ComposeScreens.getAppContext().getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // Register the channel with the system
            notificationManager.createNotificationChannel(mChannel)
        }

        // The block runs only when MEDALLIA_TOKEN is non-null; the form listener is set before
        // init, and both result callbacks ignore the outcome.
        configuration.MEDALLIA_TOKEN?.let {
            val formListener = MedalliaFormListener(this)
            MedalliaDigital.setFormListener(formListener)
            MedalliaDigital.init(this, it, object : MDResultCallback {
                override fun onSuccess() {
                }

                override fun onError(error: MDExternalError?) {
                }
            })
        }

        // Set the observer to track app life cycle
        processLifecycleOwner.lifecycle.addObserver(StartupObserver())
    }

    override fun onTerminate() {
        super.onTerminate()
        // Only a handle delivered by a successful init is closed; if init failed or never
        // finished, nothing happens here.
        sdkListener?.let {
            RecaptchaClientFactory.createClient(this).close(it)
        }

        // The ?. call skips close when LDClient.get() returns null.
        LDClient.get()?.close()
        ImageLoader.singleton = null
    }

    private fun setupImageLoader(): ImageLoader {
        val builder = ImageLoaderBuilder(this@MyApplication)

        // The memory cache gets 25% of the currently available memory
        val memoryInfo = ActivityManager.MemoryInfo()
        (getSystemService(ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        // For example, an availMem of 2,000,000,000 bytes gives 500,000,000. Double.toInt() caps
        // at Int.MAX_VALUE, so with more than about 8.6 GB available the cache stays near 2 GB.
        val cacheMemoryBytes = (25.toDouble() * memoryInfo.availMem / 100).toInt()

        // A non-positive result, such as when availMem is 0, leaves the builder's memory cache
        // unset.
        if (cacheMemoryBytes > 0) {
            val memoryCacheCompat = MemoryCache.Builder(this).maxSizeBytes(cacheMemoryBytes).build()
            if (builder.memoryCache != null) {
                throw IllegalStateException("Memory cache already set.")
            }
            builder.memoryCache = memoryCacheCompat
        }

        // The transformer returns every request unchanged.
        val transformer = RequestTransformer { request -> request }
        if (builder.transformer != null) {
            throw IllegalStateException("Transformer already set.")
        }
        builder.transformer = transformer

        // RGB_565 stores two bytes per pixel and no alpha, half the bitmap memory of ARGB_8888.
        val config: Bitmap.Config? = Bitmap.Config.RGB_565
        if (config == null) {
            throw IllegalArgumentException("Bitmap config must not be null.")
        }
        builder.bitmapConfig = config

        return builder.build()
    }

    companion object {
        lateinit var mContext: Context

        /**
         * The JVM name keeps this property's generated getter from clashing with the
         * getAppContext() function below, which would have the same JVM signature.
         */
        @get:JvmName("appContextValue")
        lateinit var appContext: Context

        /**
         * Both context and getAppContext() read mContext, which onCreate sets to the same value as
         * appContext.
         */
        val context: Context
            get() = mContext

        @JvmStatic
        fun getAppContext(): Context = mContext

        /**
         * Holds the reCAPTCHA handle once initialisation succeeds; recaptchaHandle below reads and
         * writes this same field.
         */
        var sdkListener: RecaptchaHandle? = null

        var recaptchaHandle: RecaptchaHandle?
            get() = sdkListener
            set(value) { sdkListener = value }

        var serviceResult: ServiceResult? = null
    }
}
