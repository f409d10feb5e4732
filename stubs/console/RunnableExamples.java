// Stand-in (React Native host): console commands for the RunnableTask examples (issue 9).
package console;

import java.util.Map;

final class RunnableExamples {
    private RunnableExamples() {}

    static void register(Map<String, Command> commands) {
    }
}
