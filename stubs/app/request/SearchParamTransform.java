// Stand-in (MapLibre React Native): a search parameter rule; same fields as a header rule.
package app.request;

import kotlin.text.Regex;

public final class SearchParamTransform extends HeaderTransform {
    public SearchParamTransform(Regex match, String name, String value) {
        super(match, name, value);
    }
}
