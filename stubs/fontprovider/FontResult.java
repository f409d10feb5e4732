// Stand-in (androidx.core): FontsContractCompat.FontInfo, one font a font provider returned.
package fontprovider;

import android.net.Uri;

public final class FontResult {
    public final Uri uri;
    public final int resultCode;

    public FontResult(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
