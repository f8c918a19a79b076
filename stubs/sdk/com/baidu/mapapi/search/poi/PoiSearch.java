// Stand-in for the Baidu search SDK's PoiSearch. No place service: a keyword search answers one
// place named by the keyword, in the asked city, at the configured location (see
// com.baidu.location.BDLocation); an empty keyword finds nothing. Results arrive on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class PoiSearch {
    private OnGetPoiSearchResultListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        PoiResult r = new PoiResult();
        if (TextUtils.isEmpty(option.mKeyword)) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            BDLocation here = BDLocation.fromSetting(SDKInitializer.getContext());
            PoiInfo poi = new PoiInfo();
            poi.name = option.mKeyword;
            poi.city = option.mCity != null ? option.mCity : here.getCity();
            poi.address = poi.city + option.mKeyword;
            poi.location = new LatLng(here.getLatitude(), here.getLongitude());
            r.allPoi = Collections.singletonList(poi);
        }
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onGetPoiResult(r);
            }
        });
        return true;
    }
}
