// Stand-in (androidx.emoji2): EmojiCompatInitializer's callback that shuts its executor down after the result.
package androidx.emoji2.text;

import emoji.MetadataCallback;
import emojidata.EmojiMetadataRepo;
import java.util.concurrent.ExecutorService;

public final class ExecutorLoaderCallback implements MetadataCallback {
    private final MetadataCallback callback;
    private final ExecutorService executor;

    public ExecutorLoaderCallback(MetadataCallback callback, ExecutorService executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(EmojiMetadataRepo repo) {
        try {
            callback.onLoaded(repo);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable t) {
        try {
            callback.onFailed(t);
        } finally {
            executor.shutdown();
        }
    }
}
