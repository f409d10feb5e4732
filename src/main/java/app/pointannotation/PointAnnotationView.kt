/*
 * Hosts one child view that is placed in the map's marker view container rather than in this
 * group, and queues the map marker once both a map and a laid-out child are present. addView and
 * attachToMap can arrive in either order; each adds the child to the container when possible, and
 * attachToMap then calls addToMapWhenLaidOut. The child's layout listener also calls
 * addToMapWhenLaidOut until the marker is first queued, and afterwards copies size changes to the
 * child's layout params and triggers refreshMarkers. detachFromMap removes the marker and listener
 * and resets mapAttached.
 */
package app.pointannotation

import android.content.Context
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import app.components.MapFeatureViewGroup
import app.dispatch.MapViewWrapper
import app.events.MapPressEvent
import app.runnables.AnnotationManager
import app.uimanager.SurfaceIdHelper
import app.utils.Utils
import com.facebook.react.bridge.ReactContext
import org.maplibre.android.geometry.LatLng
import org.maplibre.geojson.Point

/**
 * Point annotation that hosts a single child view and keeps the marker sized to it.
 */
class PointAnnotationView(context: Context) : MapFeatureViewGroup(context), View.OnLayoutChangeListener {

    var mapView: MapViewWrapper? = null
    var childView: View? = null

    var container: AnnotationContainer? = null

    var annotationManager: AnnotationManager? = null
    var annotation: PointAnnotation? = null
    var point: Point? = null

    var offsetPixels: FloatArray? = null
    var tapArea: FloatArray? = null

    /**
     * Becomes true when the marker is queued, before the map is ready, so later layouts and attach
     * calls do not queue it again; detachFromMap clears it.
     */
    var mapAttached = false
    var cachedWidth = 0
    var cachedHeight = 0
    var scale: Float? = null

    var idString: String? = null

    override fun addView(child: View, index: Int) {
        // Only index 0 is kept and any other index is ignored. Without a mapView the child is only
        // recorded until attachToMap adds it to the container.
        if (index != 0) return
        childView = child
        child.addOnLayoutChangeListener(this)
        val group = mapView?.getMarkerViewContainer()
        group?.apply {
            clipChildren = false
            clipToPadding = false
            clipToOutline = false
        }
        group?.addView(child)
    }

    override fun getChildAt(index: Int): View? =
        if (index == 0) childView else null

    override fun getChildCount(): Int =
        if (childView != null) 1 else 0

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // An all-zero frame means the child has no real bounds yet.
        if (right == 0 && left == 0 && bottom == 0 && top == 0) return

        val finalWidth = right - left
        val finalHeight = bottom - top

        // The first real layout is what allows the marker to be added to the map.
        if (!mapAttached) {
            addToMapWhenLaidOut()
            return
        }

        // For example, bounds 10,5 to 60,45 give 50 by 40. A later layout at the same size does
        // nothing, while 60 by 40 updates the cache and refreshes markers once.
        if (finalWidth != cachedWidth || finalHeight != cachedHeight) {
            cachedWidth = finalWidth
            cachedHeight = finalHeight
            childView?.layoutParams?.let { lp ->
                lp.width = finalWidth
                lp.height = finalHeight
            }
            annotationManager?.refreshMarkers()
        }
    }

    override fun attachToMap(mapView: MapViewWrapper) {
        this.mapView = mapView
        val v = childView
        if (v != null && !v.isAttachedToWindow) {
            this.mapView?.getMarkerViewContainer()?.apply {
                clipChildren = false
                clipToPadding = false
                clipToOutline = false
            }?.addView(v)
        }
        addToMapWhenLaidOut()
    }

    override fun removeView(view: View?) {
        if (view == childView) detachChildView()
    }

    override fun removeViewAt(index: Int) {
        if (index == 0 && childView != null) detachChildView()
    }

    override fun detachFromMap(mapView: MapViewWrapper) {
        annotation?.let { anno ->
            annotationManager?.let { mgr ->
                mgr.markers.remove(anno)
                mgr.mapView.removeView(anno.view)
                annotation = null
                annotationManager = null
            }
        }

        childView?.removeOnLayoutChangeListener(this)
        container?.removeAllViews()
        container = null

        // The child leaves the marker container here only when the marker was never queued.
        if (childView != null && !mapAttached) {
            this.mapView?.getMarkerViewContainer()?.removeView(childView)
        }
        mapAttached = false
    }

    fun setId(id: String) {
        idString = id
    }

    /**
     * Values are read as longitude then latitude, so [13.4, 52.5] gives longitude 13.4. Fewer than
     * two values change nothing, and the point is stored even when no marker exists yet.
     */
    fun setLngLat(ds: DoubleArray?) {
        if (ds == null || ds.size < 2) return
        val pt = Point.fromLngLat(ds[0], ds[1])
        point = pt
        val latLng = Utils.toLatLng(pt) ?: return
        annotation?.let {
            annotationManager?.let { mgr ->
                it.latLng = latLng
                mgr.updateMarker(it)
            }
        }
    }

    /**
     * The context must be a ReactContext or the cast fails, and nothing is sent while mapView is
     * null.
     */
    fun dispatchPressEvent(latLng: LatLng, screenPoint: PointF?) {
        val surfaceId = SurfaceIdHelper.getSurfaceId(context as ReactContext)
        val event = MapPressEvent(
            surfaceId,
            id,
            "onPress",
            idString,
            latLng,
            screenPoint
        )
        mapView?.getEventDispatcher()?.dispatchEvent(event)
    }

    fun detachChildView() {
        childView?.removeOnLayoutChangeListener(this)
        (childView?.parent as? ViewGroup)?.removeView(childView)
        childView = null
    }

    // Adds the marker only once the map is set and the child has a non-zero size.
    fun addToMapWhenLaidOut() {
        if (mapAttached || mapView == null) return
        val v = childView ?: return
        if (v.width == 0 || v.height == 0) return

        mapAttached = true
        mapView?.runWhenMapReady(MapReadyCallback(this))
    }
}
