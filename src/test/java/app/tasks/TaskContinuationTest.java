/*
 * Checks how TaskContinuation passes a finished bolts Task on. Kind 1 hands faulted and cancelled
 * tasks back unchanged and maps a normal result to TASK_NULL. Kind 0 unwraps a TaskResult to its
 * value.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.react.runtime.internal.bolts.Task;
import java.io.IOException;
import org.junit.Test;

public class TaskContinuationTest {
    /**
     * Kind 1 is shared by the checks that pass tasks on.
     */
    private final TaskContinuation passOn = new TaskContinuation(1);

    @Test
    public void faultedAndCancelledTasksArePassedOn() throws Exception {
        IOException error = new IOException("failed");
        assertSame(error, ((Task<?>) passOn.then(Task.forError(error))).getError());
        assertTrue(((Task<?>) passOn.then(Task.cancelled())).isCancelled());
    }

    @Test
    public void cancellationWinsAndResultsAreUnwrapped() throws Exception {
        // The task is both faulted and cancelled; the result must report cancellation only.
        Task<?> both = (Task<?>) passOn.then(new Task<>(null, new IOException(), true));
        assertTrue(both.isCancelled() && !both.isFaulted());
        assertSame(Task.TASK_NULL, passOn.then(new Task<>("done", null, false)));
        // Kind 0 returns the value inside the TaskResult, not a Task.
        assertEquals("done", new TaskContinuation(0).then(new Task<>(new TaskResult("done"), null, false)));
    }
}
