package com.seltalor.r1smobile.model

import android.content.res.Resources
import com.seltalor.r1smobile.MyApplication

/** The app's resources, for texts that the model builds. */
internal val appResources: Resources
    get() = MyApplication.appContext.resources
