// Stand-in (MapLibre React Native): describes a rule's match pattern for the log lines.
package format;

import kotlin.text.Regex;

public final class RuleFormat {
    private RuleFormat() {}

    public static String describe(Regex match) {
        return match == null ? "" : " (match: " + match.getPattern() + ")";
    }
}
