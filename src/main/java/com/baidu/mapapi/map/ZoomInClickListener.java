/*
 * A click raises the zoom level by one, capped at the controller's maximum, sets bit 16 in
 * BaiduMap.mapStatusReason, and animates the map to the new state over 300.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapsdkplatform.comapi.map.MapState;

public class ZoomInClickListener implements View.OnClickListener {

    public MapView mapView;

    public ZoomInClickListener(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View view) {
        float maxLevel = MapView.getRenderView(this.mapView).getController().maxZoomLevel;
        MapState mapState = MapView.getRenderView(this.mapView).getController().getMapState();
        mapState.level += 1.0f;
        // e.g. level 18.5 with a maximum of 19 becomes 19, not 19.5.
        mapState.level = mapState.level > maxLevel ? maxLevel : mapState.level;
        // OR sets this bit and leaves any bits already set.
        BaiduMap.mapStatusReason |= 16;
        MapView.getRenderView(this.mapView).getController().animateTo(mapState, 300);
    }
}
