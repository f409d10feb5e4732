// Stand-in (OkHttp): percent-encodes a URL query part, through OkHttp's canonicalize.
package http;

public final class Canonicalizer {
    private Canonicalizer() {}

    /** defaults is the mask of arguments left at their default (bit 0: pos, bit 1: limit). */
    public static String canonicalize(String input, int pos, int limit, String encodeSet, int defaults) {
        return okhttp3.HttpUrl.Companion.canonicalize$okhttp(input, (defaults & 1) != 0 ? 0 : pos,
                (defaults & 2) != 0 ? input.length() : limit, encodeSet, false, false, true, false, null);
    }
}
