/*
 * Shows one crowdfunding section in the mall list: a banner advert, a horizontal strip of the
 * model's list items, and a more link that opens a web page of crowdfunding listings. bind refills
 * the holder's item list and reuses one adapter across rebinds. The more click asks getLocation
 * for coordinates before it builds the page URL. getLocation keeps the last good coordinates in
 * static fields shared by every instance, so after one successful fix, later clicks skip the
 * permission request and go straight to onGet. Without a location, the URL is built without
 * coordinates and opened with a different title string.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.base.BaseActivity;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;
import com.welvozo.app.base.fragment.mall.adapter.crowd.ActiveScoreRecyleViewAdapter;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AdClickUtil;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LocationUtil;

import java.util.ArrayList;
import java.util.List;

public class CrowdProductsViewHold extends BaseViewHolder<HotActiveVideoBean.ActivesBean> {

    private TextView mMore;
    private ImageView mCrowdAdvt;
    private RecyclerView mCrowdRecycle;
    private ActiveScoreRecyleViewAdapter mAdapter;
    /**
     * Items shown in the horizontal strip; cleared and refilled on each bind, and handed to the
     * adapter when it is first built.
     */
    private List<HotActiveVideoBean.ActivesBean.ListBeanX> mDatas = new ArrayList<>();

    private static final String TAG = "CrowdProductsViewHold";

    public static CrowdProductsViewHold createInstance(Context context, ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.crowd_products_view_item, parent, false);
        return new CrowdProductsViewHold(itemview);
    }

    public CrowdProductsViewHold(View itemView) {
        super(itemView);
        mCrowdRecycle = (RecyclerView) itemView.findViewById(R.id.active_products_rv);
        mCrowdAdvt = (ImageView) itemView.findViewById(R.id.crowd_advt);
        mMore = (TextView) itemView.findViewById(R.id.more_active_score);
    }

    @Override
    public void bind(Context context, HotActiveVideoBean.ActivesBean model) {
        // A null model returns at once, so the views keep whatever the previous bind set.
        if (model == null) {
            return;
        }

        mDatas.clear();
        List<AdvertEntity> advert = model.getAdvert();
        // Only the first advert is shown; an empty advert list passes null, which makes
        // adverJumpType return without touching the banner.
        adverJumpType(context, mCrowdAdvt, advert.isEmpty() ? null : advert.get(0));

        List<HotActiveVideoBean.ActivesBean.ListBeanX> list = model.getList();

        mDatas.addAll(list);

        // The adapter and its horizontal layout manager are set up on the first bind only; later
        // binds refill mDatas and just notify the existing adapter.
        if (mAdapter == null) {
            mAdapter = new ActiveScoreRecyleViewAdapter(context, mDatas);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mCrowdRecycle.setLayoutManager(linearLayoutManager);
            mCrowdRecycle.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }


        // Each click works out the device value, then asks getLocation for coordinates; the web
        // page opens only once the location step reports back through onGet or onFail.
        mMore.setOnClickListener(v -> {
            Account account = AppApplication.getInstance().getAccount();
            // read afresh on each click, so a token from an earlier account is not reused
            device = "app";
            if (account != null) {
                if (!TextUtils.isEmpty(account.getAccessToken())) {
                    device = account.getAccessToken();
                }
            }
            // Captures the value chosen for this click, so the callbacks, which may run later
            // after a permission prompt or a location fix, still use it even if another click
            // changes the field.
            String finalDevice = device;
            CrowdProductsViewHold.getLocation(mContext, new OnGetLocation() {
                @Override
                public void onGet(String Lat, String Lng) {
                    // Example: with an access token abc the query reads
                    // device=abc&type=supply&longitude=<Lng>&latitude=<Lat>; with no account or an
                    // empty token the device value is app.
                    String url = HttpMethods.BASE_SITE + "wap/#/crowdfund/list?device=" + finalDevice + "&type=supply&longitude=" + Lng + "&latitude=" + Lat;

                    Intent action = ActivityRouter.getIntent(mContext, "com.welvozo.app.my.Web");
                    action.putExtra("url", url);
                    action.putExtra("title", mContext.getString(R.string.shop_string_26));
                    mContext.startActivity(action);
                }

                @Override
                public void onFail() {
                    // Same listing, built without coordinates and opened with a different title
                    // string.
                    String url = HttpMethods.BASE_SITE + "wap/#/crowdfund/list?device=" + finalDevice + "&type=supply";
                    Intent action = ActivityRouter.getIntent(mContext, "com.welvozo.app.my.Web");
                    action.putExtra("url", url);

                    action.putExtra("title", mContext.getString(R.string.shop_string_27));
                    mContext.startActivity(action);
                }
            });

        });
    }

    /**
     * Loads the advert image into the given view and makes a tap on it hand the same advert to
     * AdClickUtil.adclick; a null advert returns early and leaves the view's image and click
     * handler unchanged.
     */
    private void adverJumpType(Context context, ImageView mAdvs, AdvertEntity mEntity) {
        if (mEntity == null) {
            return;
        }

        GlideUtil.showImg(context, mEntity.getImage(), mAdvs);

        mAdvs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickUtil.adclick(context, mEntity);
            }
        });
    }

    /**
     * Callback for getLocation: onGet receives latitude and longitude as strings, and onFail is
     * called when no usable location can be supplied.
     */
    interface OnGetLocation {
        void onGet(String Lat, String Lng);

        void onFail();
    }

    /**
     * Last successful coordinates, stored as strings and empty until the first good fix; being
     * static, they are shared by all instances for as long as the class stays loaded.
     */
    private static String mLat;
    private static String mLng;

    private static void getLocation(final Context context, OnGetLocation getLocation) {
        // A cached fix is returned at once, with no permission request and no new location lookup.
        if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLng)) {
            if (getLocation != null) {
                getLocation.onGet(mLat, mLng);
            }
            return;
        }

        // Runtime permissions are requested through BaseActivity, so any other kind of context
        // goes straight to onFail.
        final BaseActivity mActivity = context instanceof BaseActivity ? (BaseActivity) context : null;

        if (mActivity == null) {
            if (getLocation != null) {
                getLocation.onFail();
            }
            return;
        }
        // Asks for these three permissions; onDenied shows a toast and reports onFail, while
        // onGranted starts a location lookup through LocationUtil.
        String[] permessions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        mActivity.requestRuntimePermisssions(permessions, new PermissionListener() {
            @Override
            public void onDenied(List<String> deniedPermission) {
                ToastUtil.showToast(context.getString(R.string.shop_string_29));
                if (getLocation != null) {
                    getLocation.onFail();
                }
            }

            @Override
            public void onGranted() {
                LocationUtil.setCurrentAddress(new LocationUtil.currentAddress() {
                    @Override
                    public void getAddress(BDLocation bdLocation) {
                        // A null result, or a latitude or longitude of exactly 0, counts as no
                        // fix: a toast is shown and onFail is called without caching anything.
                        if (bdLocation == null || bdLocation.getLatitude() == 0 || bdLocation.getLongitude() == 0) {
                            ToastUtil.showToast(context.getString(R.string.shop_string_28));
                            if (getLocation != null) {
                                getLocation.onFail();
                            }
                            return;
                        }
                        LatLng location = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                        Log.d("AdClickUtil", "location= " + location.latitude + "," + location.longitude);
                        // Cached before onGet is called, so later getLocation calls from any
                        // instance return these values directly.
                        mLat = String.valueOf(location.latitude);
                        mLng = String.valueOf(location.longitude);

                        if (getLocation != null) {
                            getLocation.onGet(mLat, mLng);
                        }
                        Log.d(TAG, "location2= " + mLat + "," + mLng);

                    }
                }, mActivity, true);
            }
        });
    }


    /**
     * Device value for the more link; reset to app on every click and replaced by the account's
     * access token when one is present.
     */
    private String device = "app";


}
