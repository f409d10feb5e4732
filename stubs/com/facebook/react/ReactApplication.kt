// Stand-in (React Native): an application that hosts React Native.
package com.facebook.react

interface ReactApplication {
  val reactNativeHost: ReactNativeHost

  /** The bridgeless host; this app runs the bridge host, so none by default. */
  val reactHost: ReactHost?
    get() = null
}
