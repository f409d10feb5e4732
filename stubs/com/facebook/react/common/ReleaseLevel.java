// Stand-in (React Native): the release level.
package com.facebook.react.common;

public enum ReleaseLevel {
    EXPERIMENTAL,
    CANARY,
    STABLE
}
