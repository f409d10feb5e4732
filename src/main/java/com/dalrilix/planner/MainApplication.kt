/*
 * Starts the React Native runtime for the app and checks the Expo application lifecycle listeners.
 * The host is built lazily and takes its settings from BuildConfig. onCreate must run in a fixed
 * order: it sets the release level, then loads the native libraries, then applies feature flag
 * defaults chosen by that level. onCreate and onConfigurationChanged share the listener list
 * cached in ApplicationLifecycleDispatcher.listeners, and each throws if that list holds any
 * element.
 */
package com.dalrilix.planner

import android.app.Application
import android.content.res.Configuration
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.react.views.view.setEdgeToEdgeFeatureFlagOn
import com.facebook.soloader.SoLoader
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ExpoModulesPackageList
import featureflags.ExperimentalFlagDefaults
import featureflags.FlagDefaults
import featureflags.ReleaseLevelFlags
import java.io.IOException
import support.TextBuilder

class MainApplication : Application(), ReactApplication {

  /**
   * The host is built on first read rather than in the constructor, so BuildConfig values and the
   * package list are read only when React Native first asks for it.
   */
  override val reactNativeHost: ReactNativeHost by lazy {
    object : DefaultReactNativeHost(this) {
      override fun getPackages(): List<ReactPackage> = PackageList(this).packages

      override fun getJSMainModuleName(): String = "index"

      /**
       * Developer support follows the build type: it is on in debug builds and off in release
       * builds.
       */
      override fun getUseDeveloperSupport(): Boolean = BuildConfig.DEBUG

      override val isNewArchEnabled: Boolean = BuildConfig.IS_NEW_ARCHITECTURE_ENABLED
      override val isHermesEnabled: Boolean = BuildConfig.IS_HERMES_ENABLED
    }
  }

  override fun onCreate() {
    super.onCreate()
    // "stable" uppercased names the STABLE constant; the catch falls back to STABLE anyway, so
    // DefaultNewArchitectureEntryPoint.releaseLevel is always set before the when below reads it.
    DefaultNewArchitectureEntryPoint.releaseLevel =
        try {
          ReleaseLevel.valueOf("stable".uppercase())
        } catch (e: IllegalArgumentException) {
          ReleaseLevel.STABLE
        }
    try {
      // The mapping is assigned before SoLoader.init runs, and the lock on the SoLoader class
      // guards this shared static field.
      synchronized(SoLoader::class.java) { SoLoader.externalSoMapping = OpenSourceMergedSoMapping }
      SoLoader.init(this, 0)
    } catch (error: IOException) {
      // A library load failure is rethrown unchecked, so application start stops here instead of
      // going on without native code.
      throw RuntimeException(error)
    }
    // Feature flag defaults follow the selected release level.
    when (DefaultNewArchitectureEntryPoint.releaseLevel) {
      ReleaseLevel.EXPERIMENTAL -> ReactNativeFeatureFlagsCxxInterop.override(ExperimentalFlagDefaults(0))
      ReleaseLevel.CANARY -> ReactNativeFeatureFlagsCxxInterop.override(FlagDefaults(0))
      ReleaseLevel.STABLE -> ReactNativeFeatureFlagsCxxInterop.override(FlagDefaults(1))
    }
    // These two steps run only after the override above has been applied for the chosen level.
    DefaultNewArchitectureEntryPoint.loaded = true
    ReleaseLevelFlags.finishLoading()
    setEdgeToEdgeFeatureFlagOn()

    // The list is built once and cached in ApplicationLifecycleDispatcher.listeners; each package's
    // createApplicationLifecycleListeners() still runs, but nothing is
    // added, so the cached list stays empty.
    var listeners: Iterable<*>? = ApplicationLifecycleDispatcher.listeners
    if (listeners == null) {
      val created = ArrayList<Any?>()
      for (lifecyclePackage in ExpoModulesPackageList.getPackageList()) {
        lifecyclePackage.createApplicationLifecycleListeners()
        created.addAll(emptyList())
      }
      ApplicationLifecycleDispatcher.listeners = created
      listeners = created
    }
    // If the cached list holds any element, its iterator goes to TextBuilder.unexpectedElement and
    // the result is thrown, which ends onCreate. The list built above is empty, so startup
    // continues.
    val iterator = listeners.iterator()
    if (iterator.hasNext()) {
      throw TextBuilder.unexpectedElement(iterator)
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Same lazy build as in onCreate; whichever runs first fills ApplicationLifecycleDispatcher.listeners.
    var listeners: Iterable<*>? = ApplicationLifecycleDispatcher.listeners
    if (listeners == null) {
      val created = ArrayList<Any?>()
      for (lifecyclePackage in ExpoModulesPackageList.getPackageList()) {
        lifecyclePackage.createApplicationLifecycleListeners()
        created.addAll(emptyList())
      }
      ApplicationLifecycleDispatcher.listeners = created
      listeners = created
    }
    val iterator = listeners.iterator()
    // This is the same check as in onCreate, so a non-empty cached list makes every configuration
    // change throw.
    if (iterator.hasNext()) {
      throw TextBuilder.unexpectedElement(iterator)
    }
  }
}
