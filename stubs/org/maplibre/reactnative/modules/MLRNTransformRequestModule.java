// Stand-in (MapLibre React Native): the transform module; JavaScript registers request rules through it.
package org.maplibre.reactnative.modules;

import android.os.Handler;
import android.os.Looper;
import app.request.HeaderTransform;
import app.request.SearchParamTransform;
import app.request.TransformRequestInterceptor;
import app.request.TransformRequestTask;
import app.request.UrlTransform;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import kotlin.text.Regex;

public class MLRNTransformRequestModule extends ReactContextBaseJavaModule {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MLRNTransformRequestModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "MLRNTransformRequestModule";
    }

    @ReactMethod
    public void addUrlTransform(String id, String match, String find, String replace) {
        handler.post(new TransformRequestTask(this, id, match, find, replace, 0));
    }

    @ReactMethod
    public void addUrlSearchParam(String id, String match, String name, String value) {
        handler.post(new TransformRequestTask(this, id, match, name, value, 1));
    }

    @ReactMethod
    public void addHeader(String id, String match, String name, String value) {
        handler.post(new TransformRequestTask(this, id, match, name, value, 2));
    }

    public static void runAddUrlTransform(MLRNTransformRequestModule module, String id, String match, String find, String replace) {
        TransformRequestInterceptor.INSTANCE.urlTransforms.put(id, new UrlTransform(regex(match), new Regex(find), replace));
    }

    public static void runAddUrlSearchParam(MLRNTransformRequestModule module, String id, String match, String name, String value) {
        TransformRequestInterceptor.INSTANCE.searchParamTransforms.put(id, new SearchParamTransform(regex(match), name, value));
    }

    public static void runAddHeader(MLRNTransformRequestModule module, String id, String match, String name, String value) {
        TransformRequestInterceptor.INSTANCE.headerTransforms.put(id, new HeaderTransform(regex(match), name, value));
    }

    private static Regex regex(String pattern) {
        return pattern == null ? null : new Regex(pattern);
    }
}
