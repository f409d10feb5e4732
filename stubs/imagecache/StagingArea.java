// Stand-in (Fresco): images waiting to be written to the disk cache, by key.
package imagecache;

import cachekey.CacheKey;
import imaging.EncodedImage;
import java.util.HashMap;
import java.util.Map;

public class StagingArea {
    private final Map<CacheKey, EncodedImage> staged = new HashMap<>();

    public synchronized void put(CacheKey key, EncodedImage image) {
        staged.put(key, image);
    }

    public synchronized EncodedImage get(CacheKey key) {
        return staged.get(key);
    }

    /** Removes the key's entry only while it still holds this image. */
    public synchronized boolean remove(CacheKey key, EncodedImage image) {
        return staged.remove(key, image);
    }
}
