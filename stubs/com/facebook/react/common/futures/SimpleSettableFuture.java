// Stand-in (React Native): SimpleSettableFuture, a value set once and awaited.
package com.facebook.react.common.futures;

import java.util.concurrent.CountDownLatch;

public final class SimpleSettableFuture<T> {
    private final CountDownLatch latch = new CountDownLatch(1);
    private T result;

    public void set(T value) {
        result = value;
        latch.countDown();
    }

    public T get() throws InterruptedException {
        latch.await();
        return result;
    }
}
