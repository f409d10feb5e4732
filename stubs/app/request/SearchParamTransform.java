// Stand-in (MapLibre React Native): a search parameter rule; same fields as a header rule.
package app.request;

import regex.RegexPattern;

public final class SearchParamTransform extends HeaderTransform {
    public SearchParamTransform(RegexPattern match, String name, String value) {
        super(match, name, value);
    }
}
