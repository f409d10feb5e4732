// Stand-in (androidx.emoji2): MetadataListReader; read finds the 'Emji' data of an OpenType font's 'meta' table.
package androidx.emoji2.text;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

public final class MetadataListReader {
    private MetadataListReader() {}

    /**
     * Returns the raw 'Emji' data as a ByteBuffer slice, whereas androidx's reader parses it into
     * a MetadataList.
     */
    public static ByteBuffer read(MappedByteBuffer font) throws IOException {
        ByteBuffer buffer = font.duplicate();
        int tables = buffer.getShort(4) & 0xFFFF;
        for (int t = 0; t < tables; t++) {
            int entry = 12 + 16 * t;
            if (buffer.getInt(entry) == 0x6D657461) { // 'meta'
                int meta = buffer.getInt(entry + 8);
                int maps = buffer.getInt(meta + 12);
                for (int m = 0; m < maps; m++) {
                    int map = meta + 16 + 12 * m;
                    if (buffer.getInt(map) == 0x456D6A69) { // 'Emji'
                        buffer.position(meta + buffer.getInt(map + 4));
                        return buffer.slice().limit(buffer.getInt(map + 8));
                    }
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
