// Stand-in (MapLibre React Native): a header rule; name set to value where match finds.
package app.request;

import kotlin.text.Regex;

public class HeaderTransform {
    public final Regex match;
    public final String name;
    public final String value;

    public HeaderTransform(Regex match, String name, String value) {
        this.match = match;
        this.name = name;
        this.value = value;
    }
}
