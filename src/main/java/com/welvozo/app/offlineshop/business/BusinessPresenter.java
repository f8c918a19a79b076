/*
 * Loads the offline-shop home screen data and passes it to BusinessContract.View: an industry
 * menu, a banner list, an advert list and a paged list of recommended shops. subscribe starts all
 * four requests at once, each observed on the Android main thread. loadData reloads only the shop
 * list for a new city. Every response's getData() is written back to JSON with the shared Gson and
 * parsed into typed beans. The shop list is paged through page and mList, which persist across
 * calls, and each request sends the location last saved through SettingPrefUtil.
 */
package com.welvozo.app.offlineshop.business;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.fragment.mall.model.NavBean;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.offlineshop.api.OfflineApi;
import com.welvozo.app.offlineshop.bean.AllIndustryBean;
import com.welvozo.app.offlineshop.bean.BaseOfflineShopBean;
import com.welvozo.app.offlineshop.bean.OfflineShopBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.Acache;
import com.welvozo.app.utils.SettingPrefUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BusinessPresenter implements BusinessContract.Presenter {
    private Activity mActivity;
    private OfflineApi mApi = new OfflineApi();
    private BusinessContract.View mView;
    //当前定位的城市
    private String cityName;
    /**
     * Next page to request. subscribe and loadData set it to 1, and each non-empty response
     * advances it by one.
     */
    private int page = 0;
    /**
     * Holds the shops from all pages loaded so far; showYouLike always receives this whole list,
     * not only the new page.
     */
    private List<OfflineShopBean> mList = new ArrayList<>();
    private List<NavBean> mNavList = new ArrayList<>();
    private Acache mAcache;
    private Gson gson = new Gson();
    private String shopjoinImg = "";

    public BusinessPresenter(Activity activity, BusinessContract.View view, String cit) {
        this.mActivity = activity;
        this.mView = view;
        // When the city text ends with the text of resource shop_string_53, its last character is
        // dropped, and the trimmed name is sent as the city parameter.
        cityName = cit.endsWith(activity.getString(R.string.shop_string_53)) ? cit.substring(0, cit.length() - 1) : cit;
        mAcache = Acache.get(activity);
    }

    @Override
    public void subscribe() {
        // Resets paging so that the first response clears mList instead of appending to it.
        page = 1;
        //请求
        loadMenu();
        loadBanner();
        loadAdv();
        loadYouLike(0);

    }

    @Override
    public void loadData(String cit) {
        // Trims the city the same way as the constructor, but tests against shop_string_54.
        // Setting page to 1 makes the new city's results replace the old list.
        cityName = cit.endsWith(mActivity.getString(R.string.shop_string_54)) ? cit.substring(0, cit.length() - 1) : cit;
        page = 1;
        loadYouLike(0);
    }

    @Override
    public void loadYouLike(int isNear) {
        Map<String, Object> map = new TreeMap<>();
        map.put("page", page + "");
        map.put("city", cityName);
        map.put("is_near", isNear + "");
        // The stored position is parsed into a LatLng and serialized again, so user_position is
        // sent as a JSON string.
        LatLng latLng = gson.fromJson(SettingPrefUtil.getLatLng(mActivity), LatLng.class);
        map.put("user_position", gson.toJson(latLng) + "");

        mApi.getRecommandShopList(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
            @Override
            public void onNexts(BaseEntity baseEntity) {
                if (baseEntity.getStatus() == 1) {
                    if (page == 1) mList.clear();
                    String info_str = gson.toJson(baseEntity.getData());
                    BaseOfflineShopBean shopBeanInfo = gson.fromJson(info_str, BaseOfflineShopBean.class);
                    List<OfflineShopBean> newList = shopBeanInfo.getList().getData();
                    // An empty page shows the mall_512 toast and leaves page unchanged, so the
                    // next load asks for the same page again. For example, page 2 returning 10
                    // shops moves page to 3, while page 3 returning none keeps it at 3.
                    if (page > 0 && newList.size() < 1) {
                        Toast.makeText(mActivity, mActivity.getString(R.string.mall_512), Toast.LENGTH_SHORT).show();
                    } else {
                        page++;
                    }
                    mList.addAll(newList);
                    mView.showYouLike(mList);
                } else {
                    Toast.makeText(mActivity, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                    // On a status other than 1, the server message is shown and the unchanged list
                    // is still passed to showYouLike.
                    mView.showYouLike(mList);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.showError();
            }
        });

    }

    @Override
    public void unsubscribe() {
        // Only the view reference is cleared here.
        mView = null;
    }

    //行业分类
    private void loadMenu() {
        TreeMap<String, Object> map = new TreeMap<>();
        mApi.getOffLineIndustry(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
            @Override
            public void onNexts(BaseEntity baseEntity) {
                if (baseEntity.getStatus() == 1) {
                    String map = gson.toJson(baseEntity.getData());
                    // A TypeToken is used so that Gson builds AllIndustryBean elements instead of
                    // generic maps.
                    List<AllIndustryBean> menu = gson.fromJson(map, new TypeToken<List<AllIndustryBean>>() {
                    }.getType());
                    mView.showMenu(menu);
                } else {
                    ToastUtil.showToast(baseEntity.getInfo());
                }
            }
        });
    }

    //请求轮播图
    private void loadBanner() {
        TreeMap<String, Object> map = new TreeMap<>();
        mApi.getOffLineMainBanner(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) throws Exception {
                if (baseEntity.getStatus() == 1) {
                    String banner = gson.toJson(baseEntity.getData());
                    // Parse failures are caught and printed, so a malformed banner payload only
                    // skips showBanner.
                    try {
                        List<AdvertEntity> list = gson.fromJson(banner, new TypeToken<List<AdvertEntity>>() {
                        }.getType());
                        mView.showBanner(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Consumer<Throwable>() {
            // Request errors are consumed with no action, and a status other than 1 is also
            // ignored, so in either case the view gets no banner call.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    //广告
    private void loadAdv() {
        TreeMap<String, Object> map = new TreeMap<>();
        mApi.getOffLineMainAdv(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) throws Exception {
                if (baseEntity.getStatus() == 1) {
                    String advjson = gson.toJson(baseEntity.getData());
                    // Unlike the banner, parsing here is not wrapped in try/catch. An exception
                    // thrown in this consumer goes to the error consumer below, which does
                    // nothing.
                    List<AdvertEntity> advertEntityList = gson.fromJson(advjson, new TypeToken<List<AdvertEntity>>() {
                    }.getType());
                    mView.showAdver(advertEntityList);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

}
