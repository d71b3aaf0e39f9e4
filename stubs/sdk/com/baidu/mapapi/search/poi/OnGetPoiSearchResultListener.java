// Stand-in for the Baidu map SDK (a map renderer and place service, served by no registry): receives place details.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiDetailResult(PoiDetailResult result);
}
