// Stand-in (React Native host): the console's view of the running app, handed to each command.
package console;

import android.app.Activity;
import android.app.Application;
import java.io.PrintStream;

public final class Host {
    final PrintStream out;
    Application app;
    Activity activity;

    Host(PrintStream out) {
        this.out = out;
    }

    /** Prints one line of output. */
    public void out(String line) {
        out.println(line);
        out.flush();
    }

    public Application app() {
        return app;
    }

    public Activity activity() {
        return activity;
    }
}
