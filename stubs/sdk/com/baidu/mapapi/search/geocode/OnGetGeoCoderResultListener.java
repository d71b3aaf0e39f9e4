// Stand-in for the Baidu map SDK (a map renderer and place service, served by no registry): receives addresses.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
