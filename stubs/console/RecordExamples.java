// Stand-in (React Native host): console commands for the record metadata examples (issue 7).
package console;

import java.util.Map;

final class RecordExamples {
    private RecordExamples() {}

    static void register(Map<String, Command> commands) {
    }
}
