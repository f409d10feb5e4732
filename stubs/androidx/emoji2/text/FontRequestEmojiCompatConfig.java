// Stand-in (androidx.emoji2): FontRequestEmojiCompatConfig, holding its metadata loader.
package androidx.emoji2.text;

public class FontRequestEmojiCompatConfig {
    public final MetadataRepoLoader mMetadataLoader;

    public FontRequestEmojiCompatConfig(MetadataRepoLoader loader) {
        mMetadataLoader = loader;
    }
}
