/*
 * Checks the shared TransformRequestInterceptor, which rewrites OkHttp requests in three stages:
 * URL transforms, then search parameters, then headers. One test adds rules through the React
 * module and lets a real local server record the rewritten path, query and header. The other test
 * adds rules directly through TransformRequestTask. It captures the final request with a second
 * interceptor instead of using the network.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.reactnative.modules.MLRNTransformRequestModule;
import org.robolectric.RobolectricTestRunner;
import testutil.TestApp;

@RunWith(RobolectricTestRunner.class)
public class TransformRequestTest {
    private final TransformRequestInterceptor rules = TransformRequestInterceptor.INSTANCE;

    @After
    public void clearRules() {
        rules.urlTransforms.clear();
        rules.searchParamTransforms.clear();
        rules.headerTransforms.clear();
    }

    /** Rules added through the registered module rewrite a request that reaches a server on this machine. */
    @Test
    public void moduleRulesRewriteRequestToServer() throws Exception {
        MLRNTransformRequestModule module = TestApp.module(MLRNTransformRequestModule.class);
        module.addUrlTransform("path", null, "/old/", "/new/");
        module.addUrlSearchParam("key", null, "key", "a b");
        module.addHeader("auth", null, "X-Api-Key", "secret");
        // Runs whatever the module posted to the main looper before the request is made.
        shadowOf(Looper.getMainLooper()).idle();
        String[] got = new String[2];
        // Port 0 lets the system pick a free port, which is then read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            got[0] = exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery();
            got[1] = exchange.getRequestHeaders().getFirst("X-Api-Key");
            // Status 204 with length -1 sends no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            // Both "key" values are present, so the expected query shows the rule replacing them
            // with one encoded value.
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/old/1.png?key=1&key=2";
            new OkHttpClient.Builder().addInterceptor(rules).build().newCall(new Request.Builder().url(url).build()).execute().close();
        } finally {
            server.stop(0);
        }
        // The space in "a b" arrives as %20, and /old/ has become /new/.
        assertEquals("/new/1.png?key=a%20b", got[0]);
        assertEquals("secret", got[1]);
    }

    /** URL transforms in order (an invalid result is dropped), then parameters, then headers, each
     * matched against the URL the earlier stages left; a failing match skips the rule. */
    @Test
    public void stagesApplyInOrderAndSkipUnmatched() throws Exception {
        // The last argument selects the stage: 0 is URL, 1 is search parameter, 2 is header. The
        // third argument is the pattern the current URL must match.
        new TransformRequestTask(null, "host", null, "a\\.test", "b.test", 0).run();
        // Turning "http" into "nope" gives an unusable URL, so the result is dropped.
        new TransformRequestTask(null, "invalid", null, "^http", "nope", 0).run();
        new TransformRequestTask(null, "unmatched", "c\\.test", "tiles", "x", 0).run();
        // Matches only because the host rule already produced b.test; both "a" values give way to
        // a single a=3 appended after b=2.
        new TransformRequestTask(null, "a", "b\\.test", "a", "3", 1).run();
        // Skipped because the URL no longer contains a.test after the host rule.
        new TransformRequestTask(null, "old", "a\\.test", "z", "1", 1).run();
        new TransformRequestTask(null, "key", "a=3", "X-Key", "k", 2).run();
        new TransformRequestTask(null, "none", "x=", "X-None", "n", 2).run();
        Request[] seen = new Request[1];
        // The second interceptor answers with a canned 204 and keeps the request as the first
        // interceptor left it.
        new OkHttpClient.Builder().addInterceptor(rules).addInterceptor(chain -> {
            seen[0] = chain.request();
            return new Response.Builder().request(seen[0]).protocol(Protocol.HTTP_1_1).code(204).message("").body(ResponseBody.create("", null)).build();
        }).build().newCall(new Request.Builder().url("http://a.test/tiles?a=1&b=2&a=2").build()).execute();
        assertEquals("http://b.test/tiles?b=2&a=3", seen[0].url().toString());
        assertEquals("k", seen[0].header("X-Key"));
        assertNull(seen[0].header("X-None"));
    }
}
