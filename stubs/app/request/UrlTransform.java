// Stand-in (MapLibre React Native): a URL rule; find pattern replaced by replacement where match finds.
package app.request;

import regex.RegexPattern;

public final class UrlTransform {
    public final RegexPattern match;
    public final RegexPattern pattern;
    public final String replacement;

    public UrlTransform(RegexPattern match, RegexPattern pattern, String replacement) {
        this.match = match;
        this.pattern = pattern;
        this.replacement = replacement;
    }
}
