// Stand-in (React Native): the edge-to-edge switch and its use on an activity's window.
package com.facebook.react.views.view

import android.app.Activity

var isEdgeToEdgeFeatureFlagOn: Boolean = false
  private set

fun setEdgeToEdgeFeatureFlagOn() {
  isEdgeToEdgeFeatureFlagOn = true
}

fun updateEdgeToEdgeFeatureFlag(activity: Activity) {
  if (isEdgeToEdgeFeatureFlagOn) activity.window.setDecorFitsSystemWindows(false)
}
