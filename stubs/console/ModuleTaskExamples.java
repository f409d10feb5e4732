// Stand-in (React Native host): console commands for the ModuleTask, type capture and helper examples (issue 9).
package console;

import java.util.Map;

final class ModuleTaskExamples {
    private ModuleTaskExamples() {}

    static void register(Map<String, Command> commands) {
    }
}
