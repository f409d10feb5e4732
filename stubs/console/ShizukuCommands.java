// Stand-in (React Native host): console commands for the Shizuku stand-in commands (issue 5).
package console;

import java.util.Map;

final class ShizukuCommands {
    private ShizukuCommands() {}

    static void register(Map<String, Command> commands) {
    }
}
