/*
 * Feeds the mall screen's view with its menu, banner, advert slots, notice, category products, new
 * products and a paged "you like" list. On subscribe, if the "you like" page is 1 and a menu is
 * cached, it first renders the cached sections from Acache. It then starts six network loads. Each
 * load handles its response on the Android main thread, renders only when status is 1, and most
 * write their result back to the cache. The shared page counter and mList carry the "you like"
 * paging state between calls. unsubscribe drops the view and disposes the pending requests.
 */
package com.welvozo.app.base.fragment.mall;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.fragment.mall.model.BaseMallBean;
import com.welvozo.app.base.fragment.mall.model.BaseProductEntity;
import com.welvozo.app.base.fragment.mall.model.MallBean;
import com.welvozo.app.base.fragment.mall.model.NavBean;
import com.welvozo.app.base.fragment.mall.model.NoticeBean;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.bean.BaseAdverEntity;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.Acache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

public class MallPresenter implements MallContract.Presenter{
    private MallContract.View mView;
    private MallApi mApi = new MallApi();
    /**
     * Next "you like" page to request. loadYouLike resets it to 1, and each status-1 response
     * advances it by one.
     */
    private int page = 1;
    /**
     * Holds the "you like" products gathered across pages. It is cleared only when a page-1
     * response arrives.
     */
    private List<ProductEntity> mList = new ArrayList<>();
    private List<AdvertEntity> mAdvertList = new ArrayList<>();
    /**
     * Refilled from scratch on each status-1 menu response and handed to the view.
     */
    private List<NavBean> mNavList = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * Collects the request subscriptions so that unsubscribe can cancel them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Activity mActivity;
    private Acache mAcache;

    public MallPresenter(Activity activity, MallContract.View view) {
        mActivity = activity;
        mView = view;
        mAcache = Acache.get(activity);
    }

    @Override
    public void subscribe() {
        // An exception thrown here, such as one from malformed cached JSON, jumps to the catch. In
        // that case the network loads below are not started on this call.
        try {
            // Only true on the first call or after loadYouLike reset the page. Example: after page
            // 1 succeeds, page is 2, so a later subscribe skips the cache and loadYouLike sets the
            // page back to 1.
            if (page == 1) {

                // show cached content first, then refresh from the network
                String str = mAcache.getAsString("mallmenu");
                // The cached menu must be longer than four characters, so an empty "[]" (two
                // characters) skips this block. The banner, notice and "you like" caches are shown
                // only when this check passes.
                if (str != null && str.length() > 4 && mView != null) {
                    mView.showMenu(gson.fromJson(str, new TypeToken< List<NavBean>>() {
                    }.getType()));
                    String banner = mAcache.getAsString("mallbanner");

                    // Gson returns null for a null string, so a missing banner cache skips the
                    // advert calls.
                    BaseAdverEntity baseAdverEntity = gson.fromJson(banner, BaseAdverEntity.class);
                    if (baseAdverEntity != null) {
                    mView.showBanner(baseAdverEntity.getMobile_index_slide());
                    // The number tells the view which slot to fill: left up 6, left down 7, right
                    // up 8, right down 9. loadBanner uses the same mapping.
                    mView.showAdver(baseAdverEntity.getMobile_index_left_up(), 6);
                    mView.showAdver(baseAdverEntity.getMobile_index_left_down(), 7);
                    mView.showAdver(baseAdverEntity.getMobile_index_right_up(), 8);
                    mView.showAdver(baseAdverEntity.getMobile_index_right_down(), 9);
                    }
                    String notice = mAcache.getAsString("mallnotice");
                    NoticeBean noticeBean = gson.fromJson(notice, NoticeBean.class);
                    if (noticeBean != null) mView.showNotify(noticeBean.getData());
                    mAcache.getAsString("mallproduct");
                    String yourlike = mAcache.getAsString("mallyoulike");
                    // If "mallyoulike" is absent, datas is null and null is passed to showYouLike.
                    List<ProductEntity> datas = gson.fromJson(yourlike, new TypeToken<List<ProductEntity>>() {
                    }.getType());
                    mView.showYouLike(datas);

                }
            }
            // These run whether or not the cache was shown, and each request completes on its own.
            loadBanner();
            loadMenu();
            loadNotice();
            loadProduct();
            loadNewProduct();
            loadYouLike();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void loadYouLike() {
        // With the page at 1, the next response clears mList before adding to it, so the list
        // restarts rather than growing.
        page = 1;
        loadMoreYouLike();
    }

    private void loadBanner() {
        Map<String, Object> params = new TreeMap<>();
        // One request fetches all five advert positions, and BaseAdverEntity exposes each position
        // as a field.
        params.put("flag_str", "mobile_index_slide,mobile_index_left_down,mobile_index_left_up,mobile_index_right_down,mobile_index_right_up");
        mCompositeDisposable.add(mApi.getAdvertList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseBean) throws Exception {
                        if (baseBean.getStatus() == 1) {
                            // The untyped data is serialized and parsed again to turn it into a
                            // BaseAdverEntity.
                            BaseAdverEntity baseAdverEntity = gson.fromJson(gson.toJson(baseBean.getData()), BaseAdverEntity.class);
                            try {
                                mView.showBanner(baseAdverEntity.getMobile_index_slide());
                                mView.showAdver(baseAdverEntity.getMobile_index_left_up(),6);
                                mView.showAdver(baseAdverEntity.getMobile_index_left_down(),7);
                                mView.showAdver(baseAdverEntity.getMobile_index_right_up(),8);
                                mView.showAdver(baseAdverEntity.getMobile_index_right_down(),9);
                                // The banner is cached only if all five view calls succeed; an
                                // exception in any of them skips the write.
                                mAcache.put("mallbanner", gson.toJson(baseAdverEntity));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network errors are ignored, so any cached content shown by subscribe stays
                    // on screen.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    private void loadMenu() {
        Map<String, Object> params = new TreeMap<>();
        params.put("type", "mobile_index");
        params.put("limit", "16");
        mCompositeDisposable.add(mApi.getNavList(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseBean) throws Exception {
                        if (baseBean.getStatus() == 1) {
                            String json = gson.toJson(baseBean.getData());
                            try {
                                // The data is re-serialized and read as an org.json array so that
                                // each element can be parsed into a NavBean. If it is not an
                                // array, the constructor throws before the clear, and mNavList
                                // keeps its old items.
                                JSONArray array = new JSONArray(json);
                                mNavList.clear();
                                for(int i=0; i<array.length(); i++){
                                    mNavList.add(gson.fromJson(array.getString(i), NavBean.class));
                                }
                                mView.showMenu(mNavList);
                                // The menu is stored as a JSON list, which is the format subscribe
                                // parses back with TypeToken<List<NavBean>>.
                                mAcache.put("mallmenu", gson.toJson(mNavList));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }


    private void loadNotice() {
        TreeMap<String, Object> params = new TreeMap<>();
        mCompositeDisposable.add(mApi.getNoticeList(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseBean) throws Exception {
                        if (baseBean.getStatus() == 1) {
                            String json = gson.toJson(baseBean.getData());
                            NoticeBean bean = gson.fromJson(json, NoticeBean.class);
                            mView.showNotify(bean.getData());
                            // The whole NoticeBean is cached, and subscribe later shows its
                            // getData() just as this callback does.
                            mAcache.put("mallnotice", gson.toJson(bean));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }


    public void loadProduct() {
        TreeMap<String, Object> product_params = new TreeMap<>();
        mCompositeDisposable.add(mApi.getMallList2(product_params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseMallBean>() {
                    @Override
                    public void accept(BaseMallBean baseBean) throws Exception {
                        if (baseBean.getStatus() == 1) {
                            // A null category list is replaced by an empty one, so showProduct
                            // always receives a list.
                            List<MallBean> list = baseBean.getData().getList_category();
                           if(list==null){
                               list = new ArrayList<>();
                           }

                            // drop categories that have no products
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getSub_products() == null || list.get(i).getSub_products().size() < 1) {
                                    list.remove(i);
                                    // Stepping back keeps the element that shifted into index i
                                    // from being skipped. Example: for [A empty, B empty, C],
                                    // removing A leaves i at -1, the loop moves it to 0, B is then
                                    // removed the same way, and C at index 0 is kept.
                                    i--;
                                    continue;
                                }
                            }
                            mView.showProduct(list, baseBean.getData().getProduct_count());
                            mAcache.put("mallproduct", gson.toJson(baseBean.getData()));
                        } else {
                            // A non-success status shows the server's info text as a short toast.
                            Toast.makeText(mActivity, baseBean.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }


    public void loadNewProduct() {
        Map<String, Object> params = new TreeMap<>();
        // This list is selected with recommend "4", while the "you like" request uses "1".
        params.put("recommend", "4");
        // Subscribing with an observer returns nothing, so the disposable container is passed to
        // BaseSubscriber rather than added here.
        mApi.getProductList(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity baseBean) {
                        if (baseBean.getStatus() == 1) {
                            String str = gson.toJson(baseBean.getData());
                            BaseProductEntity baseProductEntity = gson.fromJson(str, BaseProductEntity.class);
                            mView.showNewProduct(baseProductEntity.getData());
                            mAcache.put("mallnewproduct", gson.toJson(baseProductEntity.getData()));
                        }else {
                            // A failed status and an error (below) both pass null to
                            // showNewProduct, so the view must accept null.
                            mView.showNewProduct(null);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        mView.showNewProduct(null);
                    }
                });
    }

    @Override
    public void loadMoreYouLike() {
        Map<String, Object> params = new TreeMap<>();
        // Page numbers are sent as strings.
        params.put("page", page + "");
        params.put("recommend", "1");
        params.put("_order", "rand");
        mApi.getProductList(params).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<BaseEntity>(mActivity, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity baseBean) {
                        if (baseBean.getStatus() == 1) {
                            // A page-1 response replaces the list, and later pages append to it.
                            if (page == 1) mList.clear();
                            String str = gson.toJson(baseBean.getData());
                            BaseProductEntity baseProductEntity = gson.fromJson(str, BaseProductEntity.class);
                            // An empty or null page after the first shows the app_string_11 toast
                            // and calls showNoMore. The list is still redrawn and the page still
                            // advances. Example: page 3 returns [], mList is unchanged and page
                            // becomes 4.
                            if (page > 1) {
                                if (baseProductEntity.getData() == null || baseProductEntity.getData().size() < 1) {
                                    Toast.makeText(mActivity, mActivity.getString(R.string.app_string_11), Toast.LENGTH_SHORT).show();
                                    mView.showNoMore();
                                }
                            }
                            if (baseProductEntity.getData() != null) mList.addAll(baseProductEntity.getData());
                            mView.showYouLike(mList);
                            // The full accumulated list is cached, and subscribe restores it on
                            // the next start.
                            mAcache.put("mallyoulike", gson.toJson(mList));
                            // Only a status-1 response advances the page, so after a failure the
                            // next call requests the same page again.
                            page++;
                        } else {
                            Toast.makeText(mActivity, baseBean.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        mView.showError();
                    }
                });
    }

    @Override
    public void unsubscribe() {
        // The view reference is dropped first, then the pending requests are cancelled.
        mView=null;
        if (mCompositeDisposable != null) {
            // A disposed CompositeDisposable immediately disposes anything added later, so loads
            // started after this call are cancelled at once.
            mCompositeDisposable.dispose();
        }
    }
}
