// Stand-in (React Native bolts): the work that follows a finished task.
package com.facebook.react.runtime.internal.bolts;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
