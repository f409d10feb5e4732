// Stand-in (OkHttp): a request, wrapping OkHttp's.
package http;

import requests.RequestBuilder;

public final class Request {
    public final okhttp3.Request request;
    public final HttpUrl url;

    public Request(okhttp3.Request request) {
        this.request = request;
        url = new HttpUrl(request.url());
    }

    public RequestBuilder newBuilder() {
        return new RequestBuilder(request.newBuilder());
    }
}
