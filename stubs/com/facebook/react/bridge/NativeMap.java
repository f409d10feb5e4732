// Stand-in (React Native bridge): the base of maps that cross to JavaScript; prints as JSON.
package com.facebook.react.bridge;

public abstract class NativeMap {
}
