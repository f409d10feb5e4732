/*
 * Rewrites each outgoing HTTP request through three rule tables before passing it down the OkHttp
 * chain. URL rules run first as regex replacements on the URL string, then query-parameter rules
 * set values, then header rules set headers. Each table runs in insertion order, and each rule can
 * be gated by a match regex tested against the URL as it stands at that point. The tables and the
 * debug sink live on the shared INSTANCE.
 */
package app.request;

import android.util.Log;

import format.RuleFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import logging.DebugSink;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;


public final class TransformRequestInterceptor implements Interceptor {
    public static final TransformRequestInterceptor INSTANCE = new TransformRequestInterceptor();
    /**
     * Optional receiver of every log line and every URL-rule error, in addition to Logcat. It is
     * copied to a local before use because another thread may replace it.
     */
    public volatile DebugSink debugSink;
    public final LinkedHashMap<String, UrlTransform> urlTransforms = new LinkedHashMap<>();
    /**
     * Query-parameter rules keyed by id, applied after all URL rules.
     */
    public final LinkedHashMap<String, SearchParamTransform> searchParamTransforms = new LinkedHashMap<>();
    /**
     * Header rules keyed by id, applied last.
     */
    public final LinkedHashMap<String, HeaderTransform> headerTransforms = new LinkedHashMap<>();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // True whenever any rule table is non-empty; it only controls whether the request URL and
        // the final URL are logged.
        boolean isDebug = !urlTransforms.isEmpty() || !searchParamTransforms.isEmpty() || !headerTransforms.isEmpty();
        if (isDebug) {
            log("Request: " + request.url());
        }
        String urlString = request.url().toString();
        for (Map.Entry<String, UrlTransform> entry : urlTransforms.entrySet()) {
            String key = entry.getKey();
            UrlTransform transform = entry.getValue();
            Regex matchPattern = transform.match;
            // A rule without a match regex always applies. With one, find() only needs a match
            // somewhere in the URL, not across the whole string.
            if (matchPattern != null) {
                Intrinsics.checkNotNullParameter(urlString, "input");
                if (!matchPattern.toPattern().matcher(urlString).find()) {
                    log("  URL Transform [" + key + "]" + RuleFormat.describe(transform.match) + ": SKIPPED (no match)");
                    continue;
                }
            }
            Regex findPattern = transform.pattern;
            String replacement = transform.replacement;
            Intrinsics.checkNotNullParameter(urlString, "input");
            // Java replacement syntax applies: every occurrence is replaced, and $1 inserts the
            // first captured group.
            String replaceAll = findPattern.toPattern().matcher(urlString).replaceAll(replacement);
            Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
            // HttpUrl.Builder throws IllegalArgumentException on a malformed URL. The catch leaves
            // parsedUrl null, so the bad rewrite is logged as an error and skipped rather than
            // failing the request.
            HttpUrl parsedUrl = null;
            try {
                HttpUrl.Builder builder = new HttpUrl.Builder();
                builder.parse$okhttp(null, replaceAll);
                parsedUrl = builder.build();
            } catch (IllegalArgumentException unused) {
            }
            if (parsedUrl == null) {
                String str = "URL Transform [" + key + "]" + RuleFormat.describe(transform.match) + ": produced invalid URL '" + replaceAll + "', using pre-transform URL";
                Log.e("TransformRequestInterceptor", str);
                DebugSink sink = debugSink;
                if (sink != null) {
                    sink.send("error", "TransformRequestInterceptor", str);
                }
            } else {
                log("  URL Transform [" + key + "]" + RuleFormat.describe(transform.match) + ": APPLIED '" + urlString + "' \u2192 '" + replaceAll + "'");
                urlString = replaceAll;
            }
        }
        Intrinsics.checkNotNullParameter(urlString, "<this>");
        // Parses the rewritten string again for the query and header steps; if parsing fails, the
        // request's own URL is used.
        HttpUrl url = null;
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.parse$okhttp(null, urlString);
            url = builder.build();
        } catch (IllegalArgumentException unused2) {
        }
        if (url == null) {
            url = request.url();
        }
        for (Map.Entry<String, SearchParamTransform> entry : searchParamTransforms.entrySet()) {
            Intrinsics.checkNotNullExpressionValue(entry, "next(...)");
            Object value = entry.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "<get-value>(...)");
            SearchParamTransform transform = (SearchParamTransform) value;
            Regex matchPattern = transform.match;
            if (matchPattern == null || matchPattern.toPattern().matcher(url.toString()).find()) {
                Object key = entry.getKey();
                String matchText = RuleFormat.describe(transform.match);
                String paramName = transform.name;
                String paramValue = transform.value;
                log("  URL Search Param [" + key + "]" + matchText + ": APPLIED '" + paramName + "=" + paramValue + "'");
                HttpUrl.Builder urlBuilder = url.newBuilder();
                // Drop every existing value of this parameter before appending the new one.
                if (urlBuilder.getEncodedQueryNamesAndValues$okhttp() != null) {
                    // The name is encoded exactly as it is when appended below, so it compares
                    // equal to the stored encoded names.
                    String encodedName = HttpUrl.Companion.canonicalize$okhttp(paramName, 0, paramName.length(), HttpUrl.QUERY_COMPONENT_ENCODE_SET, false, false, true, false, null);
                    List queryParts = urlBuilder.getEncodedQueryNamesAndValues$okhttp();
                    // The query is one flat list of alternating encoded names and values, so names
                    // sit at even indexes. Walking from the last pair down to 0 keeps earlier
                    // indexes from shifting. Example: for ?a=1&b=2&a=3 and name a, the list
                    // [a,1,b,2,a,3] drops a=3 at index 4, skips b at 2 and drops a=1 at 0, leaving
                    // [b,2].
                    int index = queryParts.size() - 2;
                    int last = ProgressionUtilKt.getProgressionLastElement(index, 0, -2);
                    if (last <= index) {
                        while (true) {
                            if (encodedName.equals(urlBuilder.getEncodedQueryNamesAndValues$okhttp().get(index))) {
                                // The value at index + 1 goes first, so the name is still at index
                                // for the second removal.
                                urlBuilder.getEncodedQueryNamesAndValues$okhttp().remove(index + 1);
                                urlBuilder.getEncodedQueryNamesAndValues$okhttp().remove(index);
                                if (urlBuilder.getEncodedQueryNamesAndValues$okhttp().isEmpty()) {
                                    // An emptied list becomes null, which the builder treats as no
                                    // query; the check below then installs a fresh list.
                                    urlBuilder.setEncodedQueryNamesAndValues$okhttp(null);
                                    break;
                                }
                            }
                            if (index == last) {
                                break;
                            }
                            index -= 2;
                        }
                    }
                }
                if (urlBuilder.getEncodedQueryNamesAndValues$okhttp() == null) {
                    urlBuilder.setEncodedQueryNamesAndValues$okhttp(new ArrayList<>());
                }
                // The pair is appended last, so the parameter ends with exactly this value. For
                // example, ?b=2&a=1 with a rule a=9 becomes ?b=2&a=9.
                urlBuilder.getEncodedQueryNamesAndValues$okhttp().add(HttpUrl.Companion.canonicalize$okhttp(paramName, 0, paramName.length(), HttpUrl.QUERY_COMPONENT_ENCODE_SET, false, false, true, false, null));
                urlBuilder.getEncodedQueryNamesAndValues$okhttp().add(HttpUrl.Companion.canonicalize$okhttp(paramValue, 0, paramValue.length(), HttpUrl.QUERY_COMPONENT_ENCODE_SET, false, false, true, false, null));
                url = urlBuilder.build();
            } else {
                log("  URL Search Param [" + entry.getKey() + "]" + RuleFormat.describe(transform.match) + ": SKIPPED (no match)");
            }
        }
        Request.Builder requestBuilder = request.newBuilder();
        Intrinsics.checkNotNullParameter(url, "url");
        requestBuilder.url(url);
        for (Map.Entry<String, HeaderTransform> entry : headerTransforms.entrySet()) {
            Intrinsics.checkNotNullExpressionValue(entry, "next(...)");
            Object value2 = entry.getValue();
            Intrinsics.checkNotNullExpressionValue(value2, "<get-value>(...)");
            HeaderTransform header = (HeaderTransform) value2;
            Regex matchPattern = header.match;
            // Header rules are matched against the fully rewritten URL, including any added query
            // parameters.
            if (matchPattern == null || matchPattern.toPattern().matcher(url.toString()).find()) {
                Object key = entry.getKey();
                String matchText = RuleFormat.describe(header.match);
                String headerName = header.name;
                String headerValue = header.value;
                log("  Header [" + key + "]" + matchText + ": APPLIED '" + headerName + ": " + headerValue + "'");
                // header() replaces any earlier value of that name, so when two rules set the same
                // header the later one in map order wins.
                requestBuilder.header(header.name, header.value);
            } else {
                log("  Header [" + entry.getKey() + "]" + RuleFormat.describe(header.match) + ": SKIPPED (no match)");
            }
        }
        if (isDebug) {
            log("Final URL: " + url);
        }
        return chain.proceed(requestBuilder.build());
    }

    public final void log(String str) {
        // Logcat gets the line only when debug logging is enabled for this tag. The
        // sink, when set, gets every line regardless.
        if (Log.isLoggable("TransformRequestInterceptor", Log.DEBUG)) {
            Log.d("TransformRequestInterceptor", str);
        }
        DebugSink sink = debugSink;
        if (sink != null) {
            sink.send("debug", "TransformRequestInterceptor", str);
        }
    }
}
