// Stand-in (React Native bridge): a promise that settles once, through a resolve or a reject
// callback; reject passes (code, message, throwable).
package com.facebook.react.bridge;

import java.util.concurrent.atomic.AtomicBoolean;

public class PromiseImpl implements Promise {
    private final Callback resolve;
    private final Callback reject;
    private final AtomicBoolean settled = new AtomicBoolean();

    public PromiseImpl(Callback resolve, Callback reject) {
        this.resolve = resolve;
        this.reject = reject;
    }

    public boolean isSettled() {
        return settled.get();
    }

    @Override
    public void resolve(Object value) {
        if (settled.compareAndSet(false, true)) resolve.invoke(value);
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        reject(code, null, throwable);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        if (message == null && throwable != null) message = throwable.getMessage();
        // Passes three separate arguments, unlike React Native, which passes one error map holding
        // the code, message and stack.
        if (settled.compareAndSet(false, true)) reject.invoke(code, message, throwable);
    }
}
