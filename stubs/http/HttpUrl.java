// Stand-in (OkHttp): a parsed URL, wrapping OkHttp's; value is its string form.
package http;

public final class HttpUrl {
    public final okhttp3.HttpUrl url;
    public final String value;

    public HttpUrl(okhttp3.HttpUrl url) {
        this.url = url;
        value = url.toString();
    }

    public UrlBuilder newBuilder() {
        return new UrlBuilder(url.newBuilder());
    }

    @Override
    public String toString() {
        return value;
    }
}
