// Stand-in for the Baidu search SDK's GeoCoder. No geocoding service: a point is described with the
// address of the configured location (see com.baidu.location.BDLocation), and its one nearby place
// is that address at the asked point. Results arrive on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Collections;

public class GeoCoder {
    private OnGetGeoCoderResultListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.mLocation == null) {
            return false;
        }
        BDLocation here = BDLocation.fromSetting(SDKInitializer.getContext());
        ReverseGeoCodeResult r = new ReverseGeoCodeResult();
        r.location = option.mLocation;
        r.address = here.getAddrStr();
        r.addressDetail.province = here.getProvince();
        r.addressDetail.city = here.getCity();
        r.addressDetail.district = here.getDistrict();
        r.addressDetail.street = here.getStreet();
        PoiInfo poi = new PoiInfo();
        poi.name = here.getDistrict() + here.getStreet();
        poi.address = r.address;
        poi.city = here.getCity();
        poi.location = option.mLocation;
        r.poiList = Collections.singletonList(poi);
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onGetReverseGeoCodeResult(r);
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
