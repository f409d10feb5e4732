// Stand-in (androidx.tracing): trace section names are cut to the platform's 127 characters.
package tracing;

public final class TraceNames {
    private TraceNames() {}

    public static String limitLength(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
