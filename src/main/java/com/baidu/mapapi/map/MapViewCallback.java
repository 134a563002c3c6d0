/*
 * Reacts to map engine callbacks for a MapView, and only onMapRefresh and dispatchMapEvent have a
 * body; the other callbacks do nothing. On each refresh it clamps the current zoom level to the
 * controller's range. When that level differs from the last one recorded, it recomputes the scale
 * bar's length, padding and label. It then updates the view's controls and asks for a new layout.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapsdkplatform.comapi.map.MapState;
import com.baidu.mapsdkplatform.comapi.map.MapViewListener;

import javax.microedition.khronos.opengles.GL10;

public class MapViewCallback implements MapViewListener {

    public MapView mapView;

    public MapViewCallback(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onMapRefresh() {
        // Refreshes can arrive before the render view or its controller exists, so the method
        // returns early instead of dereferencing null.
        if (MapView.getRenderView(this.mapView) == null || MapView.getRenderView(this.mapView).getController() == null) {
            return;
        }
        // Keep the level inside the controller's zoom range
        float zoomLevel = MapView.getRenderView(this.mapView).getController().getMapState().level;
        if (zoomLevel < MapView.getRenderView(this.mapView).getController().minZoomLevel) {
            zoomLevel = MapView.getRenderView(this.mapView).getController().minZoomLevel;
        } else if (zoomLevel > MapView.getRenderView(this.mapView).getController().maxZoomLevel) {
            zoomLevel = MapView.getRenderView(this.mapView).getController().maxZoomLevel;
        }
        // The last recorded level is updated only inside this branch, so scale bar work runs only
        // when the clamped level actually changes.
        if (Math.abs(MapView.getLastZoomLevel(this.mapView) - zoomLevel) > 0.0f) {
            // Scale bar distance for this level and its width on screen
            int intValue = ((Integer) MapView.getScaleDistances().get(Math.round(zoomLevel))).intValue();
            // The pixel width is distance divided by meters per pixel, e.g. 500 m at 2.5 m/px
            // gives 200 px.
            int scaleWidth = (int) (intValue / MapView.getRenderView(this.mapView).getController().getMapState().metersPerPixel);
            // Half the width goes on each side, so the total horizontal padding equals scaleWidth,
            // e.g. 100 px left and 100 px right.
            MapView.getScaleImage(this.mapView).setPadding(scaleWidth / 2, 0, scaleWidth / 2, 0);
            // Distances of 1000 or more are shown in kilometres using integer division, so 1500
            // shows as 1 and 2000 as 2, while 500 keeps the metre suffix.
            String format = String.format(intValue >= 1000 ? " %d公里 " : " %d米 ", intValue >= 1000 ? Integer.valueOf(intValue / 1000) : Integer.valueOf(intValue));
            MapView.getScaleText(this.mapView).setText(format);
            // The shadow label gets the same string so both labels stay in step.
            MapView.getScaleTextShadow(this.mapView).setText(format);
            MapView.setLastZoomLevel(this.mapView, zoomLevel);
        }
        // This runs on every refresh, whether or not the scale bar changed.
        MapView.updateControls(this.mapView);
        this.mapView.requestLayout();
    }

    @Override
    public void onSnapshot(Bitmap bitmap) {

    }

    @Override
    public void onTouchEvent(MotionEvent motionEvent) {

    }

    @Override
    public void onMapClick(GeoPoint geoPoint) {

    }

    @Override
    public void onMapStatusChangeStart(MapState mapState) {

    }

    @Override
    public void onMapEvent(String str) {

    }

    @Override
    public void onDrawFrame(GL10 gl10, MapState mapState) {

    }

    @Override
    public void onLoadStateChanged(boolean value) {

    }

    @Override
    public void onRenderStateChanged(boolean value, int code) {

    }

    @Override
    public void onMapLoadFinish() {

    }

    @Override
    public void onMapDoubleClick(GeoPoint geoPoint) {

    }

    @Override
    public void onMapStatusChange(MapState mapState) {

    }

    @Override
    public boolean dispatchMapEvent(String str) {
        return false;
    }

    @Override
    public void onMapRenderFinish() {

    }

    @Override
    public void onMapLongClick(GeoPoint geoPoint) {

    }

    @Override
    public void onMapStatusChangeFinish(MapState mapState) {

    }

    @Override
    public void onMapAnimationFinish() {

    }

    @Override
    public void onMapPointPressed(GeoPoint geoPoint) {

    }

    @Override
    public void onMapGestureEnd() {

    }

    @Override
    public void onMapPointReleased(GeoPoint geoPoint) {

    }

    @Override
    public void onMapDestroy() {

    }
}
