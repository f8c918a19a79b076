/*
 * Lets the user pick specification values for a product category, enter per-variant fields such as
 * prices and stock, and return the rows to the calling screen. initData parses any saved rows
 * passed in, then requests the field template (tag 2). That response builds the batch grid and the
 * row adapter, and only then requests the category's specification groups (tag 1), so field and
 * adapters exist before the groups arrive. Ticking values calls addValueToItem, which rebuilds
 * datas as one row per combination and refills saved values into them. The OK button reads the
 * typed values back from the row views, packs them as JSON and finishes with RESULT_OK.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.SpecificationsAdapter;
import com.welvozo.app.merchants.adapter.SpecificationsEditAdapter;
import com.welvozo.app.merchants.adapter.SpecificationsEdit_Adapter;
import com.welvozo.app.merchants.beans.ChooseSpecIdBean;
import com.welvozo.app.merchants.beans.SpecAttributeBean;
import com.welvozo.app.merchants.beans.SpecificationsBean;
import com.welvozo.app.merchants.beans.SpecificationsEditBean;
import com.welvozo.app.merchants.beans.SpecificationsFieldBean;
import com.welvozo.app.merchants.beans.SpecificationsTiXiBean;
import com.welvozo.app.merchants.beans.SpecificationsTopBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规格及属性选择
 */

public class Specifications extends BaseActivity implements
        View.OnClickListener, BusinessResponse {
    private TitleBarView titleBarView;
    /**
     * listview shows the specification groups with their selectable values; listviews shows one
     * editable row per resulting variant in datas.
     */
    private NoScrollListView listview, listviews;
    private ScrollView dataScrollView;
    private NoDataView no;
    /**
     * Grid of batch-edit inputs bound to field; the batch button copies its values into every row,
     * and a scan with index -1 writes into its first input.
     */
    private NoScrollGridView piliangNoScrollGridView;
    private Intent intent;
    private OkHttps httpclient;
    private SpecificationsAdapter adapter;
    /**
     * piliangAdapter drives the batch grid and adapters drives the variant rows; both are created
     * only when the tag 2 template response arrives.
     */
    private SpecificationsEdit_Adapter piliangAdapter;
    private SpecificationsEditAdapter adapters;

    /**
     * Groups from the tag 1 response; each child's select flag holds the user's choice and is
     * preset from the saved pairs in editChooseIdList.
     */
    private List<SpecificationsBean> listdata = new ArrayList<SpecificationsBean>();
    // 批量编辑里的字段、名字、属性
    private List<SpecificationsFieldBean> field;
    /**
     * Rows shown in listviews; each row holds its own copy of the field template and a product_id
     * key such as "1:10;2:20", or "1:10" when fewer than two groups are ticked.
     */
    private List<SpecificationsEditBean> datas = new ArrayList<SpecificationsEditBean>();
    /**
     * Values read from the row EditTexts by saveListData, indexed by row and then by field
     * position, in the same order as datas and field.
     */
    private List<List<String>> editlist = new ArrayList<List<String>>();

    /**
     * Category id from extra "id"; sent as category_id and passed on to the add-specification
     * screen.
     */
    private String leimuId;
    /**
     * Target of a pending scan: -1 means the first batch field, any other value is a row position
     * in listviews.
     */
    private int index;
    /**
     * Request codes for the scanner and the add-specification screen; onActivityResult matches
     * them by the literals 1 and 2.
     */
    private final int TAKE_QR = 1, SHUAXIN = 2;
    /**
     * Saved rows handed in by the caller; their spec_value keys decide which values start ticked
     * and which row values are refilled after a rebuild.
     */
    private ArrayList<SpecAttributeBean> editSpecListBean = new ArrayList<>();
    /**
     * Flat group/value id pairs split out of editSpecListBean, used once the groups arrive to
     * preselect children.
     */
    private List<ChooseSpecIdBean> editChooseIdList = new ArrayList<>();

    private Gson gson = new Gson();
    /**
     * Chooses operate_type "edit" or "add" in the template request and is passed on to the row
     * adapter.
     */
    private boolean isEdit = false;
    private String sell_type;
    private String edit_spec, edit_spec_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_specifications);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (NoScrollListView) findViewById(R.id.listview);
        listviews = (NoScrollListView) findViewById(R.id.listviews);
        findViewById(R.id.okButton).setOnClickListener(this);
        dataScrollView = (ScrollView) findViewById(R.id.dataScrollView);
        no = (NoDataView) findViewById(R.id.no);
        piliangNoScrollGridView = (NoScrollGridView) findViewById(R.id.piliangNoScrollGridView);
        findViewById(R.id.piliangButton).setOnClickListener(this);
        findViewById(R.id.saomaTextView).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        leimuId = intent.getStringExtra("id");
        isEdit = intent.getBooleanExtra("isEdit", false);
        sell_type = intent.getStringExtra("sell_type");
        // Each saved row's spec_value is a ';'-separated list of "groupId:valueId" pairs.
        editSpecListBean = intent.getParcelableArrayListExtra("edit_spec_price");

        // Splits every saved key into pairs: "1:10;2:20" yields beans (1, 10) and (2, 20). A piece
        // without ':' still adds a bean, but with no ids set.
        if (editSpecListBean != null && editSpecListBean.size() > 0) {
            for (int i = 0; i < editSpecListBean.size(); i++) {
                String specValue = editSpecListBean.get(i).getSpec_value();
                if (!TextUtils.isEmpty(specValue)) {
                    String[] strValus = specValue.split(";");
                    for (int j = 0; j < strValus.length; j++) {
                        ChooseSpecIdBean bean = new ChooseSpecIdBean();
                        String[] strValusBean = strValus[j].split(":");
                        if (strValusBean.length >= 2) {
                            bean.setpId(strValusBean[0]);
                            bean.setCid(strValusBean[1]);
                        }
                        editChooseIdList.add(bean);
                    }
                }
            }
        }

        // The right button opens the add-specification screen for this category; its RESULT_OK
        // under SHUAXIN reloads the template and the groups.
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            public void rightClick() {
                Intent intent = new Intent(Specifications.this,
                        AddCommoditySpecification.class);
                intent.putExtra("id", leimuId);
                startActivityForResult(intent, SHUAXIN);
            }

            public void leftClick() {
                finish();
            }
        });
        adapter = new SpecificationsAdapter(Specifications.this, listdata);
        listview.setAdapter(adapter);
        // Any tick change rebuilds all variant rows from the current selection, so row values not
        // yet saved to the model are refilled only from editSpecListBean.
        adapter.setNotice(new NoticeListener() {

            public void setDelete(int index) {
            }

            public void setChecked(int index) {
                addValueToItem();
            }

            public void setEdit(int index) {
            }
        });

        // Replies come back through OnMessageResponse, keyed by the tag passed as the last
        // argument of httppost.
        httpclient = new OkHttps(Specifications.this);
        httpclient.addResponseListener(this);
        intent = getIntent();
        // Starts the chain: the template (tag 2) first, whose handler then requests the groups
        // (tag 1).
        getJiaGeTiXi();
    }

    /**
     * Rebuilds datas from the ticked values. It needs field and adapters, which only the tag 2
     * response sets. Each ticked value first becomes a bean with its own field copies; ticked
     * values of different groups are then joined into combination rows, and values stored in
     * editSpecListBean are copied into rows whose key matches.
     */
    public void addValueToItem() {
        List<SpecificationsEditBean> beans = new ArrayList<SpecificationsEditBean>();
        for (int i = 0, l = listdata.size(); i < l; i++) {
            List<SpecificationsTopBean> sbt = listdata.get(i).getChild();
            for (int j = 0, m = sbt.size(); j < m; j++) {
                if (sbt.get(j).isSelect()) {
                    SpecificationsEditBean sbn = new SpecificationsEditBean();
                    sbn.setSpec_group_name(listdata.get(i).getName());
                    sbn.setSpec_group_id(listdata.get(i).getId());
                    sbn.setProduct_name(sbt.get(j).getName());
                    sbn.setProduct_id(sbt.get(j).getId());

                    // Copies each template field so editing one row changes neither the template
                    // nor other rows; a copy starts with whatever value the batch grid holds.
                    List<SpecificationsFieldBean> piliangbeans = new ArrayList<SpecificationsFieldBean>();
                    for (SpecificationsFieldBean olds : field) {
                        SpecificationsFieldBean news = new SpecificationsFieldBean();
                        news.setEdit(olds.getEdit());
                        news.setField(olds.getField());
                        news.setName(olds.getName());
                        news.setRequire(olds.getRequire());
                        news.setValue(olds.getValue());
                        piliangbeans.add(news);
                    }

                    sbn.setField(piliangbeans);
                    beans.add(sbn);
                } else {
                    // An unticked value drops saved rows whose key is exactly "groupId:valueId",
                    // the single-group key form, so ticking it again does not bring back those old
                    // values.
                    if (editSpecListBean.size() > 0) {
                        for (int k = 0; k < editSpecListBean.size(); k++) {
                            if ((listdata.get(i).getId() + ":" + sbt.get(j)
                                    .getId()).equals(editSpecListBean.get(k)
                                    .getSpec_value())) {
                                        editSpecListBean.remove(k);
                             }

                            }
                    }
                }
            }
        }

        datas.clear();
        int size_beans = beans.size();
        // Picks of one group are adjacent in beans. Every group with picks extends each partial
        // combination by one of its picks, so each row joins one pick from every such group. For
        // example, with group 1 picks 10 and 11 and group 2 pick 20, the rows are "1:10;2:20" and
        // "1:11;2:20". Rows are built only when at least two groups have picks.
        List<List<SpecificationsEditBean>> combos = new ArrayList<List<SpecificationsEditBean>>();
        // Seeds one empty combination so that the first group turns it into one single-pick
        // combination per pick.
        combos.add(new ArrayList<SpecificationsEditBean>());
        int groupCount = 0;
        for (int i = 0; i < size_beans; i++) {
            // Skips later picks of a group, because the inner loop begun at the group's first pick
            // already covered them.
            if (i > 0 && beans.get(i).getSpec_group_id().equals(beans.get(i - 1).getSpec_group_id())) {
                continue;
            }
            groupCount++;
            List<List<SpecificationsEditBean>> next = new ArrayList<List<SpecificationsEditBean>>();
            for (List<SpecificationsEditBean> combo : combos) {
                // Walks the run of adjacent picks that share group i's id and copies each existing
                // combination once per pick, so two groups with 2 and 3 picks give 6 combinations.
                for (int j = i; j < size_beans && beans.get(j).getSpec_group_id()
                        .equals(beans.get(i).getSpec_group_id()); j++) {
                    List<SpecificationsEditBean> c = new ArrayList<SpecificationsEditBean>(combo);
                    c.add(beans.get(j));
                    next.add(c);
                }
            }
            combos = next;
        }
        for (int i = 0; i < combos.size(); i++) {
            {
                // With only one group each combination holds a single pick; those rows are built
                // by the single-group branch below instead.
                if (groupCount > 1) {
                    List<SpecificationsEditBean> combo = combos.get(i);
                    Log.d("xccv","("+i+")"+combo.hashCode());
                    SpecificationsEditBean sbn = new SpecificationsEditBean();
                    // The name joins picks with ',' and the id joins "group:value" pairs with ';',
                    // giving for example a name like "Red,XL" and the id "1:10;2:20", the same
                    // format as a saved spec_value.
                    String comboName = "", comboId = "";
                    for (int j = 0; j < combo.size(); j++) {
                        comboName += (j > 0 ? "," : "") + combo.get(j).getProduct_name();
                        comboId += (j > 0 ? ";" : "") + combo.get(j).getSpec_group_id() + ":"
                                + combo.get(j).getProduct_id();
                    }
                    sbn.setProduct_name(comboName);
                    sbn.setProduct_id(comboId);
                    // Fresh field copies per combination row, taken from the current template
                    // values.
                    List<SpecificationsFieldBean> piliangbeans = new ArrayList<SpecificationsFieldBean>();
                    for (SpecificationsFieldBean olds : field) {
                        SpecificationsFieldBean news = new SpecificationsFieldBean();
                        news.setEdit(olds.getEdit());
                        news.setField(olds.getField());
                        news.setName(olds.getName());
                        news.setRequire(olds.getRequire());
                        news.setValue(olds.getValue());
                        piliangbeans.add(news);
                    }

                    sbn.setField(piliangbeans);
                    datas.add(sbn);
                }
            }
        }

        // 传入对应的值
        if (editSpecListBean.size() > 0) {
            // Refills each row from every saved row whose spec_value equals its product_id; only
            // the field keys tested below are copied and others keep their template value. If
            // several saved rows match, the last one wins.
            for (int i = 0; i < datas.size(); i++) {
                for (int j = 0; j < editSpecListBean.size(); j++) {
                    if (editSpecListBean.get(j).getSpec_value()
                            .equals(datas.get(i).getProduct_id())) {
                        for (int k = 0; k < datas.get(i).getField().size(); k++) {
                            String shuXinGe = datas.get(i).getField().get(k)
                                    .getField();
                            if (shuXinGe.equals("product_no")) {
                                Log.d("xccc",datas.get(i).getField().hashCode()+"data("+i+")("+k+")=("+j+")"+editSpecListBean
                                        .get(j).getProduct_no());
                                datas.get(i).getField().get(k)
                                        .setValue(editSpecListBean.get(j).getProduct_no());
                            }
                            if (shuXinGe.equals("supply_price")) {
                                datas.get(i).getField().get(k)
                                        .setValue(editSpecListBean.get(j).getSupply_price());
                            }
                            if (shuXinGe.equals("sell_price")) {
                                datas.get(i).getField().get(k)
                                        .setValue(editSpecListBean.get(j).getSell_price());
                            }
                            if (shuXinGe.equals("market_price")) {
                                datas.get(i).getField().get(k)
                                        .setValue(editSpecListBean.get(j).getMarket_price());
                            }
                            if (shuXinGe.equals("pv")) {
                                datas.get(i).getField().get(k)
                                        .setValue(editSpecListBean.get(j).getPv());
                            }
                            if (shuXinGe.equals("coupon")) {
                                datas.get(i).getField().get(k)
                                        .setValue(editSpecListBean.get(j).getCoupon());
                            }
                            if (shuXinGe.equals("product_weight")) {
                                datas.get(i).getField().get(k)
                                        .setValue(editSpecListBean.get(j).getProduct_weight());
                            }
                            if (shuXinGe.equals("asset_price")) {
                                datas.get(i).getField().get(k)
                                        .setValue(editSpecListBean.get(j).getAsset_price());
                            }
                            if (shuXinGe.equals("stock")) {
                                datas.get(i).getField().get(k)
                                        .setValue(editSpecListBean.get(j).getStock());
                            }
                            if (shuXinGe.equals("delivery_price")) {
                                datas.get(i).getField().get(k)
                                        .setValue(editSpecListBean.get(j).getDelivery_price());
                            }
                        }
                    }
                }
            }
        }

        // Fewer than two groups have picks: each pick bean itself, with its field copies, becomes
        // a row keyed "groupId:valueId", for example "1:10". With nothing ticked, datas stays
        // empty.
        if (datas.size() == 0) {
            for (int i = 0, l = beans.size(); i < l; i++) {
                SpecificationsEditBean sbn = beans.get(i);
                sbn.setProduct_name(sbn.getProduct_name());
                sbn.setProduct_id(sbn.getSpec_group_id() + ":"
                        + sbn.getProduct_id());
                datas.add(sbn);
            }

            // 传入对应的值(无规格)
            if (editSpecListBean.size() > 0) {
                // Same refill as for combination rows, matched against the single-pair keys.
                for (int i = 0; i < datas.size(); i++) {
                    for (int j = 0; j < editSpecListBean.size(); j++) {
                        if (editSpecListBean.get(j).getSpec_value().equals(datas.get(i).getProduct_id())) {
                            for (int k = 0; k < datas.get(i).getField().size(); k++) {
                                String shuXinGe = datas.get(i).getField().get(k).getField();
                                if (shuXinGe.equals("product_no")) {
                                    datas.get(i).getField().get(k).setValue(editSpecListBean.get(j).getProduct_no());
                                }
                                if (shuXinGe.equals("supply_price")) {
                                    datas.get(i).getField().get(k).setValue(editSpecListBean.get(j).getSupply_price());
                                }
                                if (shuXinGe.equals("sell_price")) {
                                    datas.get(i).getField().get(k).setValue(editSpecListBean.get(j).getSell_price());
                                }
                                if (shuXinGe.equals("market_price")) {
                                    datas.get(i).getField().get(k).setValue(editSpecListBean.get(j).getMarket_price());
                                }
                                if (shuXinGe.equals("pv")) {
                                    datas.get(i).getField().get(k).setValue(editSpecListBean.get(j).getPv());
                                }
                                if (shuXinGe.equals("coupon")) {
                                    datas.get(i).getField().get(k).setValue(editSpecListBean.get(j).getCoupon());
                                }
                                if (shuXinGe.equals("product_weight")) {
                                    datas.get(i).getField().get(k).setValue(editSpecListBean.get(j).getProduct_weight());
                                }
                                if (shuXinGe.equals("asset_price")) {
                                    datas.get(i).getField().get(k).setValue(editSpecListBean.get(j).getAsset_price());
                                }
                                if (shuXinGe.equals("stock")) {
                                    datas.get(i).getField().get(k).setValue(editSpecListBean.get(j).getStock());
                                }
                                if (shuXinGe.equals("delivery_price")) {
                                    datas.get(i).getField().get(k).setValue(editSpecListBean.get(j).getDelivery_price());
                                }
                            }
                        }
                    }
                }
            }
        }

        // adapters must already exist here; this redraws the variant rows.
        adapters.notifyDataSetChanged();
    }

    /**
     * Shows the data scroll area when groups arrived, or the no-data view when the reply could not
     * be parsed into a list.
     */
    private void setmyVisibilitys(boolean has) {
        if (has) {
            dataScrollView.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            dataScrollView.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.okButton) {
            // OK first validates and collects the typed values; each row becomes one JSON object
            // with the field keys and their typed strings plus spec_group_name (e.g. "Red,XL") and
            // spec_group (e.g. "1:10;2:20").
            if (saveListData()) {
                JSONArray jsonArray = new JSONArray();
                try {

                    for (int j = 0, l = datas.size(); j < l; j++) {
                        JSONObject jsonObject = new JSONObject();
                        // editlist holds row j's value for field i at position i, because
                        // saveListData reads the inputs in field order.
                        for (int i = 0, p = field.size(); i < p; i++) {
                            jsonObject.put(field.get(i).getField(),
                                    editlist.get(j).get(i));
                        }
                        jsonObject.put("spec_group_name", datas.get(j).getProduct_name());
                        jsonObject.put("spec_group",datas.get(j).getProduct_id());

                        jsonArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("dev", jsonArray.toString());
                intent = new Intent(Specifications.this, Releases.class);
                intent.putExtra("spec_price", jsonArray.toString());
                // Round-trips the JSON through Gson into SpecAttributeBean so the caller also gets
                // a parcelable list alongside the string.
                editSpecListBean.clear();
                editSpecListBean = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<SpecAttributeBean>>() {
                }.getType());
                // An empty spec_value takes the spec_group key, so the next open of this screen
                // can parse it in initData and preselect the same values.
                for (int i = 0; i < editSpecListBean.size(); i++) {
                    if (TextUtils.isEmpty(editSpecListBean.get(i).getSpec_value())) {
                        editSpecListBean.get(i).setSpec_value(editSpecListBean.get(i).getSpec_group());
                    }

                }
                // The result carries the JSON under "spec_price" and the parsed list under
                // "spec_price_value".
                intent.putParcelableArrayListExtra("spec_price_value", editSpecListBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == R.id.piliangButton) {
            // Batch fill copies each template value into the same position of every row's fields;
            // positions line up because every row's fields were copied from field in order. Values
            // already in the row models are overwritten.
            if (datas.size() > 0) {
                for (int i = 0, l = datas.size(); i < l; i++) {
                    for (int j = 0, p = field.size(); j < p; j++) {
                        datas.get(i).getField().get(j)
                                .setValue(field.get(j).getValue());
                    }

                }
                adapters.notifyDataSetChanged();
            } else {
                // No rows yet, so there is nothing to fill and only a toast is shown.
                toast("请选择规格！");
            }
        } else if (id == R.id.saomaTextView) {
            // -1 marks the batch grid as the scan target, not a row.
            index = -1;
            startActivityForResult(new Intent(Specifications.this, SpecificationsQR.class), TAKE_QR);
        }
    }

    /**
     * Handles both replies and ignores empty ones. Tag 1 carries the category's groups, tag 2 the
     * field template; the tag 2 handler requests tag 1, so the groups always follow the template
     * they need.
     */
    public void OnMessageResponse(int totag, String response) {
        if (!TextUtils.isEmpty(response)) {
            switch (totag) {
                case 1:
                    List<SpecificationsBean> lists = httpclient.getGson().fromJson(response,
                            new TypeToken<List<SpecificationsBean>>() {
                            }.getType());
                    // Old groups are cleared before the new list is checked, so an unparseable
                    // reply leaves the group list empty.
                    listdata.clear();
                    if (lists != null) {
                        setmyVisibilitys(true);
                        listdata.addAll(lists);
                        // Preselects each child whose group id and value id match one of the saved
                        // pairs, e.g. pair (1, 10) ticks value 10 of group 1.
                        for (int i = 0; i < listdata.size(); i++) {
                            for (int j = 0; j < editChooseIdList.size(); j++) {
                                if (listdata.get(i).getId().equals(editChooseIdList.get(j).getpId())) {
                                    for (int k = 0; k < listdata.get(i).getChild().size(); k++) {
                                        SpecificationsTopBean bean = listdata.get(i).getChild().get(k);
                                        if (editChooseIdList.get(j).getCid().equals(bean.getId())) {
                                            bean.setSelect(true);
                                        }
                                    }
                                }
                            }
                        }

                        // Builds the rows at once, so saved values appear without a tap; with an
                        // empty template no rows are built.
                        if (field.size() > 0 && listdata.size() > 0) {
                            addValueToItem();
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        setmyVisibilitys(false);
                    }
                    break;
                case 2:
                    SpecificationsTiXiBean bean = httpclient.getGson().fromJson(response,
                            new TypeToken<SpecificationsTiXiBean>() {
                            }.getType());
                    // The template drives both the batch grid and every per-row field copy, so its
                    // order is the field order used everywhere else.
                    field = bean.getField();
                    piliangAdapter = new SpecificationsEdit_Adapter(
                            Specifications.this, field, false);
                    piliangNoScrollGridView.setAdapter(piliangAdapter);
                    // Clearing datas and building a fresh row adapter means a reload after SHUAXIN
                    // starts with no rows until addValueToItem runs again.
                    datas.clear();
                    adapters = new SpecificationsEditAdapter(
                            Specifications.this, datas,isEdit);
                    adapters.setNotice(new NoticeListener() {
                        // A row's scan button stores that row's position, then opens the scanner
                        // under TAKE_QR.
                        public void setEdit(int index) {
                            Specifications.this.index = index;
                            Intent intent = new Intent(Specifications.this,
                                    SpecificationsQR.class);
                            startActivityForResult(intent, TAKE_QR);
                        }

                        public void setDelete(int index) {

                        }

                        public void setChecked(int index) {

                        }
                    });
                    listviews.setAdapter(adapters);
                    // Groups are requested only after field is set, so the tag 1 handler can call
                    // addValueToItem.
                    getGuiGe(leimuId);
                    break;


            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Bundle b = data.getExtras();
                    // The scanner returns its text under "result".
                    String scanResult = b.getString("result");
                    // For -1 the text goes into the first batch field's model and the grid is
                    // redrawn. Otherwise it is written straight into the first EditText of that
                    // row's grid view, not into the model, so saveListData picks it up on OK.
                    if (-1 == index) {
                        field.get(0).setValue(scanResult);
                        piliangAdapter.notifyDataSetChanged();
                    } else {
                        View vs = listviews.getChildAt(index);
                        GridView gv = (GridView) vs.findViewById(R.id.gridview);
                        View d = gv.getChildAt(0);
                        EditText et = (EditText) d.findViewById(R.id.editEditText);
                        et.setText(scanResult);
                    }
                    break;
                case 2:
                    // A specification was added; reload the template and, after it, the groups.
                    getJiaGeTiXi();
                    break;
            }
        }
    }

    /**
     * Sends the category id as category_id; the reply arrives in OnMessageResponse as tag 1.
     */
    private void getGuiGe(String uid) {
        String paiXu[] = {"category_id"};
        String[] fl = {uid};
        // getCanshuPaixu turns the parallel key and value arrays into the request parameters.
        String canshuPaixu = httpclient.getCanshuPaixu(paiXu, fl);
        httpclient.httppost(Common.FENLEIGUIGE, canshuPaixu, true, 1);
    }

    /**
     * Sends sell_type from the extras and operate_type "edit" or "add" from isEdit; the reply
     * arrives as tag 2.
     */
    private void getJiaGeTiXi() {
        String type = "";
        if (isEdit) {
            type = "edit";
        } else {
            type = "add";
        }
        String[] key = {"sell_type", "operate_type"};
        String[] value = {sell_type, type};
        String canshuPaixu = httpclient.getCanshuPaixu(key, value);
        httpclient.httppost(Common.GETJIAGETIXI, canshuPaixu, true, 2);
    }

    /**
     * Reads the typed values from the row views, not from datas: row i is taken as the i-th child
     * of listviews and field j as the j-th child of its grid. An empty field whose require is "1"
     * stops with a toast naming it. Values are trimmed, and no rows at all gives a toast and
     * false.
     */
    private boolean saveListData() {
        editlist.clear();

        for (int i = 0, m = datas.size(); i < m; i++) {
            View vs = listviews.getChildAt(i);
            GridView gv = (GridView) vs.findViewById(R.id.gridview);
            List<String> fs = new ArrayList<String>();

            for (int j = 0, n = field.size(); j < n; j++) {
                EditText et = (EditText) gv.getChildAt(j).findViewById(
                        R.id.editEditText);
                // 不能为空字段
                if ((TextUtils.isEmpty(et.getText().toString().trim()) && ("1"
                        .equals(field.get(j).getRequire())))) {
                    toast(field.get(j).getName() + "未填写！");
                    return false;
                }
                fs.add(et.getText().toString().trim());
            }
            editlist.add(fs);
        }
        if (editlist.size() == 0) {
            toast("信息不能为空！");
            return false;
        }
        return true;
    }
}
