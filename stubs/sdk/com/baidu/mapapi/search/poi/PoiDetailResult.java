// Stand-in for the Baidu map SDK (a map renderer and place service, served by no registry): a place's details.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiDetailResult {

    private final LatLng location;
    private final String address;

    PoiDetailResult(LatLng location, String address) {
        this.location = location;
        this.address = address;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
