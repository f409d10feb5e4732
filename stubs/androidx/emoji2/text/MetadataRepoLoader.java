// Stand-in (androidx.emoji2): EmojiCompat.MetadataRepoLoader.
package androidx.emoji2.text;

import emoji.MetadataCallback;

public interface MetadataRepoLoader {
    void load(MetadataCallback callback);
}
