// Stand-in (MapLibre React Native): a URL rule; find pattern replaced by replacement where match finds.
package app.request;

import kotlin.text.Regex;

public final class UrlTransform {
    public final Regex match;
    public final Regex pattern;
    public final String replacement;

    public UrlTransform(Regex match, Regex pattern, String replacement) {
        this.match = match;
        this.pattern = pattern;
        this.replacement = replacement;
    }
}
