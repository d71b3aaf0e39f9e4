// Stand-in for the Baidu map SDK (a map renderer and place service, served by no registry): reverse geocoding. With no place data
// here, a point's address is its coordinates, given on the main looper after the call returns, as the SDK answers.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        final String address = String.format(Locale.US, "%.6f,%.6f", option.location.latitude, option.location.longitude);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(option.location, address));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
