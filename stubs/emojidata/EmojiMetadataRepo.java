// Stand-in (androidx.emoji2): MetadataRepo, the emoji typeface with its metadata list.
package emojidata;

import android.graphics.Typeface;

public final class EmojiMetadataRepo {
    public final Typeface typeface;
    public final Object metadataList;

    public EmojiMetadataRepo(Typeface typeface, Object metadataList) {
        this.typeface = typeface;
        this.metadataList = metadataList;
    }
}
