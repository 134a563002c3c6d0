/*
 * Turns incoming GeoPoints, ab statuses, JSON tap payloads and plain events into calls on the
 * listeners, locks and overlays reached through the shared BaiduMap. GeoPoints pass through
 * CoordUtil.mc2ll, and ab statuses through MapStatus.a, before listeners see them. Tap JSON is
 * routed by the ty of its first dataset item to POI, location, info window, marker or polyline
 * handling, and some cases fall back to a plain map click at the tap point. Marker dragging runs
 * as b(String) to start, d(GeoPoint) to move and e(GeoPoint) to end. Each method first offers the
 * call to $ic.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapsdkplatform.comapi.map.ab;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapEventDispatcher implements com.baidu.mapsdkplatform.comapi.map.l {

    // Hot-fix hook: when set, a patch may take over any of the calls below.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Every static BaiduMap accessor below reads from this map. It is set only when the
     * interceptor does not take over construction.
     */
    public BaiduMap map;
    
    public MapEventDispatcher(BaiduMap map) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{map};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.map = map;
    }

    @Override
    public void b(GeoPoint geoPoint) {
        Interceptable interceptable = $ic;
        // A non-null result from invokeL means the intercepted version handled the call, so the
        // default forwarding is skipped; every method below follows the same pattern.
        if (interceptable != null && interceptable.invokeL(1048586, this, geoPoint) != null) {
            return;
        }
        if (BaiduMap.j(map) != null) {
            // mc2ll converts the GeoPoint into the LatLng that onMapDoubleClick takes.
            LatLng temp = CoordUtil.mc2ll(geoPoint);
            BaiduMap.j(map).onMapDoubleClick(temp);
        }
    }

    @Override
    public void a() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
    }

    @Override
    public void a(GeoPoint geoPoint) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048579, this, geoPoint) != null) {
            return;
        }
        if (BaiduMap.i(map) != null) {
            LatLng temp = CoordUtil.mc2ll(geoPoint);
            BaiduMap.i(map).onMapClick(temp);
        }

    }

    @Override
    public void f() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048596, this) != null) {
            return;
        }
        // First calls b(false) on BaiduMap.b(map). Then, holding the lock from BaiduMap.u(map), it
        // passes BaiduMap.v(map) to map.a. TileBundleProvider takes the same lock around v(map),
        // so its tile lookup cannot run during this step.
        BaiduMap.b(map).b(false);
        BaiduMap.u(map).lock();
        try {
            if (BaiduMap.v(map) != null) {
                map.a(BaiduMap.v(map));
            }
        } finally {
            BaiduMap.u(map).unlock();
        }
    }

    @Override
    public void a(MotionEvent event) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048578, this, event) != null) {
            return;
        }
        if (BaiduMap.h(map) != null)
            BaiduMap.h(map).onTouch(event);
    }

    @Override
    public void d(GeoPoint geoPoint) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048593, this, geoPoint) != null) {
            return;
        }
        // Acts only while BaiduMap.r(map) returns a marker whose f flag is set.
        if (BaiduMap.r(map) != null && BaiduMap.r(map).f) {
            LatLng temp = CoordUtil.mc2ll(geoPoint);
            // The dragged marker is kept 60 pixels above the touch point.
            Point mInScreen = BaiduMap.s(map).toScreenLocation(temp);
            // For example, a touch at screen point (300, 520) moves the marker to the LatLng under
            // (300, 460).
            Point targetInScreen = new Point(mInScreen.x, mInScreen.y - 60);
            LatLng target = BaiduMap.s(map).fromScreenLocation(targetInScreen);
            BaiduMap.r(map).setPosition(target);
            if (BaiduMap.t(map) != null && BaiduMap.r(map).f) {
                BaiduMap.t(map)
                        .onMarkerDrag(BaiduMap.r(map));
            }
        }
    }

    @Override
    public void d() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048592, this) != null) {
            return;
        }
        // Calls a() on BaiduMap.v(map) under the u(map) lock. e() does the same and then also
        // calls o() on BaiduMap.b(map).
        BaiduMap.u(map).lock();
        try {
            if (BaiduMap.v(map) != null) {
                BaiduMap.v(map).a();
            }
        } finally {
            BaiduMap.u(map).unlock();
        }
    }

    @Override
    public boolean b(String objJson) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048588, this, objJson);
            if (result != null) {
                return result.booleanValue;
            }
        }
        try {
            JSONObject json = new JSONObject(objJson);
            JSONArray dataset = json.optJSONArray("dataset");
            // Only the first dataset item is read; later items are ignored.
            JSONObject mosaicItem = dataset.optJSONObject(0);
            int type = mosaicItem.optInt("ty");

            if (type == 90909) {
                String key = mosaicItem.optString("marker_id");
                Set<String> infos = BaiduMap.e(map).keySet();
                // An info window keyed by the same id claims the touch, so no drag starts.
                if (!infos.isEmpty() && infos.contains(key)) {
                    return false;
                }
                for (Overlay overlay : (List<Overlay>) BaiduMap.a(map)) {
                    if (overlay instanceof Marker) {
                        Marker temp = (Marker) overlay;
                        if (temp.y.equals(key)) {
                            // The first matching marker decides the result: with f false the
                            // search ends with false instead of checking further overlays.
                            if (!temp.f) {
                                return false;
                            }
                            // The marker is handed to BaiduMap.a(map, temp) before the
                            // repositioning, which then acts on the marker returned by
                            // BaiduMap.r(map). e(GeoPoint) later calls the same setter with null.
                            BaiduMap.a(map, temp);
                            // Applies the same 60-pixel lift as d(GeoPoint), but starts from the
                            // marker's own position a rather than from the touch point.
                            Point mInScreen = BaiduMap.s(map)
                                    .toScreenLocation(BaiduMap.r(map).a);
                            Point targetInScreen = new Point(mInScreen.x,
                                    mInScreen.y - 60);
                            LatLng target = BaiduMap.s(map)
                                    .fromScreenLocation(targetInScreen);
                            BaiduMap.r(map)
                                    .setPosition(target);
                            if (BaiduMap.t(map) != null) {
                                BaiduMap.t(map)
                                        .onMarkerDragStart(BaiduMap.r(map));
                            }
                            return true;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A payload that fails to parse is logged, and the method returns false.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void c() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048589, this) != null) {
            return;
        }
        if (BaiduMap.m(map) != null) {
            BaiduMap.m(map).onMapRenderFinished();
        }
    }

    @Override
    public void c(GeoPoint geoPoint) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048590, this, geoPoint) != null) {
            return;
        }
        if (BaiduMap.k(map) != null) {
            LatLng temp = CoordUtil.mc2ll(geoPoint);
            BaiduMap.k(map).onMapLongClick(temp);
        }
    }

    @Override
    public void c(ab mapStatus) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048591, this, mapStatus) != null) {
            return;
        }
        // Makes every info window view visible again, including those that a(ab) hid at the start
        // of the change, and then reports the final status.
        if (!BaiduMap.e(map).values().isEmpty()) {
            for (InfoWindow info : (Collection<InfoWindow>) BaiduMap.e(map).values()) {
                View temp = info.b;
                if (temp != null) {
                    temp.setVisibility(View.VISIBLE);
                }
            }
        }
        if (BaiduMap.f(map) != null) {
            MapStatus ms = MapStatus.a(mapStatus);
            BaiduMap.f(map)
                    .onMapStatusChangeFinish(ms);
        }
    }

    @Override
    public void a(String eventJson) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048581, this, eventJson) != null) {
            return;
        }
        try {
            // Routes a tap by the ty of the first dataset item. px and py are converted to a
            // GeoPoint up front, so any branch can fall back to the plain map click a(GeoPoint).
            // ty values not listed are ignored.
            JSONObject json = new JSONObject(eventJson);
            JSONArray dataset = json.optJSONArray("dataset");
            JSONObject mosaicItem = dataset.optJSONObject(0);
            GeoPoint geoPoint = BaiduMap.b(map).b(json.optInt("px"),
                    json.optInt("py"));
            int type = mosaicItem.optInt("ty");
            switch (type) {
                // For 17, a MapPoi filled from the item goes to onMapPoiClick. Without the
                // BaiduMap.i(map) listener the break skips any fallback, and a(GeoPoint) would
                // need that same listener anyway.
                case 17: {
                    if (BaiduMap.i(map) != null) {
                        MapPoi mapPoi = new MapPoi();
                        mapPoi.a(mosaicItem);
                        BaiduMap.i(map).onMapPoiClick(mapPoi);
                        return;
                    }
                }
                    break;
                case 18: {
                    // For 18, onMyLocationClick is called when that listener is set; otherwise the
                    // tap is handled as a map click.
                    if (BaiduMap.o(map) != null) {
                        BaiduMap.o(map).onMyLocationClick();
                        return;
                    }
                    a(geoPoint);
                }
                    break;
                case 19: {
                    // For 19, the status from E() gets its c and b fields set to 0 and is passed
                    // back with 300. Bit 0x10 is also set, so the next a(ab) reports reason 2
                    // unless 0x100 is set as well. A null b(map) or E() returns without acting.
                    if (BaiduMap.b(map) != null) {
                        ab mapStats = BaiduMap.b(map)
                                .E();
                        if (mapStats == null) {
                            return;
                        }
                        mapStats.c = 0;
                        mapStats.b = 0;
                        BaiduMap.mapStatusReason |= 0x10;
                        BaiduMap.b(map).a(mapStats, 300);
                        break;
                    }
                    return;
                }
                case 90909: {

                    // Info windows are checked first. When marker_id is an info window key, that
                    // window's d listener gets onInfoWindowClick; a window without d falls through
                    // to the map click after this if.
                    boolean isInfoWindowExist = false;
                    String key = mosaicItem.optString("marker_id");
                    Set<String> infos = BaiduMap.e(map).keySet();
                    if (!infos.isEmpty() && infos.contains(key)) {
                        for (String infoKey : infos) {
                            if (infoKey != null && infoKey.equals(key)) {
                                isInfoWindowExist = true;
                                break;
                            }
                        }

                        if (!isInfoWindowExist) {
                            return;
                        }
                        InfoWindow info = (InfoWindow) BaiduMap.e(map).get(key);
                        if (info != null && info.d != null) {
                            info.d.onInfoWindowClick();
                            return;
                        }
                    } else {
                        // Otherwise each Marker whose y equals marker_id goes to every marker
                        // click listener, and the method returns. With no listeners, the match
                        // counts as a map click and the scan continues. When no marker matches,
                        // nothing is reported.
                        for (Overlay overlay : (List<Overlay>) BaiduMap.a(map)) {
                            if (overlay instanceof Marker) {
                                Marker temp = (Marker) overlay;
                                if (temp.y.equals(key)) {
                                    if (!BaiduMap.p(map).isEmpty()) {
                                        for (BaiduMap.OnMarkerClickListener listener : (CopyOnWriteArrayList<BaiduMap.OnMarkerClickListener>) BaiduMap.p(map)) {
                                            listener.onMarkerClick(temp);
                                        }
                                        return;
                                    }
                                    a(geoPoint);
                                }
                            }
                        }
                        return;
                    }
                    a(geoPoint);
                }
                    break;
                case 90910: {
                    // For 90910, the scan never returns early, so every Polyline whose y equals
                    // polyline_id is handled. Each match goes either to all polyline click
                    // listeners or to its own map click.
                    String key = mosaicItem.optString("polyline_id");
                    for (Overlay overlay : (List<Overlay>) BaiduMap.a(map)) {
                        if (overlay instanceof Polyline) {
                            Polyline temp = (Polyline) overlay;
                            if (temp.y.equals(key)) {
                                if (!BaiduMap.q(map).isEmpty()) {
                                    for (BaiduMap.OnPolylineClickListener listener : (CopyOnWriteArrayList<BaiduMap.OnPolylineClickListener>) BaiduMap.q(map)) {
                                        listener.onPolylineClick(temp);
                                    }
                                } else {
                                    a(geoPoint);
                                }
                            }
                        }
                    }
                }
                    break;
            }
        } catch (JSONException e) {
            // Parse errors are only logged, and no listener is called.
            e.printStackTrace();
        }
    }

    @Override
    public void a(GL10 gl, ab mapStatus) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048582, this, gl, mapStatus) != null) {
            return;
        }
        // The ab status is converted by MapStatus.a and passed to onMapDrawFrame; gl is not used
        // here.
        if (BaiduMap.w(map) != null) {
            MapStatus ms = MapStatus.a(mapStatus);
            BaiduMap.w(map)
                    .onMapDrawFrame(ms);
        }
    }

    @Override
    public void a(boolean found) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeZ(1048583, this, found) != null) {
            return;
        }
        if (BaiduMap.x(map) != null) {
            // The focused indoor info is read from the map at call time and passed along with
            // found.
            MapBaseIndoorMapInfo mapBaseIndoorMapInfo = map
                    .getFocusedBaseIndoorMapInfo();
            BaiduMap.x(map).onBaseIndoorMapMode(found, mapBaseIndoorMapInfo);
        }
    }

    @Override
    public void a(boolean isValid, int errorCode) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeCommon(1048584, this, new Object[]{isValid, errorCode}) != null) {
            return;
        }
        if (BaiduMap.y(map) != null) {
            // BaiduMap.a(map, errorCode) turns the code into the message passed to the listener
            // with it.
            String err = BaiduMap.a(map, errorCode);
            BaiduMap.y(map).onMapRenderValidData(isValid, errorCode, err);
        }
    }

    @Override
    public void b() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048585, this) != null) {
            return;
        }
        // The new Projection over BaiduMap.b(map) and the true flag are both stored on the map
        // before onMapLoaded runs.
        BaiduMap.a(map, new Projection(BaiduMap.b(map)));
        BaiduMap.a(map, true);
        if (BaiduMap.l(map) != null) {
            BaiduMap.l(map).onMapLoaded();
        }
    }

    @Override
    public void e() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048594, this) != null) {
            return;
        }
        BaiduMap.u(map).lock();
        try {
            if (BaiduMap.v(map) != null) {
                BaiduMap.v(map).a();
                BaiduMap.b(map)
                        .o();
            }
        } finally {
            BaiduMap.u(map).unlock();
        }
    }

    @Override
    public void e(GeoPoint geoPoint) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048595, this, geoPoint) != null) {
            return;
        }
        // Ends a drag. The marker gets its final position with the same 60-pixel lift,
        // onMarkerDragEnd is sent, and then null goes to the setter that b(String) gave the
        // marker.
        if (BaiduMap.r(map) != null && BaiduMap.r(map).f) {
            LatLng temp = CoordUtil.mc2ll(geoPoint);
            Point mInScreen = BaiduMap.s(map).toScreenLocation(temp);
            Point targetInScreen = new Point(mInScreen.x, mInScreen.y - 60);
            LatLng target = BaiduMap.s(map).fromScreenLocation(targetInScreen);
            BaiduMap.r(map).setPosition(target);
            if (BaiduMap.t(map) != null && BaiduMap.r(map).f) {
                BaiduMap.t(map)
                        .onMarkerDragEnd(BaiduMap.r(map));
            }
            BaiduMap.a(map, (Marker) null);
        }
    }

    @Override
    public void b(ab mapStatus) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048587, this, mapStatus) != null) {
            return;
        }
        if (BaiduMap.f(map) != null) {
            MapStatus ms = MapStatus.a(mapStatus);
            BaiduMap.f(map).onMapStatusChange(ms);
        }
    }

    @Override
    public void a(ab mapStatus) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048580, this, mapStatus) != null) {
            return;
        }
        // Hides each info window view whose i flag is false; windows with i set stay visible.
        // c(ab) shows all of them again.
        if (!BaiduMap.e(map).values().isEmpty()) {
            for (InfoWindow info : (Collection<InfoWindow>) BaiduMap.e(map).values()) {
                if (info.b != null && !info.i) {
                    info.b.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The reason comes from the bits of BaiduMap.mapStatusReason, with 0x100 taking priority
        // over 0x10. For example, 0x110 gives 3, 0x010 gives 2 and 0 gives 1.
        int reason;
        if (0 != (BaiduMap.mapStatusReason & 0x0100)) {
            reason = 3;
        } else if (0 != (BaiduMap.mapStatusReason & 0x0010)) {
            reason = 2;
        } else {
            reason = 1;
        }
        if (BaiduMap.f(map) != null) {
            MapStatus ms = MapStatus.a(mapStatus);
            // Both onMapStatusChangeStart overloads are called on the same listener, the second
            // one with the reason.
            BaiduMap.f(map).onMapStatusChangeStart(ms);
            BaiduMap.f(map).onMapStatusChangeStart(ms,
                    reason);
        }
        if (BaiduMap.g(map) != null) {
            BaiduMap.g(map)
                    .onMapStatusChangeReason(reason);
        }
        // Cleared after every start, with or without listeners, so bits set for one change do not
        // carry into the next.
        BaiduMap.mapStatusReason = 0;
    }

    @Override
    public void a(Bitmap snapshot) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048577, this, snapshot) != null) {
            return;
        }
        if (BaiduMap.n(map) != null) {
            BaiduMap.n(map).onSnapshotReady(snapshot);
        }
    }

}
