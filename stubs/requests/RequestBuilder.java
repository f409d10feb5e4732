// Stand-in (OkHttp): a request builder over OkHttp's Request.Builder; url is set by field.
package requests;

import http.HttpUrl;
import http.Request;

public final class RequestBuilder {
    private final okhttp3.Request.Builder builder;
    public HttpUrl url;

    public RequestBuilder(okhttp3.Request.Builder builder) {
        this.builder = builder;
    }

    public RequestBuilder header(String name, String value) {
        builder.header(name, value);
        return this;
    }

    public Request build() {
        if (url != null) builder.url(url.url);
        return new Request(builder.build());
    }
}
