/*
 * Shows the developer menu as Compose content, passing this activity to DevMenuContent from
 * onCreate.
 */
package com.seltalor.r1smobile.activities.dev

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import devmenu.DevMenuContent

class DevMenuActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DevMenuContent(this)
        }
    }
}
