/*
 * Wraps React Native's PromiseImpl so a test can see how a native call settled: resolve stores the
 * value, reject stores the code and message, and settled() asks the inner promise. await() idles
 * the main looper every 5 ms until the promise settles or 20 s pass, then idles once more. It
 * never fails on timeout, so callers must check the fields.
 */
package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;

/** A promise that records how it settled; await() runs the main looper until it has. */
public final class TestPromise implements Promise {
    /**
     * Volatile because the module may settle the promise from another thread while the test thread
     * polls.
     */
    public volatile Object value;
    public volatile String code;
    public volatile String message;
    private final PromiseImpl inner = new PromiseImpl(v -> value = v[0], v -> {
        message = (String) v[1];
        code = (String) v[0];
    });

    public boolean settled() {
        return inner.isSettled();
    }

    public TestPromise await() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !settled(); Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    @Override
    public void resolve(Object value) {
        inner.resolve(value);
    }

    @Override
    public void reject(String code, String message) {
        inner.reject(code, message);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        inner.reject(code, throwable);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        inner.reject(code, message, throwable);
    }
}
