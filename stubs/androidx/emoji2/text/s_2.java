// Stand-in (androidx.emoji2): FontRequestEmojiCompatConfig.FontRequestMetadataLoader's body (fetch the font, build the metadata).
package androidx.emoji2.text;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import app.runnables.RunnableTask;
import emoji.MetadataCallback;
import fontprovider.FontResult;

public class s_2 extends FontRequestMetadataLoader {
    public final Context j;
    public final Object m = mLock;
    public MetadataCallback q;
    private final String authority;

    public s_2(Context context, String authority) {
        this.j = context.getApplicationContext();
        this.authority = authority;
    }

    @Override
    public void load(MetadataCallback callback) {
        synchronized (m) {
            q = callback;
        }
        mExecutor.execute(new RunnableTask(21, this));
    }

    /** Asks the font provider for the emoji font; an empty answer is result code 1 (not found). */
    public FontResult c() {
        Uri uri = new Uri.Builder().scheme("content").authority(authority).build();
        try (Cursor cursor = j.getContentResolver().query(uri, new String[]{"_id", "result_code"}, "query = ?", new String[]{"emojicompat-emoji-font"}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return new FontResult(null, 1);
            }
            return new FontResult(ContentUris.withAppendedId(uri, cursor.getLong(0)), cursor.getInt(1));
        }
    }

    /** Drops the callback once a result was reported. */
    public void b() {
        synchronized (m) {
            q = null;
        }
    }
}
