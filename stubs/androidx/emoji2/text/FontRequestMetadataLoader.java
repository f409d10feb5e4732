// Stand-in (androidx.emoji2): FontRequestEmojiCompatConfig's metadata loader (fetch the font, build the metadata).
package androidx.emoji2.text;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import app.runnables.RunnableTask;
import emoji.MetadataCallback;
import fontprovider.FontResult;
import java.util.concurrent.Executor;

public class FontRequestMetadataLoader implements MetadataRepoLoader {
    public final Context mContext;
    public final Object mLock = new Object();
    public Executor mExecutor;
    public MetadataCallback mCallback;
    private final String authority;

    public FontRequestMetadataLoader(Context context, String authority) {
        this.mContext = context.getApplicationContext();
        this.authority = authority;
    }

    @Override
    public void load(MetadataCallback callback) {
        synchronized (mLock) {
            mCallback = callback;
        }
        mExecutor.execute(new RunnableTask(21, this));
    }

    /** Asks the font provider for the emoji font; an empty answer is result code 1 (not found). */
    public FontResult retrieveFontInfo() {
        Uri uri = new Uri.Builder().scheme("content").authority(authority).build();
        try (Cursor cursor = mContext.getContentResolver().query(uri, new String[]{"_id", "result_code"}, "query = ?", new String[]{"emojicompat-emoji-font"}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return new FontResult(null, 1);
            }
            return new FontResult(ContentUris.withAppendedId(uri, cursor.getLong(0)), cursor.getInt(1));
        }
    }

    /** Drops the callback once a result was reported. */
    public void cleanUp() {
        synchronized (mLock) {
            mCallback = null;
        }
    }
}
