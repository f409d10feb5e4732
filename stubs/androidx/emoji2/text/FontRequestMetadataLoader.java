// Stand-in (androidx.emoji2): FontRequestEmojiCompatConfig's metadata loader; s_2 is its body.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public abstract class FontRequestMetadataLoader implements MetadataRepoLoader {
    public final Object mLock = new Object();
    public Executor mExecutor;
}
