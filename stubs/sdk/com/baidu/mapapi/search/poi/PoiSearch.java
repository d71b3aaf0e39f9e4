// Stand-in for the Baidu map SDK (a map renderer and place service, served by no registry): place search. There is no place data
// here, so a detail search finds nothing (a result with no location).
package com.baidu.mapapi.search.poi;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        listener.onGetPoiDetailResult(new PoiDetailResult(null, null));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
