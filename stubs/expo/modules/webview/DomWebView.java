// Stand-in (Expo DOM components): the DOM web view, injecting its queued script once posted.
package expo.modules.webview;

import android.content.Context;
import android.webkit.WebView;

public class DomWebView extends WebView {
    public String pendingScript;

    public DomWebView(Context context) {
        super(context);
    }

    public static void injectPendingScript(DomWebView view) {
        if (view.pendingScript != null) {
            view.evaluateJavascript(view.pendingScript, null);
            view.pendingScript = null;
        }
    }
}
