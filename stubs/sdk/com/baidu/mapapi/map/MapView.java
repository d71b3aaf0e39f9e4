// Stand-in for the Baidu map SDK (a map renderer and place service, served by no registry): a plain view holding a BaiduMap; tap()
// delivers a tap at a point (on a marker there if any) as the map would.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void tap(LatLng point) {
        for (Marker marker : map.markers) {
            LatLng p = marker.getPosition();
            if (p.latitude == point.latitude && p.longitude == point.longitude && map.markerClickListener != null
                    && map.markerClickListener.onMarkerClick(marker)) {
                return;
            }
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(point);
        }
    }

    /**
     * Only clears the markers here; the real MapView also releases the map itself.
     */
    public void onDestroy() {
        map.clear();
    }
}
