/*
 * A click lowers the zoom level by one, floored at the controller's minimum, sets bit 16 in
 * BaiduMap.mapStatusReason, and animates the map to the new state over 300.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapsdkplatform.comapi.map.MapState;

public class ZoomOutClickListener implements View.OnClickListener {

    public MapView mapView;

    public ZoomOutClickListener(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View view) {
        float minLevel = MapView.getRenderView(this.mapView).getController().minZoomLevel;
        MapState mapState = MapView.getRenderView(this.mapView).getController().getMapState();
        mapState.level -= 1.0f;
        // e.g. level 3.5 with a minimum of 3 becomes 3, not 2.5.
        mapState.level = mapState.level < minLevel ? minLevel : mapState.level;
        // OR sets this bit and leaves any bits already set.
        BaiduMap.mapStatusReason |= 16;
        MapView.getRenderView(this.mapView).getController().animateTo(mapState, 300);
    }
}
