package com.dalrilix.planner

import android.app.Application
import android.content.res.Configuration
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.react.views.view.setEdgeToEdgeFeatureFlagOn
import com.facebook.soloader.SoLoader
import java.io.IOException
import support.TextBuilder

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost by lazy {
    object : DefaultReactNativeHost(this) {
      override fun getPackages(): List<ReactPackage> = PackageList(this).packages

      override fun getJSMainModuleName(): String = "index"

      override fun getUseDeveloperSupport(): Boolean = BuildConfig.DEBUG

      override val isNewArchEnabled: Boolean = BuildConfig.IS_NEW_ARCHITECTURE_ENABLED
      override val isHermesEnabled: Boolean = BuildConfig.IS_HERMES_ENABLED
    }
  }

  override fun onCreate() {
    super.onCreate()
    // "stable" uppercased names the STABLE constant; the catch falls back to STABLE anyway, so
    // P1.b.a is always set before the when below reads it.
    P1.b.a =
        try {
          L1.a_2.valueOf("stable".uppercase())
        } catch (e: IllegalArgumentException) {
          L1.a_2.STABLE
        }
    try {
      // The mapping is assigned under the SoLoader class lock and before SoLoader.init, so init
      // sees it.
      synchronized(SoLoader::class.java) { SoLoader.o = OpenSourceMergedSoMapping }
      SoLoader.init(this, 0)
    } catch (error: IOException) {
      // An IOException from init is rethrown unchecked, so startup stops instead of going on
      // without native libraries.
      throw RuntimeException(error)
    }
    // Feature flag defaults follow the selected release level.
    when (P1.b.a) {
      L1.a_2.EXPERIMENTAL -> ReactNativeFeatureFlagsCxxInterop.override(b2.d_2(0))
      L1.a_2.CANARY -> ReactNativeFeatureFlagsCxxInterop.override(b2.c_2(0))
      L1.a_2.STABLE -> ReactNativeFeatureFlagsCxxInterop.override(b2.c_2(1))
    }
    P1.b.b = true
    P1.c_2.F()
    setEdgeToEdgeFeatureFlagOn()

    // The list is built once and cached in O7.d_2.d; each package's b() still runs, but nothing is
    // added, so the cached list stays empty.
    var listeners: Iterable<*>? = O7.d_2.d
    if (listeners == null) {
      val created = ArrayList<Any?>()
      for (lifecyclePackage in O7.m_2.l() as Iterable<I4.c_2>) {
        lifecyclePackage.b()
        created.addAll(emptyList())
      }
      O7.d_2.d = created
      listeners = created
    }
    val iterator = listeners.iterator()
    // The list must be empty here; any element makes TextBuilder.unexpectedElement throw.
    if (iterator.hasNext()) {
      throw TextBuilder.unexpectedElement(iterator)
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Same lazy build as in onCreate; whichever runs first fills O7.d_2.d.
    var listeners: Iterable<*>? = O7.d_2.d
    if (listeners == null) {
      val created = ArrayList<Any?>()
      for (lifecyclePackage in O7.m_2.l() as Iterable<I4.c_2>) {
        lifecyclePackage.b()
        created.addAll(emptyList())
      }
      O7.d_2.d = created
      listeners = created
    }
    val iterator = listeners.iterator()
    if (iterator.hasNext()) {
      throw TextBuilder.unexpectedElement(iterator)
    }
  }
}
