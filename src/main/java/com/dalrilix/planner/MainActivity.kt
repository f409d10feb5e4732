package com.dalrilix.planner

import android.os.Bundle
import app.planner.util.MainDelegate
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

class MainActivity : ReactActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        // Passing null means no saved instance state is ever restored.
        super.onCreate(null)
    }

    override fun createReactActivityDelegate(): ReactActivityDelegate =
        MainDelegate(this, BuildConfig.IS_NEW_ARCHITECTURE_ENABLED)

    /**
     * On Android 11 (API 30) and below, moves the task to the background
     * instead of finishing the root activity.
     */
    override fun invokeDefaultBackPressed() {
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.R) {
            // If moving the task back fails, the default back handling runs instead.
            if (!moveTaskToBack(false)) {
                super.invokeDefaultBackPressed()
            }
        } else {
            super.invokeDefaultBackPressed()
        }
    }
}
