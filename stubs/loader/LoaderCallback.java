// Stand-in (androidx.emoji2): EmojiCompat's metadata loader callback under its other name.
package loader;

public interface LoaderCallback extends emoji.MetadataCallback {
}
