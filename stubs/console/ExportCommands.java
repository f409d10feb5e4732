// Stand-in (React Native host): console commands for the document picker, licence and update commands (issues 3, 4).
package console;

import java.util.Map;

final class ExportCommands {
    private ExportCommands() {}

    static void register(Map<String, Command> commands) {
    }
}
