// Stand-in (MapLibre React Native): describes a rule's match pattern for the log lines.
package format;

import regex.RegexPattern;

public final class RuleFormat {
    private RuleFormat() {}

    public static String describe(RegexPattern match) {
        return match == null ? "" : " (match: " + match.pattern.pattern() + ")";
    }
}
