// Stand-in (MapLibre): the callback of an offline region metadata update.
package app.request;

public interface RegionMetadataCallback {
    void onUpdate(byte[] metadata);
}
