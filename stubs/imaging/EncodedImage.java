// Stand-in (Fresco): an encoded image's bytes, released when it is closed.
package imaging;

public class EncodedImage {
    private byte[] bytes;

    public EncodedImage(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public boolean isValid() {
        return bytes != null;
    }

    public void close() {
        bytes = null;
    }
}
