// Stand-in for the Baidu map SDK (a map renderer and place service, served by no registry): reverse geocoding. With no place data
// here, a point's address is its coordinates, given at once.
package com.baidu.mapapi.search.geocode;

import java.util.Locale;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        String address = String.format(Locale.US, "%.6f,%.6f", option.location.latitude, option.location.longitude);
        listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(option.location, address));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
