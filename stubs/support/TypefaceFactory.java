// Stand-in (androidx.core): TypefaceCompat's implementation, a typeface from the first font's file.
package support;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;
import fontprovider.FontResult;
import java.io.IOException;

/**
 * Builds a typeface from fonts[0] alone, ignoring style, whereas TypefaceCompat matches the font
 * to the style.
 */
public class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    public Typeface createFromFontInfo(Context context, FontResult[] fonts, int style) {
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r")) {
            return new Typeface.Builder(pfd.getFileDescriptor()).build();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
