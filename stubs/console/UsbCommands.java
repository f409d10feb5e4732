// Stand-in (React Native host): console commands for the USB/MTP controller commands (issue 6).
package console;

import java.util.Map;

final class UsbCommands {
    private UsbCommands() {}

    static void register(Map<String, Command> commands) {
    }
}
