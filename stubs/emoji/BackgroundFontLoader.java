// Stand-in (androidx.emoji2): EmojiCompatInitializer's background loader.
package emoji;

import android.content.Context;

/**
 * Unlike androidx's background loader, this stub has no load method and loads no font.
 */
public final class BackgroundFontLoader {
    public final Context context;

    public BackgroundFontLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
