// Stand-in (React Native): the bridgeless host, which this stand-in does not run.
package com.facebook.react;

public interface ReactHost {
}
