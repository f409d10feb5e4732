// Stand-in (React Native host): the start command. It runs ConsoleSession inside Robolectric's
// Android, where the session starts the app and reads JavaScript-like calls from standard input.
package console;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class Console {
    private Console() {}

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ConsoleSession.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
