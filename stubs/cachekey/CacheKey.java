// Stand-in (Fresco): the key of a disk cache entry (its name names the entry's file).
package cachekey;

public final class CacheKey {
    public final String name;

    public CacheKey(String name) {
        this.name = name;
    }
}
