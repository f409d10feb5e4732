// Stand-in (MapLibre React Native): receives the interceptor's log lines (level, tag, message).
package logging;

public interface DebugSink {
    void send(String level, String tag, String message);
}
