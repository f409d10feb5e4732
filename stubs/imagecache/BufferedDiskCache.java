// Stand-in (Fresco): the buffered disk cache; an image waits in the staging area until written to its file.
package imagecache;

import cachekey.CacheKey;
import imaging.EncodedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class BufferedDiskCache {
    public final StagingArea stagingArea = new StagingArea();
    public final File directory;

    public BufferedDiskCache(File directory) {
        this.directory = directory;
    }

    public void writeToDiskCache(CacheKey key, EncodedImage image) {
        try {
            Files.write(new File(directory, key.name).toPath(), image.getBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
