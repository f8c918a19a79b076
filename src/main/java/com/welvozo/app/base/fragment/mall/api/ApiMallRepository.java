/*
 * Fetches the mall home page data and the related product, notice, menu and category lists, and
 * reports every outcome as an EventData tagged with an ApiEvent key on the MallBusData channel the
 * caller passes in. Each public method builds a parameter map and hands it, with an endpoint path,
 * to the inherited toRequestApi. An anonymous ApiNetResponse then turns the reply into events:
 * successes go through postData with AppHolder.REQUEST_SUCCESS, and failures or errors go through
 * postSingleData with the message. getHome batches six of these endpoints into one execAll call,
 * while the other methods request one section each. The class is a process-wide singleton reached
 * through getInstance.
 */
package com.welvozo.app.base.fragment.mall.api;

import android.text.TextUtils;

import com.welvozo.app.base.fragment.mall.model.BaseMall;
import com.welvozo.app.base.fragment.mall.model.MallBean;
import com.welvozo.app.base.fragment.mall.model.HomeMallNum;
import com.welvozo.app.base.fragment.mall.model.NavBean;
import com.welvozo.app.base.fragment.mall.model.NoticeBean;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.base.model.EventData;
import com.welvozo.app.base.model.http.HttpDataRepositoryBase;
import com.welvozo.app.base.model.http.bean.PageData;
import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.mall.bean.BaseAdverEntity;
import com.welvozo.app.mall.bean.CategoryBean;
import com.welvozo.app.pojo.ExexAllBean;
import com.welvozo.app.pojo.HomeActivityBean;
import com.welvozo.app.pojo.MallHomeAllbean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiMallRepository extends HttpDataRepositoryBase {

    /**
     * Volatile, so a thread that sees a non-null reference in the unlocked check of getInstance
     * also sees a fully constructed object.
     */
    private static volatile ApiMallRepository mDataRepository;
    /**
     * Page size sent only by the event-posting getMoreProductsList; the other methods send no
     * limit or a fixed one of their own.
     */
    private int limit = 10;

    /**
     * Private, so instances come only from getInstance.
     */
    private ApiMallRepository() {
    }


    public static ApiMallRepository getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (mDataRepository == null) {
            synchronized (ApiMallRepository.class) {
                if (mDataRepository == null) {
                    mDataRepository = new ApiMallRepository();
                }
            }
        }
        return mDataRepository;

    }
    /*  商城的接口请求   start  */

    public void getHome(MallBusData<EventData> event) {
        // Each entry maps a reply key to an endpoint and its parameters; the reply is parsed as
        // MallHomeAllbean, whose getters named after these keys read the sub-results.
        Map<String, ExexAllBean> execAll = new HashMap<>();
        Map<String, Object> execParams = new HashMap<>();
        // Asks for more advert slots than getBanner, which leaves out mobile_index_like and
        // mobile_index_right_down.
        execParams.put("flag_str", "mobile_index_like,mobile_index_slide,mobile_index_left_down,mobile_index_left_up,mobile_index_right_down,mobile_index_right_up");
        execAll.put("adver", new ExexAllBean("basic/atvert/Lists", execParams));

        HashMap<String, Object> execNavParams = new HashMap<>();
        execNavParams.put("type", "mobile_index");
        // The menu limit here is 100, against 24 in getMenu, so the two paths can return menus of
        // different lengths.
        execNavParams.put("limit", "100");
        execAll.put("nav", new ExexAllBean("basic/nav/Lists", execNavParams));

        execAll.put("homemallnum", new ExexAllBean("basic/product/ProductSum", new HashMap<>()));
        execAll.put("notice", new ExexAllBean("basic/notice/Lists", new HashMap<>()));

        HashMap<String, Object> products = new HashMap<>();
        products.put("recommend", "4");
        products.put("page", "1");
        products.put("product_date", "today");
        // Same endpoint and date filter as getNewProductsList, with recommend=4 added.
        execAll.put("product", new ExexAllBean("basic/product/Listss", products));

        HashMap<String, Object> categorys = new HashMap<>();
        categorys.put("category_id", "0");
        execAll.put("cate", new ExexAllBean("basic/category/Lists", categorys));

        Map<String, Object> allParams = new HashMap<>();
        // The whole batch goes as one JSON string under payload, so the six sub-requests cost a
        // single network call; each sub-result still carries its own success flag.
        allParams.put("payload", mGson.toJson(execAll));

        toRequestApi("execAll", allParams, new ApiNetResponse<MallHomeAllbean>(null) {
            @Override
            public void onSuccess(MallHomeAllbean t) {
                // The banner is the only section with no fallback: if adver is missing, no
                // EVENT_BANNER event is sent at all, and its isSuccess flag is not checked.
                if (t != null && t.getAdver() != null) {
                    event.postData(new EventData<BaseAdverEntity>(ApiEvent.EVENT_BANNER, AppHolder.REQUEST_SUCCESS, t.getAdver().getData()));
                }
                // Each remaining section posts exactly once, with the server data when its
                // sub-result reports success and otherwise an empty list or object, still marked
                // REQUEST_SUCCESS.
                if (t != null && t.getNav() != null && t.getNav().isSuccess()) {
                    event.postData(new EventData<List<NavBean>>(ApiEvent.EVENT_MALLMENU, AppHolder.REQUEST_SUCCESS, t.getNav().getData()));
                } else {
                    event.postData(new EventData<List<NavBean>>(ApiEvent.EVENT_MALLMENU, AppHolder.REQUEST_SUCCESS, new ArrayList<>()));
                }

                if (t != null && t.getNotice() != null && t.getNotice().isSuccess()) {
                    // Notice and product sub-results wrap a page, so their list sits two getData
                    // calls deep.
                    event.postData(new EventData<List<NoticeBean.DataBean>>(ApiEvent.EVENT_MALLNOTICE, AppHolder.REQUEST_SUCCESS, t.getNotice().getData().getData()));
                } else {
                    event.postData(new EventData<List<NoticeBean.DataBean>>(ApiEvent.EVENT_MALLNOTICE, AppHolder.REQUEST_SUCCESS, new ArrayList<>()));
                }

                if (t != null && t.getProduct() != null && t.getProduct().isSuccess()) {
                    event.postData(new EventData<List<ProductEntity>>(ApiEvent.EVENT_MALLNEW, AppHolder.REQUEST_SUCCESS, t.getProduct().getData().getData()));

                } else {
                    event.postData(new EventData<List<ProductEntity>>(ApiEvent.EVENT_MALLNEW, AppHolder.REQUEST_SUCCESS, new ArrayList<>()));
                }

                // The test is written inverted compared with the others, but the outcome matches:
                // an empty HomeMallNum is posted when the sub-result is missing or failed.
                if (t == null || t.getHomemallnum() == null || !t.getHomemallnum().isSuccess()) {
                    event.postData(new EventData<HomeMallNum>(ApiEvent.EVENT_MALLNUM, AppHolder.REQUEST_SUCCESS, new HomeMallNum()));

                } else {
                    event.postData(new EventData<HomeMallNum>(ApiEvent.EVENT_MALLNUM, AppHolder.REQUEST_SUCCESS, t.getHomemallnum().getData()));
                }

                if (t != null && t.getCate() != null && t.getCate().isSuccess()) {
                    event.postData(new EventData<List<CategoryBean>>(ApiEvent.EVENT_MALLONECLASS, AppHolder.REQUEST_SUCCESS, t.getCate().getData()));

                } else {
                    event.postData(new EventData<List<CategoryBean>>(ApiEvent.EVENT_MALLONECLASS, AppHolder.REQUEST_SUCCESS, new ArrayList<>()));
                }
            }

            @Override
            public void onFaile(String msg, MallHomeAllbean t, Throwable throwable) {
                // A failed or erroring batch is reported only under EVENT_BANNER; no menu, notice,
                // product, count or category event is posted in that case.
                event.postSingleData(new EventData<BaseAdverEntity>(ApiEvent.EVENT_BANNER, msg));
            }

            @Override
            public void onError(Throwable e) {
                event.postSingleData(new EventData<BaseAdverEntity>(ApiEvent.EVENT_BANNER, e.getMessage()));
            }
        });
    }

    public void getBanner(MallBusData<EventData> event) {
        Map<String, Object> params = new HashMap<>();
        params.put("flag_str", "mobile_index_slide,mobile_index_left_down,mobile_index_left_up,mobile_index_right_up");
        // Posts the reply as it arrives, even when null, unlike the list methods, which substitute
        // an empty list.
        toRequestApi("basic/atvert/Lists", params, new ApiNetResponse<BaseAdverEntity>(null) {
            @Override
            public void onSuccess(BaseAdverEntity t) {
                event.postData(new EventData<BaseAdverEntity>(ApiEvent.EVENT_BANNER, AppHolder.REQUEST_SUCCESS, t));
            }

            @Override
            public void onFaile(String msg, BaseAdverEntity t, Throwable throwable) {
                event.postSingleData(new EventData<BaseAdverEntity>(ApiEvent.EVENT_BANNER, msg));
            }

            @Override
            public void onError(Throwable e) {
                event.postSingleData(new EventData<BaseAdverEntity>(ApiEvent.EVENT_BANNER, e.getMessage()));
            }
        });
    }

    public void getMenu(MallBusData<EventData> event) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "mobile_index");
        params.put("limit", "24");
        toRequestApi("basic/nav/Lists", params, new ApiNetResponse<List<NavBean>>(null) {
            @Override
            public void onSuccess(List<NavBean> t) {
                if (t != null) {
                    event.postData(new EventData<List<NavBean>>(ApiEvent.EVENT_MALLMENU, AppHolder.REQUEST_SUCCESS, t));
                } else {
                    event.postData(new EventData<List<NavBean>>(ApiEvent.EVENT_MALLMENU, AppHolder.REQUEST_SUCCESS, new ArrayList<>()));
                }
            }

            @Override
            public void onFaile(String msg, List<NavBean> t, Throwable throwable) {
                event.postSingleData(new EventData<List<NavBean>>(ApiEvent.EVENT_MALLMENU, msg));
            }

            @Override
            public void onError(Throwable e) {
                event.postSingleData(new EventData<List<NavBean>>(ApiEvent.EVENT_MALLMENU, e.getMessage()));
            }

        });
    }

    public void getActivity(MallBusData<EventData> event) {
        Map<String, Object> params = new HashMap<>();
        // Sends an empty parameter map; a null reply becomes an empty activity list.
        toRequestApi("basic/product/SpecialLists", params, new ApiNetResponse<List<HomeActivityBean>>(null) {
            @Override
            public void onSuccess(List<HomeActivityBean> t) {
                if (t != null) {
                    event.postData(new EventData<List<HomeActivityBean>>(ApiEvent.EVENT_MALLACTIVITY, AppHolder.REQUEST_SUCCESS, t));
                } else {
                    event.postData(new EventData<List<HomeActivityBean>>(ApiEvent.EVENT_MALLACTIVITY, AppHolder.REQUEST_SUCCESS, new ArrayList<>()));
                }
            }

            @Override
            public void onFaile(String msg, List<HomeActivityBean> t, Throwable throwable) {
                event.postSingleData(new EventData<List<HomeActivityBean>>(ApiEvent.EVENT_MALLACTIVITY, msg));
            }

            @Override
            public void onError(Throwable e) {
                event.postSingleData(new EventData<List<HomeActivityBean>>(ApiEvent.EVENT_MALLACTIVITY, e.getMessage()));
            }

        });
    }

    public void getLouceng(MallBusData<EventData> event) {
        Map<String, Object> params = new HashMap<>();
        toRequestApi("basic/product/IndexTwo", params, new ApiNetResponse<BaseMall>(null) {
            @Override
            public void onSuccess(BaseMall t) {
                if (t != null) {
                    // Only the category list inside the BaseMall reply is forwarded, under
                    // EVENT_CATEGORY.
                    event.postData(new EventData<List<MallBean>>(ApiEvent.EVENT_CATEGORY, AppHolder.REQUEST_SUCCESS, t.getList_category()));
                } else {
                    event.postData(new EventData<List<MallBean>>(ApiEvent.EVENT_CATEGORY, AppHolder.REQUEST_SUCCESS, new ArrayList<>()));
                }

            }

            @Override
            public void onFaile(String msg, BaseMall t, Throwable throwable) {
                event.postSingleData(new EventData<List<MallBean>>(ApiEvent.EVENT_CATEGORY, msg));
            }

            @Override
            public void onError(Throwable e) {
                event.postSingleData(new EventData<List<MallBean>>(ApiEvent.EVENT_CATEGORY, e.getMessage()));
            }

        });
    }

    public void getNotice(MallBusData<EventData> event) {
        Map<String, Object> params = new HashMap<>();
        toRequestApi("basic/notice/Lists", params, new ApiNetResponse<PageData<NoticeBean.DataBean>>(null) {
            @Override
            public void onSuccess(PageData<NoticeBean.DataBean> t) {
                // When the page holds no list, an empty one is posted so the success event never
                // carries a null list.
                if (t.getData() != null) {
                    event.postData(new EventData<List<NoticeBean.DataBean>>(ApiEvent.EVENT_MALLNOTICE, AppHolder.REQUEST_SUCCESS, t.getData()));

                } else {
                    event.postData(new EventData<List<NoticeBean.DataBean>>(ApiEvent.EVENT_MALLNOTICE, AppHolder.REQUEST_SUCCESS, new ArrayList<>()));
                }
            }

            @Override
            public void onFaile(String msg, PageData<NoticeBean.DataBean> t, Throwable throwable) {
                event.postSingleData(new EventData<List<NoticeBean.DataBean>>(ApiEvent.EVENT_MALLNOTICE, msg));
            }

            @Override
            public void onError(Throwable e) {
                event.postSingleData(new EventData<List<NoticeBean.DataBean>>(ApiEvent.EVENT_MALLNOTICE, e.getMessage()));
            }
        });
    }

    public void getHomePageList(MallBusData<EventData> event, int page) {
        Map<String, Object> params = new HashMap<>();
        // The page number goes as a string, as every parameter value in this class does.
        params.put("page", page + "");
        toRequestApi("basic/product/HomePageList", params, new ApiNetResponse<PageData<ProductEntity>>(null) {
            @Override
            public void onSuccess(PageData<ProductEntity> t) {
                if (t.getData() != null) {
                    event.postData(new EventData<List<ProductEntity>>(ApiEvent.EVENT_MALLYOULIKE, AppHolder.REQUEST_SUCCESS, t.getData()));
                } else {
                    event.postData(new EventData<List<ProductEntity>>(ApiEvent.EVENT_MALLYOULIKE, AppHolder.REQUEST_SUCCESS, new ArrayList<>()));
                }
            }

            @Override
            public void onFaile(String msg, PageData<ProductEntity> t, Throwable throwable) {
                event.postSingleData(new EventData<List<ProductEntity>>(ApiEvent.EVENT_MALLYOULIKE, msg));
            }

            @Override
            public void onError(Throwable e) {
                event.postSingleData(new EventData<List<ProductEntity>>(ApiEvent.EVENT_MALLYOULIKE, e.getMessage()));
            }
        });
    }

    public void getNewProductsList(MallBusData<EventData> event) {
        Map<String, Object> params = new HashMap<>();
        // Fixed to the first page of today's products, with no page size sent.
        params.put("page", "1");
        params.put("product_date", "today");
        toRequestApi("basic/product/Listss", params, new ApiNetResponse<PageData<ProductEntity>>(null) {
            @Override
            public void onSuccess(PageData<ProductEntity> t) {
                if (t.getData() != null) {
                    event.postData(new EventData<List<ProductEntity>>(ApiEvent.EVENT_MALLNEW, AppHolder.REQUEST_SUCCESS, t.getData()));
                } else {
                    event.postData(new EventData<List<ProductEntity>>(ApiEvent.EVENT_MALLNEW, AppHolder.REQUEST_SUCCESS, new ArrayList<>()));
                }
            }

            @Override
            public void onFaile(String msg, PageData<ProductEntity> t, Throwable throwable) {
                event.postSingleData(new EventData<List<ProductEntity>>(ApiEvent.EVENT_MALLNEW, msg));
            }

            @Override
            public void onError(Throwable e) {
                event.postSingleData(new EventData<List<ProductEntity>>(ApiEvent.EVENT_MALLNEW, e.getMessage()));
            }
        });
    }

    /**
     * Passes the caller's parameters and callback straight through, so the caller handles paging,
     * filters and every outcome itself, and no event is posted.
     */
    public void getMoreProductsList(Map params, ApiNetResponse<PageData<ProductEntity>> apiNetResponse) {
        toRequestApi("basic/product/Listss", params, apiNetResponse);
    }

    public void getMoreProductsList(MallBusData<EventData> event, int type, String cid) {
        Map<String, Object> params = new HashMap<>();
        // type is sent as the page number.
        params.put("page", type + "");
        params.put("limit", limit + "");
        // TextUtils.isEmpty treats null and an empty string alike. With a cid, the list is
        // filtered to that id; without one, it asks for recommended products in random order.
        // Example: type=2 and cid=null send page=2, limit=10, recommend=1 and _order=rand.
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        } else {
            params.put("recommend", "1");
            params.put("_order", "rand");
        }
        toRequestApi("basic/product/Listss", params, new ApiNetResponse<PageData<ProductEntity>>(null) {
            @Override
            public void onSuccess(PageData<ProductEntity> t) {
                if (t.getData() != null) {
                    event.postData(new EventData<List<ProductEntity>>(ApiEvent.EVENT_MALLVIEWPAGEPRODUCT, AppHolder.REQUEST_SUCCESS, t.getData()));
                } else {

                    event.postData(new EventData<List<ProductEntity>>(ApiEvent.EVENT_MALLVIEWPAGEPRODUCT, AppHolder.REQUEST_SUCCESS, new ArrayList<>()));
                }
            }

            @Override
            public void onFaile(String msg, PageData<ProductEntity> t, Throwable throwable) {
                event.postSingleData(new EventData<List<ProductEntity>>(ApiEvent.EVENT_MALLVIEWPAGEPRODUCT, msg));
            }

            @Override
            public void onError(Throwable e) {
                event.postSingleData(new EventData<List<ProductEntity>>(ApiEvent.EVENT_MALLVIEWPAGEPRODUCT, e.getMessage()));
            }
        });
    }

    public void getMallNum(MallBusData<EventData> event) {
        Map<String, Object> params = new HashMap<>();

        toRequestApi("basic/product/ProductSum", params, new ApiNetResponse<HomeMallNum>(null) {
            @Override
            public void onSuccess(HomeMallNum t) {
                if (t != null) {
                    event.postData(new EventData<HomeMallNum>(ApiEvent.EVENT_MALLNUM, AppHolder.REQUEST_SUCCESS, t));
                } else {
                    // A null reply becomes an empty HomeMallNum, so the success event of this
                    // method never carries null.
                    event.postData(new EventData<HomeMallNum>(ApiEvent.EVENT_MALLNUM, AppHolder.REQUEST_SUCCESS, new HomeMallNum()));
                }

            }

            @Override
            public void onFaile(String msg, HomeMallNum t, Throwable throwable) {
                event.postSingleData(new EventData<HomeMallNum>(ApiEvent.EVENT_MALLNUM, msg));
            }

            @Override
            public void onError(Throwable e) {
                event.postSingleData(new EventData<HomeMallNum>(ApiEvent.EVENT_MALLNUM, e.getMessage()));
            }
        });
    }

    public void getCategory(MallBusData<EventData> event) {
        Map<String, Object> params = new HashMap<>();
        // Same parameters as the cate entry of getHome, and posted under the same
        // EVENT_MALLONECLASS key.
        params.put("category_id", "0");
        toRequestApi("basic/category/Lists", params, new ApiNetResponse<List<CategoryBean>>(null) {
            @Override
            public void onSuccess(List<CategoryBean> t) {
                if (t != null) {
                    event.postData(new EventData<List<CategoryBean>>(ApiEvent.EVENT_MALLONECLASS, AppHolder.REQUEST_SUCCESS, t));
                } else {
                    event.postData(new EventData<List<CategoryBean>>(ApiEvent.EVENT_MALLONECLASS, AppHolder.REQUEST_SUCCESS, new ArrayList<>()));
                }
            }

            @Override
            public void onFaile(String msg, List<CategoryBean> t, Throwable throwable) {
                event.postSingleData(new EventData<List<CategoryBean>>(ApiEvent.EVENT_MALLONECLASS, msg));
            }

            @Override
            public void onError(Throwable e) {
                event.postSingleData(new EventData<List<CategoryBean>>(ApiEvent.EVENT_MALLONECLASS, e.getMessage()));
            }
        });

    }


}
