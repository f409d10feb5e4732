// Stand-in (androidx.emoji2): DefaultEmojiCompatConfig, a config for the system's emoji font provider or null.
package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

public final class DefaultEmojiCompatConfig {
    private DefaultEmojiCompatConfig() {}

    public static FontRequestEmojiCompatConfig create(Context context) {
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            if (info.providerInfo != null && (info.providerInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // Here the request carries no provider signatures, whereas the real config
                // includes the provider package's certificates.
                return new FontRequestEmojiCompatConfig(new FontRequestMetadataLoader(context, info.providerInfo.authority));
            }
        }
        return null;
    }
}
