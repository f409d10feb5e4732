// Stand-in (androidx.emoji2): EmojiCompat's metadata loader callback.
package emoji;

import emojidata.EmojiMetadataRepo;

public interface MetadataCallback {
    void onLoaded(EmojiMetadataRepo repo);

    void onFailed(Throwable t);
}
