/*
 * Shows the logged-in user's shopping cart split into product-type tabs, and lets the user pick
 * items to check out or, in edit mode, delete or favourite them. onResume asks for the type list,
 * and its reply builds the tabs. Selecting a tab, or initTab directly when there are fewer than
 * two types, then asks for that type's items, which replace allitem and feed the
 * ShoppingCartAdapter. Every server reply comes back to OnMessageResponse under its request code,
 * so multi-step actions pass state through fields: setCart saves the old id and quantity, the spec
 * reply (4) reads them, and the edit reply (5) reloads the list. Selection flags live on the item
 * beans, and setMonryAndTotal rebuilds totals and id strings from them after each change.
 */
package com.welvozo.app.mall.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.fragment.mall.adapter.bean.ShopCarClassBean;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.mall.Category;
import com.welvozo.app.mall.ConfirmOrderNewActivity;
import com.welvozo.app.mall.adapter.ShoppingCartAdapter;
import com.welvozo.app.mall.bean.ProductExtBean;
import com.welvozo.app.mall.bean.ShoppingCartBean_delivery_list;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.Collection;
import com.welvozo.app.my.beans.ShoppingCartBean;
import com.welvozo.app.my.beans.ShoppingCartBean_prdouct_list;
import com.welvozo.app.my.beans.ShoppingCartBean_products;
import com.welvozo.app.my.beans.ShoppingCartNotice;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener,
        BusinessResponse {
    private TitleBarView titleBarView;
    private NoDataView noView;
    private ListView myListView;
    private View yesView, topview;
    private CheckBox allCheck;
    private LinearLayout editOne;
    private RelativeLayout editTwo;
    private TextView allMoney;
    private Button setTlement;
    private TabLayout categoryTab;
    private ShoppingCartAdapter adapter;
    /**
     * Cart groups shown in the list, refilled in place by each list reply. Each group's first
     * delivery list holds the item rows and their checked flags.
     */
    private List<ShoppingCartBean_products> allitem = new ArrayList<ShoppingCartBean_products>();
    private boolean editOnNextClick = true;
    /**
     * Sum of the quantities of the checked rows; nums and ext_ids are the matching
     * comma-terminated lists. All three are rebuilt by setMonryAndTotal and read by the settlement
     * click. For example, two checked rows with quantities 2 and 1 and ids 7 and 9 give total 3,
     * nums "2,1," and ext_ids "7,9,".
     */
    private int total = 0;
    private String nums = "";
    private String ext_ids = "";
    /**
     * Old spec line id and quantity saved by setCart, read when the spec reply (case 4) arrives to
     * build the edit request.
     */
    private String product_ext_id = "";
    private String shangpinNum;
    private OkHttps httpClient;
    private DecimalFormat fNum;
    private Intent myIntent;
    String ids;
    /**
     * Product types from the class-list reply; tab position i maps to classBeans.get(i).
     */
    private List<ShopCarClassBean> classBeans = new ArrayList<>();
    private MallApi mApi = new MallApi();
    Unbinder unbinder;
    private View view;

    @Override
    protected boolean isNeedLogin() {
        // Login is required unless the fragment is hosted in MainActivity.
        return !ActivityRouter.isInstanceof(getActivity(), "com.welvozo.app.base.activity.MainActivity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_shoppingcart, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        topview = view.findViewById(R.id.topview);
        titleBarView = (TitleBarView) view.findViewById(R.id.title_bar);
        myListView = (ListView) view.findViewById(R.id.listview);
        allCheck = (CheckBox) view.findViewById(R.id.all);
        editOne = (LinearLayout) view.findViewById(R.id.one);
        editTwo = (RelativeLayout) view.findViewById(R.id.two);
        allMoney = (TextView) view.findViewById(R.id.allmoney);
        setTlement = (Button) view.findViewById(R.id.settlement);
        categoryTab= (TabLayout) view.findViewById(R.id.category_tab);
        yesView = (View) view.findViewById(R.id.yes);
        noView = (NoDataView) view.findViewById(R.id.no);
        view.findViewById(R.id.delete).setOnClickListener(this);
        view.findViewById(R.id.colection).setOnClickListener(this);
        // Hosted in MainActivity, the left title button is hidden and Eyes.addStatusBar is called
        // on the root with white.
        boolean isBack = ActivityRouter.isInstanceof(getActivity(), "com.welvozo.app.base.activity.MainActivity");
        if (isBack) {
            titleBarView.setLeftBtnVisable(false);
            Eyes.addStatusBar(getActivity(), (ViewGroup) view, Color.WHITE);
        }
    }

    @Override
    protected void initEvents() {
        // The client reports every reply to OnMessageResponse; the listener is removed again in
        // onDestroy.
        httpClient = new OkHttps(getActivity());
        httpClient.addResponseListener(this);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                getActivity().finish();
            }

            @Override
            public void rightClick() {
                isEdit(editOnNextClick);
            }
        });
        noView.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {
            @Override
            public void rightClick() {
                myIntent = new Intent(getActivity(), Collection.class);
                startActivity(myIntent);
            }

            @Override
            public void leftClick() {
                myIntent = new Intent(getActivity(), Category.class);
                startActivity(myIntent);
            }
        });
        // Two fixed decimals: 25 formats as "25.00" and 0.5 as "0.50".
        fNum = new DecimalFormat("##0.00");
        adapter = new ShoppingCartAdapter(getActivity(), allitem);
        myListView.setAdapter(adapter);
        adapter.setListener(new ShoppingCartAdapter.OnListener() {

            @Override
            public void setNotice() {
                adapter.notifyDataSetChanged();
                setMonryAndTotal();
            }

            @Override
            public void setBg(boolean b) {
                // Dims the window to half opacity while b is true and restores full opacity
                // otherwise.
                if (b) {
                    AllUtils.backgroundAlpha(0.5f, getActivity().getWindow());
                } else {
                    AllUtils.backgroundAlpha(1.0f, getActivity().getWindow());
                }
            }

            @Override
            public void del(String s) {
                // Goes through the same request and reply (case 2) as the delete button.
                Delete(s);
            }
        });
        allCheck.setOnClickListener(this);
        setTlement.setOnClickListener(this);
        categoryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position=tab.getPosition();
                int type=0;
                // Falls back to type 0 when no class entry matches the tab position.
                if(classBeans!=null&&classBeans.size()>position){
                    type=classBeans.get(position).getType();
                }
                // Selections are cleared before switching types, so totals from the previous type
                // don't carry over.
                setChecked(false);
                getList(type);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public static Intent getIntent(Context context) {
        return getEmptyIntent(context, ShoppingCartFragment.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume leaves edit mode and reloads the type list, whose reply loads the items
        // again; nothing is requested when logged out.
        if (isLogined()) {
            isEdit(false);
            httpClient.httppost(Common.GOUWUCHECLASSLIST, httpClient.getCanshuPaixu(), true, 6);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (httpClient != null) {
            httpClient.removeResponseListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.all) {
            if (allCheck.isChecked()) {
                setChecked(true);
            } else {
                setChecked(false);
            }
            adapter.notifyDataSetChanged();
        } else if (id == R.id.colection) {

            ids = getIds();
            // getIds ends with a comma, so a length over 1 means at least one checked row; the
            // trailing comma is cut before sending.
            if (ids.length() > 1) {
                Colection(ids.substring(0, ids.length() - 1));
            }
        } else if (id == R.id.delete) {

            ids = getIds();
            if (ids.length() > 1) {
                Delete(ids.substring(0, ids.length() - 1));
            }
        } else if (id == R.id.settlement) {
            // total above 0 needs at least one checked row, so nums and ext_ids are non-empty and
            // their trailing commas can be cut.
            if (total > 0) {
                myIntent = new Intent(getActivity(), ConfirmOrderNewActivity.class);
                myIntent.putExtra("nums", nums.substring(0, nums.length() - 1));
                myIntent.putExtra("ext_ids", ext_ids.substring(0, ext_ids.length() - 1));
                startActivity(myIntent);
                // Selections are cleared once the order screen has been started.
                setChecked(false);
            } else {
                ToastUtil.showToast("请选择商品！");
            }
        }
    }

    /**
     * Joins the product_ext_id of every checked row across all groups into a comma-terminated
     * string, for example "7,9,", or "" when nothing is checked. Only each group's first delivery
     * list is read, so every group must have at least one.
     */
    private String getIds() {
        String s = "";
        int productsCount = allitem.size();
        for (int i = 0; i < productsCount; i++) {
            ShoppingCartBean_products products = allitem.get(i);
            List<ShoppingCartBean_prdouct_list> products_list = ((ShoppingCartBean_delivery_list) products
                    .getDelivery_list().get(0)).getProduct_list();
            int size = products_list.size();
            for (int j = 0; j < size; j++) {
                ShoppingCartBean_prdouct_list prdouct_list = products_list.get(j);
                if (prdouct_list.isChildIsChecked()) {
                    s = s + prdouct_list.getProduct_ext_id() + ",";
                }
            }
        }
        return s;
    }

    @Override
    public void OnMessageResponse(int type, String json) {
        switch (type) {
            case 1:
                // A null body or an empty JSON array is treated as an empty cart.
                if (json != null && !"[]".equals(json)) {
                    ShoppingCartBean bean = httpClient.getGson().fromJson(json,
                            new TypeToken<ShoppingCartBean>() {
                            }.getType());
                    allitem.clear();
                    allitem.addAll(bean.getProducts());
                    if (allitem.size() > 0) {
                        titleBarView.setRightImgVisable(true);
                        setMyVisibilitys(true);
                        adapter.notifyDataSetChanged();
                    }else{

                        titleBarView.setRightImgVisable(false);
                        setMyVisibilitys(false);
                    }
                } else {
                    setMyVisibilitys(false);
                }
                break;
            // Mirrors the deletion locally by dropping every checked row, then every group left
            // with no rows. The local removal goes by the checked flags, not by the ids sent.
            // After each remove the index steps back, so the element that shifted into that slot
            // is still examined.
            case 2: // 删除
                if (json != null) {
                    for (int i = 0; i < allitem.size(); i++) {
                        ShoppingCartBean_products products = allitem.get(i);
                        List<ShoppingCartBean_prdouct_list> pro_list = ((ShoppingCartBean_delivery_list) products
                                .getDelivery_list().get(0)).getProduct_list();
                        for (int j = 0; j < pro_list.size(); j++) {
                            ShoppingCartBean_prdouct_list prdouct_list = pro_list.get(j);
                            if (prdouct_list.isChildIsChecked()) {
                                pro_list.remove(prdouct_list);
                                j--;
                            }
                        }
                        if (pro_list.size() == 0) {
                            allitem.remove(i);
                            i--;
                        }
                    }
                    isEdit(false);
                    // An emptied cart reloads the type list, which rebuilds the tabs and requests
                    // the items again.
                    if (allitem == null || allitem.size() < 1) {
                        httpClient.httppost(Common.GOUWUCHECLASSLIST, httpClient.getCanshuPaixu(), true, 6);
                    }
                }
                break;
            case 4:
                if (json != null) {
                    ProductExtBean bean = httpClient.getGson().fromJson(json,
                            new TypeToken<ProductExtBean>() {
                            }.getType());
                    // Second step of a spec change: the new id from this reply goes to the edit
                    // request together with the saved old id and quantity.
                    setPeid(product_ext_id, shangpinNum, bean.getProduct_ext_id());
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(json)) {
                    isEdit(false);
                    // Reloads the items for the selected tab. The position is -1 when no tab is
                    // selected, for example when the tabs are hidden for fewer than two types;
                    // then the first type, or 0 with no types, is used.
                    int position=categoryTab.getSelectedTabPosition();
                    int productType=0;
                    if(classBeans!=null&&classBeans.size()>position&&position!=-1){
                        productType= classBeans.get(position).getType();
                    }else if(classBeans!=null&&!classBeans.isEmpty()){
                        productType=classBeans.get(0).getType();
                    }
                    getList(productType);
                }
                break;
            case 6:
                if(!TextUtils.isEmpty(json)){
                    classBeans=httpClient.getGson().fromJson(json,
                            new TypeToken<List<ShopCarClassBean>>(){}.getType());
                    initTab();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the tab strip from classBeans. With two or more types the tabs are shown, and items
     * load through onTabSelected, which TabLayout calls when the first tab is added to an empty
     * strip. With one type or none the strip stays hidden and the items of the first type, or of
     * type 0, are loaded directly.
     */
    private void initTab(){
        categoryTab.removeAllTabs();
        categoryTab.setVisibility(View.GONE);
        if(classBeans!=null&&classBeans.size()>=2){
            categoryTab.setVisibility(View.VISIBLE);
            for (int i=0;i<classBeans.size();i++){
                View view = LayoutInflater.from(mActivity).inflate(R.layout.shopingcar_class_item, null, false);
                View leftView=view.findViewById(R.id.left_view);
                ImageView chooseView= (ImageView) view.findViewById(R.id.product_choose);
                TextView nameView= (TextView) view.findViewById(R.id.category_name);
                nameView.setTextColor(getResources().getColorStateList(R.color.main_tab_category_color));
                chooseView.setImageResource(R.drawable.main_tabcategory_selector);
                nameView.setText(classBeans.get(i).getName());
                // Only the last tab shows its left_view.
                if(i==classBeans.size()-1){
                    leftView.setVisibility(View.VISIBLE);
                }else {
                    leftView.setVisibility(View.GONE);
                }
                TabLayout.Tab tab = categoryTab.newTab().setCustomView(view);
                categoryTab.addTab(tab);
            }
            // Up to four tabs share the width; five or more make the strip scroll.
            if(classBeans.size()<=4){
                categoryTab.setTabMode(TabLayout.MODE_FIXED);
            }else{
                categoryTab.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }else{
            if(classBeans!=null&&classBeans.size()>=1){
                getList(classBeans.get(0).getType());
            }else {
                getList(0);
            }
        }
    }
    @Override
    public void succeed(Object data) {
        // A ShoppingCartNotice starts the two-step spec change: fetch the new spec's id, then edit
        // the cart line.
        if (data instanceof ShoppingCartNotice) {
            ShoppingCartNotice notice = (ShoppingCartNotice) data;
            setCart(notice.product_ext_id, notice.chooseid, notice.num, notice.product_id);
        }
    }

    /**
     * Saves the line id and quantity for the spec reply, then asks for the spec of product pid
     * with spec chooseid.
     */
    public void setCart(String peid, String chooseid, String num, String pid) {
        product_ext_id = peid;
        this.shangpinNum = num;
        getInfo(pid, chooseid);
    }

    /**
     * The argument enters (true) or leaves (false) edit mode. The field editOnNextClick then holds
     * the opposite, the value the next title-bar click passes. So the field being true means the
     * cart is not being edited.
     */
    private void isEdit(boolean b) {
        // Sets each group's edit flag, which the adapter reads.
        int productsCount = allitem.size();
        for (int i = 0; i < productsCount; i++) {
            allitem.get(i).setGroupIsEdit(b);
        }
        // Switching mode always clears selections. setChecked also recomputes the totals, and the
        // edit branch then overwrites the money text and the button text.
        setChecked(false);
        if (b) {
            editOne.setVisibility(View.GONE);
            editTwo.setVisibility(View.VISIBLE);
            editOnNextClick = false;
            titleBarView.setRightText(getString(R.string.mall_209));
            titleBarView.setRightTextColor(getResources().getColor(R.color.default_stress_color));
            allMoney.setText("¥0.00");
            setTlement.setText(getString(R.string.mall_jiesuan));
        } else {
            editTwo.setVisibility(View.GONE);
            editOne.setVisibility(View.VISIBLE);
            editOnNextClick = true;
            titleBarView.setRightText(getString(R.string.addr_edit));
            titleBarView.setRightTextColor(getResources().getColor(R.color.default_text_color));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the group and row check flags on every group, mirrors b in the select-all box, and
     * recomputes the totals.
     */
    private void setChecked(boolean b) {
        int productsCount = allitem.size();
        for (int i = 0; i < productsCount; i++) {
            ShoppingCartBean_products products = allitem.get(i);
            products.setGroupIsChecked(b);
            List<ShoppingCartBean_prdouct_list> products_list = ((ShoppingCartBean_delivery_list) products
                    .getDelivery_list().get(0)).getProduct_list();
            int size = products_list.size();
            for (int j = 0; j < size; j++) {
                products_list.get(j).setChildIsChecked(b);
            }
        }
        allCheck.setChecked(b);
        setMonryAndTotal();
    }

    /**
     * Rebuilds total, nums and ext_ids from the checked rows and updates the money label and the
     * select-all box. Money sums price times quantity and score sums score times quantity. For
     * example, one checked row priced "12.50" with quantity "2" and score "0" shows ¥25.00. The
     * price, score and quantity strings must parse as numbers.
     */
    public void setMonryAndTotal() {
        total = 0;
        nums = "";
        ext_ids = "";
        int s = 0;
        float a = 0f;
        float allscore = 0f;
        int productsCount = allitem.size();
        for (int i = 0; i < productsCount; i++) {
            ShoppingCartBean_products products = allitem.get(i);
            // s counts checked groups; select-all is ticked only when every group is checked and
            // there is at least one group.
            if (products.isGroupIsChecked()) {
                s++;
            }
            List<ShoppingCartBean_prdouct_list> products_list = ((ShoppingCartBean_delivery_list) products
                    .getDelivery_list().get(0)).getProduct_list();
            int size = products_list.size();
            for (int j = 0; j < size; j++) {
                ShoppingCartBean_prdouct_list prdouct_list = products_list.get(j);
                if (prdouct_list.isChildIsChecked()) {
                    a = a + (Float.parseFloat(prdouct_list.getSell_price()) * Float.parseFloat
                            (prdouct_list.getTotal_num()));
                    allscore = allscore + (Float.parseFloat(prdouct_list.getScore()) * Float.parseFloat
                            (prdouct_list.getTotal_num()));
                    total = total + Integer.parseInt(prdouct_list.getTotal_num());
                    nums = nums + prdouct_list.getTotal_num() + ",";
                    ext_ids = ext_ids + prdouct_list.getProduct_ext_id() + ",";
                }
            }
        }
        // A positive score shows the score label and score, with the money appended only when it
        // is also positive; otherwise the money is shown alone.
        if (allscore > 0) {
            allMoney.setText(getString(R.string.mall_sorce) + allscore);
            if (a > 0) {
                allMoney.setText(getString(R.string.mall_sorce) + allscore + "¥" + fNum.format(a));
            }
        } else {
            allMoney.setText("¥" + fNum.format(a));
        }
        setTlement.setText(getString(R.string.shop_string_48));
        if (s == allitem.size() && s != 0) {
            allCheck.setChecked(true);
        } else {
            allCheck.setChecked(false);
        }
    }

    /**
     * 查询购物车物品接口
     */
    private void getList(int type) {
        // Does nothing before initEvents has created the client or when logged out; the reply
        // arrives as case 1.
        if (httpClient == null || !isLogined())
            return;
        String[] key = {"product_type"};
        String[] value = {"" + type};
        httpClient.httppost(Common.GOUWUCHELIST, httpClient.getCanshuPaixu(key, value), true, 1);
    }

    /**
     * 删除一个购物车物品接
     */
    private void Delete(String ids) {
        if (!isLogined())
            return;
        String[] leiming = {"id"};
        String[] value = {ids};
        // The reply arrives as case 2.
        httpClient.httppost(Common.DELETEGOUWUCHE, httpClient.getCanshuPaixu(leiming, value), true, 2);
    }

    /**
     * 关注接口
     */
    private void Colection(String ids) {
        // TreeMap keeps the parameters sorted by key; favId carries the comma-separated id list.
        Map<String, Object> params=new TreeMap<>();
        params.put("favType","0");
        params.put("favId","" + ids);
        // The reply is handled on the main thread, and a success toast is shown only when the
        // status is 1.
        mApi.setFavorite(params).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<BaseEntity>(getActivity()) {
                    @Override
                    public void onNexts(BaseEntity o) {
                        if (o.getStatus() == 1) {
                            ToastUtil.showToast(R.string.caozuo_success);
                        }
                    }
                });
    }

    /**
     * 修改一个购物车接
     */
    private void setPeid(String peid, String num, String new_peid) {
        if (!isLogined())
            return;
        String[] leiming = {"id", "num", "new_peid"};
        String[] value = {peid, num, new_peid};
        // The reply arrives as case 5, which reloads the current tab's items.
        httpClient.httppost(Common.EDITGOUWUCHE, httpClient.getCanshuPaixu(leiming, value), true, 5);
    }

    /**
     * 获取规格
     *
     * @param pid 商品id
     * @param gg  规格id
     */
    private void getInfo(String pid, String gg) {
        if (!isLogined())
            return;
        String[] leiming = {"id", "spec"};
        String[] value = {pid, gg};
        // The reply arrives as case 4, which sends the edit request.
        httpClient.httppost(Common.GETSHANGPINGUIGE, httpClient.getCanshuPaixu(leiming, value), true, 4);
    }

    /**
     * b true shows the cart list and the title text; false shows the empty-cart view, whose
     * buttons open Category and Collection.
     */
    private void setMyVisibilitys(boolean b) {
        if (b) {
            yesView.setVisibility(View.VISIBLE);
            noView.setVisibility(View.GONE);
            titleBarView.setRightTextVisable(true);
        } else {
            yesView.setVisibility(View.GONE);
            noView.setVisibility(View.VISIBLE);
            titleBarView.setRightTextVisable(false);
        }
    }
}
