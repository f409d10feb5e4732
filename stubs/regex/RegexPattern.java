// Stand-in (kotlin-stdlib Regex): a compiled regular expression.
package regex;

import java.util.regex.Pattern;

public final class RegexPattern {
    public final Pattern pattern;

    public RegexPattern(String regex) {
        pattern = Pattern.compile(regex);
    }
}
