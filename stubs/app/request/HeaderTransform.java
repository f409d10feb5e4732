// Stand-in (MapLibre React Native): a header rule; name set to value where match finds.
package app.request;

import regex.RegexPattern;

public class HeaderTransform {
    public final RegexPattern match;
    public final String name;
    public final String value;

    public HeaderTransform(RegexPattern match, String name, String value) {
        this.match = match;
        this.name = name;
        this.value = value;
    }
}
