// Stand-in (MapLibre): the callback of an offline call that only reports an error here.
package app.request;

public interface DeleteRegionCallback {
    void onError(String error);
}
