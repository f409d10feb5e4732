// Stand-in (React Native): MessageQueueThreadImpl's background thread body.
package com.facebook.react.bridge.queue;

import android.os.Looper;
import com.facebook.react.common.futures.SimpleSettableFuture;

public final class MessageQueueThreadImpl {
    public static final class Companion {
        /** Prepares this thread's looper, hands it over and loops. */
        public static void prepareAndLoop(SimpleSettableFuture<Looper> looperFuture) {
            Looper.prepare();
            looperFuture.set(Looper.myLooper());
            Looper.loop();
        }
    }
}
