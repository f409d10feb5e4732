// Stand-in (androidx.core): the FileProvider that shares the app's files under a content URI.
// getUriForFile maps a file under a path declared in the provider's paths resource to
// content://<authority>/<name>/<relative path>.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import java.io.File;

public class FileProvider extends ContentProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            String path = file.getCanonicalPath();
            ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
            XmlResourceParser parser = info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS");
            for (int type; (type = parser.next()) != XmlResourceParser.END_DOCUMENT; ) {
                // Only cache-path entries are matched here, whereas the real FileProvider also
                // maps files-path, external-path and the other path types.
                if (type != XmlResourceParser.START_TAG || !parser.getName().equals("cache-path")) continue;
                String root = new File(context.getCacheDir(), parser.getAttributeValue(null, "path")).getCanonicalPath();
                if (path.startsWith(root + File.separator)) {
                    return new Uri.Builder().scheme("content").authority(authority)
                            .appendPath(parser.getAttributeValue(null, "name"))
                            .appendEncodedPath(path.substring(root.length() + 1)).build();
                }
            }
        } catch (Exception error) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + file, error);
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets the APK MIME type here, whereas the real provider derives it from the
        // file extension.
        return "application/vnd.android.package-archive";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
