// Stand-in (OkHttp): a URL builder over OkHttp's HttpUrl.Builder, its encoded query list exposed.
package http;

import java.util.List;

public final class UrlBuilder {
    private final okhttp3.HttpUrl.Builder builder;
    public List<String> encodedQueryNamesAndValues;

    public UrlBuilder(int unused) {
        this(new okhttp3.HttpUrl.Builder());
    }

    UrlBuilder(okhttp3.HttpUrl.Builder builder) {
        this.builder = builder;
        encodedQueryNamesAndValues = builder.getEncodedQueryNamesAndValues$okhttp();
    }

    /** Throws IllegalArgumentException when input is not an http(s) URL. */
    public UrlBuilder parse(HttpUrl base, String input) {
        builder.parse$okhttp(base == null ? null : base.url, input);
        encodedQueryNamesAndValues = builder.getEncodedQueryNamesAndValues$okhttp();
        return this;
    }

    public HttpUrl build() {
        builder.setEncodedQueryNamesAndValues$okhttp(encodedQueryNamesAndValues);
        return new HttpUrl(builder.build());
    }
}
