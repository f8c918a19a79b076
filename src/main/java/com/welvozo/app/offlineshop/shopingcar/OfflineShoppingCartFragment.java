/*
 * Shows the cart for one offline shop. getList loads that shop's entries for the current account
 * into allitem, and OfflineItemListviewAdapter renders that list and changes it in place. Adapter
 * changes, the select-all box and edit-mode switches all run setMonryAndTotal, which recomputes
 * the chosen count, money and score and keeps select-all in step. The bottom bar switches between
 * a settle panel and a delete panel. Settling posts the chosen products as an order through
 * OfflineApi; on success it removes them locally and opens PaymentOptions. initEvents relies on
 * the views looked up in initViews.
 */
package com.welvozo.app.offlineshop.shopingcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.mall.PaymentOptions;
import com.welvozo.app.mall.db.OfflineShopCarEntity;
import com.welvozo.app.mall.db.OfflineShopCarImpl;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.my.Collection;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.offlineshop.api.OfflineApi;
import com.welvozo.app.offlineshop.business.BusinessActivity;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 *    线下购物车
 *
 */
public class OfflineShoppingCartFragment extends BaseFragment implements View.OnClickListener {

    private TitleBarView titleBarView;
    private ListView myListView;
    private CheckBox allCheck;
    private LinearLayout editOne;
    private RelativeLayout editTwo;
    private Button setTlement;
    private TextView allMoney,shopname;
    private View topview,yesView;
    private NoDataView noView;
    private List<OfflineShopCarEntity> allitem = new ArrayList<OfflineShopCarEntity>();
    private OfflineItemListviewAdapter adapter;
    /**
     * True while the delete panel is hidden. The title-bar right click passes it to isEdit, which
     * flips it.
     */
    private boolean isEdit = true; // 控制编辑按钮
    private DecimalFormat fNum;
    private Intent myIntent;
    private String shopId;
    Unbinder unbinder;
    private OfflineShopCarImpl shopCar = new OfflineShopCarImpl();
    private View view;
    /**
     * Sum of the quantities of chosen entries, rebuilt by setMonryAndTotal; settlement is refused
     * while it is 0.
     */
    private int total = 0;

    private OfflineApi mApi = new OfflineApi();
    /**
     * Set when an order request starts and cleared on its response or error, so repeated settle
     * taps send one request.
     */
    private boolean buying = false;

    @Override
    protected boolean isNeedLogin() {
        // Login is required unless the hosting activity is the main activity.
        return  !ActivityRouter.isInstanceof(getActivity(),"com.welvozo.app.base.activity.MainActivity");
    }

    @Override
    protected void getBundleData(boolean savedInstanceState) {
        super.getBundleData(false);
        Object o = mParamData;
        // shopId is taken only from a non-empty String parameter. Otherwise it stays null and
        // getList shows the no-data view.
        if(o instanceof String && !TextUtils.isEmpty(o.toString())){
            this.shopId = o.toString();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.activity_offline_shoppingcart, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        topview = view.findViewById(R.id.topview);
        titleBarView = view.findViewById(R.id.title_bar);
        myListView = view.findViewById(R.id.listview);
        allCheck = view.findViewById(R.id.all);
        editOne = view.findViewById(R.id.one);
        editTwo = view.findViewById(R.id.two);
        allMoney = view.findViewById(R.id.allmoney);
        shopname = view.findViewById(R.id.shopname);
        setTlement = view.findViewById(R.id.settlement);

        yesView = view.findViewById(R.id.yes);
        noView = view.findViewById(R.id.no);

        view.findViewById(R.id.delete).setOnClickListener(this);
        view.findViewById(R.id.colection).setVisibility(View.GONE);
        // Inside the main activity, the back button is hidden and Eyes.addStatusBar is applied to
        // the root with white.
        if(ActivityRouter.isInstanceof(getActivity(),"com.welvozo.app.base.activity.MainActivity")){
            titleBarView.setLeftBtnVisable(false);
            Eyes.addStatusBar(getActivity(), (ViewGroup) view, Color.WHITE);
        }
    }


    @Override
    protected void initEvents() {
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                getActivity().finish();
            }

            @Override
            public void rightClick() {
                isEdit(isEdit);
            }
        });
        noView.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {
            @Override
            public void leftClick() {
                myIntent = new Intent(getActivity(), BusinessActivity.class);
                startActivity(myIntent);
            }

            @Override
            public void rightClick() {
                myIntent = new Intent(getActivity(), Collection.class);
                startActivity(myIntent);
            }
        });


        fNum = new DecimalFormat("##0.00");//商品金额的格式

        // The adapter gets allitem itself, so its checkbox and quantity edits change the entries
        // this fragment totals and submits.
        adapter = new OfflineItemListviewAdapter(getActivity(), allitem);
        myListView.setAdapter(adapter);
        adapter.setListeners(new OfflineItemListviewAdapter.OnListeners() {
            @Override
            public void setNotice(int position) {
                setMonryAndTotal();
            }

            @Override
            public void setGuige(boolean hasMode) {
                if (hasMode) {
                    AllUtils.backgroundAlpha(0.5f, getActivity().getWindow());
                } else {
                    AllUtils.backgroundAlpha(1.0f, getActivity().getWindow());
                }
            }
        });
        allCheck.setOnClickListener(this);
        setTlement.setOnClickListener(this);
        getList();
    }

    public static Intent getIntent(Context context) {
        return getEmptyIntent(context, OfflineShoppingCartFragment.class.getName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.all) {
            // Applies the box's new state to every entry; setChecked also recomputes totals before
            // the list redraws.
            if (allCheck.isChecked()) {
                setChecked(true);
            } else {
                setChecked(false);
            }
            adapter.notifyDataSetChanged();
        } else if (id == R.id.delete) {
            delete();
        } else if (id == R.id.settlement) {
            // Settling needs at least one chosen unit, and a tap while buying is true is dropped.
            if(total > 0) {
                if (buying){
                    return;
                }
                buying = true;
                buy();
            } else {
                ToastUtil.showToast("请选择商品！");
            }
        }
    }

    /**
     * 删除
     */
    private void delete() {
        // 倒序遍历，删除元素时下标不会错位
        for (int a = allitem.size() - 1; a >= 0; a--) {
            OfflineShopCarEntity offlineShopCarEntity = allitem.get(a);
            if(offlineShopCarEntity.getChoose()){
                LogUtil.d("cart_debug", getString(R.string.shop_string_57));
                shopCar.delOne(offlineShopCarEntity);
                allitem.remove(a);
            }
        }
        // The list area and the title-bar button stay only when entries remain. isEdit(false) then
        // returns to the settle panel with every choice cleared.
        if (allitem.size() > 0) {
            titleBarView.setRightImgVisable(true);
            setMyVisibilitys(true);
            adapter.notifyDataSetChanged();
        } else {
            titleBarView.setRightImgVisable(false);
            setMyVisibilitys(false);
        }
        isEdit(false);
    }

    /**
     * 获取传入服务器的已选商品列表(JSON)
     */
    private String getProductlist() {
        LogUtil.d("cart_debug", getString(R.string.shop_string_58) + new Gson().toJson(allitem));

        // Only chosen entries are added, each with its product_id, its quantity as a string and an
        // empty product_property. For example, two chosen rows give a JSON array of two objects.
        List<productNum> productNums = new ArrayList<>();
        for (int i = 0, size = allitem.size(); i < size; i++) {
            OfflineShopCarEntity offlineShopCarEntity = allitem.get(i);
            if(offlineShopCarEntity.getChoose()){
                productNums.add(new productNum(offlineShopCarEntity.getProduct_id(),offlineShopCarEntity.getNum()+"",""));
            }
        }
        LogUtil.d("cart_debug",  getString(R.string.shop_string_59) + new Gson().toJson(allitem));
        return new Gson().toJson(productNums);
    }

    /**
     *  购买
     */
    private void buy(){
        // TreeMap keeps the parameter keys in sorted order.
        Map<String, Object> params = new TreeMap<>();
        params.put("supply_id", shopId);
        params.put("product_list", getProductlist());
        params.put("order_type", "1");

        mApi.getOffLineOrder(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity result) {
                        // Cleared before the status check, so a rejected order also allows another
                        // attempt.
                        buying = false;
                        if(result.getStatus() == 1){
                            LogUtil.d("cart_debug", getString(R.string.shop_string_60) + new Gson().toJson(allitem));
                            // As in delete, bought entries leave both the database and allitem,
                            // walking backwards over the list.
                            for (int a = allitem.size() - 1; a >= 0; a--) {
                                OfflineShopCarEntity offlineShopCarEntity = allitem.get(a);
                                if (offlineShopCarEntity.getChoose()) {
                                    LogUtil.d("cart_debug", getString(R.string.shop_string_61));
                                    shopCar.delOne(offlineShopCarEntity);
                                    allitem.remove(a);
                                }
                            }
                            // The untyped data payload is serialized back to JSON and parsed as
                            // order to read ids and tname.
                            order order = new Gson().fromJson(new Gson().toJson(result.getData()), order.class);
                            myIntent = new Intent(mActivity, PaymentOptions.class);
                            myIntent.putExtra("id",order.getIds());
                            myIntent.putExtra(PaymentOptions.KEY_PARAMS_ORDER_TYPE,order.getTname());
                            myIntent.putExtra("money","");
                            myIntent.putExtra("fromPage", PaymentOptions.FROM_PAGE_SAOMAGOU);
                            startActivity(myIntent);
                            // The host activity closes once PaymentOptions has been started.
                            mActivity.finish();
                        } else {
                            ToastUtil.showToast(result.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only resets the guard after the base class has handled the error.
                        buying = false;
                    }
                });

    }

    /**
     * 刷新编辑状态
     * @param isedit
     */
    private void isEdit(boolean isedit) {
        // Every mode switch starts with nothing chosen and totals recomputed.
        setChecked(false);
        if (isedit) {
            editOne.setVisibility(View.GONE);
            editTwo.setVisibility(View.VISIBLE);
            // Entering delete mode flips the field so the next right click leaves it, and the
            // settle labels are reset to zero.
            isEdit = false;
            titleBarView.setRightText(getString(R.string.mall_209));
            titleBarView.setRightTextColor(getResources().getColor(R.color.default_stress_color));
            allMoney.setText("¥0.00");
            setTlement.setText(getString(R.string.mall_jiesuan) + "(0)");
        } else {
            editTwo.setVisibility(View.GONE);
            editOne.setVisibility(View.VISIBLE);
            isEdit = true;
            titleBarView.setRightText(getString(R.string.addr_edit));
            titleBarView.setRightTextColor(getResources().getColor(R.color.default_text_color));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置选中状态
     * @param isCheck
     */
    private void setChecked(boolean isCheck) {
        for (int a = 0, size = allitem.size(); a < size; a++) {
            allitem.get(a).setChoose(isCheck);
        }
        allCheck.setChecked(isCheck);
        setMonryAndTotal();
    }

    /**
     * 刷新统计金额和数量
     */
    public void setMonryAndTotal() {
        // Each chosen entry adds price*num to money, score*num to score and num to total. For
        // example, sellprice "2.50", num 3 and score "0" give money 7.5, shown as ¥7.50, and total
        // 3. When score is above 0 it is shown first, followed by ¥ and the money only if money is
        // also above 0. A price or score string that is not numeric makes Float.parseFloat throw.
        total = 0;
        float money = 0;
        float score = 0;
        int aa = 0;
        for (int a = 0, size = allitem.size(); a < size; a++) {
            OfflineShopCarEntity offlineShopCarEntity = allitem.get(a);
            if (offlineShopCarEntity.getChoose()) {
                aa++;
                money += Float.parseFloat(offlineShopCarEntity.getProduct_sellprice()) * Float.parseFloat(offlineShopCarEntity.getNum() + "");
                score += Float.parseFloat(offlineShopCarEntity.getProduct_score()) * Float.parseFloat(offlineShopCarEntity.getNum() + "");
                total += offlineShopCarEntity.getNum();
            }
        }
        if (score > 0) {
            allMoney.setText(getString(R.string.mall_sorce)+score);
            if (money > 0) {
                allMoney.setText(getString(R.string.mall_sorce) + score + "¥" + fNum.format(money));
            }
        } else {
            allMoney.setText("¥" + fNum.format(money));
        }
        setTlement.setText("结算(" + total + ")");
        // Select-all is ticked when every entry is chosen, which includes an empty list, where 0
        // equals 0.
        if (aa == allitem.size()) {
            allCheck.setChecked(true);
        } else {
            allCheck.setChecked(false);
        }
    }

    private void getList() {
        allitem.clear();
        // Without a shopId nothing is queried, so the no-data view is shown.
        if(this.shopId != null) {
            allitem.addAll(shopCar.queryBusiness(shopId,AppApplication.getInstance().getAccount().innerAccount));
        }
        if (allitem.size() > 0) {
            // The shop name comes from the first entry, since every entry comes from one shop
            // query.
            shopname.setText(allitem.get(0).getShop_name());
            titleBarView.setRightImgVisable(true);
            setMyVisibilitys(true);
            adapter.notifyDataSetChanged();
        } else {
            titleBarView.setRightImgVisable(false);
            setMyVisibilitys(false);
        }
    }

    /**
     * Swaps between the list area and the no-data view, and hides the title-bar right text when
     * empty.
     */
    private void setMyVisibilitys(boolean show) {
        if (show) {
            yesView.setVisibility(View.VISIBLE);
            noView.setVisibility(View.GONE);
            titleBarView.setRightTextVisable(true);
        } else {
            yesView.setVisibility(View.GONE);
            noView.setVisibility(View.VISIBLE);
            titleBarView.setRightTextVisable(false);

        }
    }

    @Override
    public void succeed(Object result) {

    }

    /**
     * One element of the product_list JSON sent with an order; Gson uses these field names as the
     * JSON keys.
     */
    public static class productNum{
        private String product_id;
        private String quantity;
        private String product_property;

        public productNum(String product_id, String quantity, String product_property) {
            this.product_id = product_id;
            this.quantity = quantity;
            this.product_property = product_property;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getProduct_property() {
            return product_property;
        }

        public void setProduct_property(String product_property) {
            this.product_property = product_property;
        }
    }
    /**
     * Carries the ids and tname parsed from a successful order response.
     */
    public static class order{
       private String ids;
        private String tname;

        public String getIds() {
            // A value like "123.0" is trimmed to "123". The trimmed form is stored back, so later
            // calls return it as is. ids must be non-null here.
            if(ids.endsWith(".0")){
                ids = ids.substring(0, ids.length() - 2);
            }
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }
    }
}
