// Stand-in (OkHttp): the interceptor chain; proceed sends the request on through OkHttp's chain.
package httpchain;

import http.Request;
import http.Response;
import okhttp3.Interceptor;

public final class InterceptorChain {
    private final Interceptor.Chain chain;
    public final Request request;

    public InterceptorChain(Interceptor.Chain chain) {
        this.chain = chain;
        request = new Request(chain.request());
    }

    public Response proceed(Request request) {
        try {
            return new Response(chain.proceed(request.request));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
