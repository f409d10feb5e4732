// Stand-in (React Native): SimpleSettableFuture, the value a new thread hands over (nothing here awaits it).
package com.facebook.react.common.futures;

public final class SimpleSettableFuture<T> {
    public void set(T value) {
    }
}
