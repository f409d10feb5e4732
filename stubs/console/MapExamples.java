// Stand-in (React Native host): console commands for the map examples (issue 8).
package console;

import java.util.Map;

final class MapExamples {
    private MapExamples() {}

    static void register(Map<String, Command> commands) {
    }
}
