// Stand-in (OkHttp): an interceptor; it plugs into a real OkHttpClient through okhttp3.Interceptor.
package http;

import httpchain.InterceptorChain;

public interface Interceptor extends okhttp3.Interceptor {
    Response intercept(InterceptorChain chain);

    @Override
    default okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) {
        return intercept(new InterceptorChain(chain)).response;
    }
}
