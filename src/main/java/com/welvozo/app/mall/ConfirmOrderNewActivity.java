/*
 * Shows an order confirmation screen for the items passed in through the intent, asks the server
 * for a preview of the order, and then submits the order and opens the payment screen. The flow
 * starts in getData, which posts a preview request (what code 1). Its response fills the shared
 * allitem list that the adapter draws, the totals, and the header address. Address lookups use
 * what codes 3 and 4, and the child screens report back through onActivityResult under request
 * codes 1 to 4. order() rebuilds ids, quantities and delivery choices from allitem into a
 * PayOrderBean posted as what code 2, whose response id goes to PaymentOptions. The field type
 * picks between the nums/ext_ids parameters and the wholesale id/ext parameters, both for the
 * preview and for the submit.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.view.SimpleListDialog;
import com.welvozo.app.invoice.EnterInvoiceActivity;
import com.welvozo.app.invoice.bean.InvoiceBean;
import com.welvozo.app.mall.adapter.ConfirmOrderNewAdapter;
import com.welvozo.app.mall.bean.ConfirmOrderBean;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products_delivery_list;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products_product_list;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products_wuliu;
import com.welvozo.app.mall.bean.PushWholesale;
import com.welvozo.app.mall.bean.SinceBean;
import com.welvozo.app.mall.bean.pushExt;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.beans.AddressBean;
import com.welvozo.app.my.beans.PayOrderBean;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新确认订单
 */

public class ConfirmOrderNewActivity extends BaseActivity implements
        View.OnClickListener, BusinessResponse {
    private TitleBarView titleBarView;
    private ListView listview;
    private ConfirmOrderNewAdapter adapter;
    private Intent intent;
    /**
     * The same list instance is handed to the adapter, so OnMessageResponse clears and refills it
     * in place and then calls notifyDataSetChanged instead of replacing the reference.
     */
    private List<ConfirmOrderBean_list_products> allitem = new ArrayList<>();
    /**
     * An empty string means no address is chosen; it can also become null when the preview
     * response carries no address id. order() refuses to submit in both cases.
     */
    private String address_id = "";
    private TextView allmoney;
    private OkHttps httpclient;
    /**
     * Sent as is_private, either "0" or "1", and kept in step with the footer checkbox by onClick.
     */
    private String is_private = "0";
    private TextView name, phone, dizhi;
    /**
     * Both are comma-separated lists. They are read from the intent for types 0, 2 and 3, and
     * order() rebuilds them from the current allitem before each submit.
     */
    private String nums, ext_ids;
    private TextView xiaoshu;
    private TextView biaozhi;
    private CheckBox c_is_private;

    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on these four values.
     */
    private final int TAKE_PICTURES = 1;//选择地址
    private final int TAKE_MOREN = 2;//设置默认地址
    private final int TAKE_PICTURE = 3;//选择自提点
    private final int TAKE_INVOICE = 4; // 发票

    private String productid;
    private int type = 0;// 1代表订货采购
    private String ext;


    private RelativeLayout invoice_rel;
    private TextView text_invoice;

    /**
     * Index into allitem of the group whose pickup point is being chosen. The TAKE_PICTURE result
     * is written back to this index, so it must be set before the Since screen is started.
     */
    private int myposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // type has to be known before initData and getData run, because both branch on it to
        // decide which extras to read and which parameters to send.
        type = getIntent().getIntExtra("type", 0);
        setView(R.layout.activity_confirmorder_new);

    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = findViewById(R.id.listview);
        findViewById(R.id.go).setOnClickListener(this);
        allmoney = findViewById(R.id.allmoney);
        xiaoshu = findViewById(R.id.xiaoshu);
        biaozhi = findViewById(R.id.biaozhi);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        // Types 0, 2 and 3 carry cart-style ids and quantities. Every other type carries one
        // product id plus a JSON ext list that getData and order() turn into a PushWholesale.
        if (type == 0 || type == 2 || type == 3) {
            nums = intent.getStringExtra("nums");
            ext_ids = intent.getStringExtra("ext_ids");
        } else {
            productid = intent.getStringExtra("id");
            ext = intent.getStringExtra("ext");
        }

        titleBarView
                .setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
                    @Override
                    public void rightClick() {
                    }

                    @Override
                    public void leftClick() {
                        finish();
                    }
                });

        // The header holds the receiver name, phone and address text, and a clickable row that
        // opens ChoiceAddress. The footer holds the private checkbox and the invoice row.
        LayoutInflater inflater = LayoutInflater.from(this);
        View head_view = inflater.inflate(R.layout.confirmorder_head_new,
                null);
        name = (TextView) head_view.findViewById(R.id.name);
        phone = (TextView) head_view.findViewById(R.id.phone);
        dizhi = (TextView) head_view.findViewById(R.id.dizhi);
        head_view.findViewById(R.id.dizhionclick).setOnClickListener(this);
        listview.addHeaderView(head_view);

        View foot_view = inflater.inflate(R.layout.confirmorder_foot_new,
                null);
        c_is_private = (CheckBox) foot_view.findViewById(R.id.is_private);

        invoice_rel = (RelativeLayout) foot_view.findViewById(R.id.invoice_rel);
        text_invoice = (TextView) foot_view.findViewById(R.id.invoice_type);

        c_is_private.setOnClickListener(this);
        listview.addFooterView(foot_view);
        adapter = new ConfirmOrderNewAdapter(ConfirmOrderNewActivity.this,
                allitem);
        // The adapter calls setChecked with a group position to choose a pickup point. The request
        // is ignored until an address id exists, because the Since screen is given addrid together
        // with the current ids, quantities, the group's supplier id and the uid of its first
        // delivery entry.
        adapter.setSinceListener(new NoticeListener() {
            @Override
            public void setChecked(int vposition) {
                if(TextUtils.isEmpty(address_id)){
                    return;
                }
                myposition = vposition;
                intent = new Intent(ConfirmOrderNewActivity.this,
                        Since.class);
                intent.putExtra("addrid", address_id);
                intent.putExtra("peids", ext_ids);
                intent.putExtra("nums", nums);
                intent.putExtra("suid", allitem.get(vposition).getSupply_id());
                intent.putExtra("duid", allitem.get(vposition).getDelivery_list().get
                        (0).getUid());
                startActivityForResult(intent, TAKE_PICTURE);

            }

            @Override
            public void setEdit(int position) {

            }

            @Override
            public void setDelete(int position) {

            }
        });
        invoice_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出发票选择
                List<String> data = new ArrayList<String>(); // 发票选择
                // The list order matters: index 0 means no invoice and index 1 opens invoice
                // entry, matching the cases in onItemClick below.
                data.add(getString(R.string.bcbkfp));
                data.add(getString(R.string.kfp));
                final SimpleListDialog dialog = new SimpleListDialog(
                        ConfirmOrderNewActivity.this, "", data);
                dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        switch (arg2) {
                            case 0: // 不开发票
                                // Clearing invoiceBean is what makes order() send is_invoice "0"
                                // and leave out every invoice field.
                                invoiceBean = null;
                                text_invoice.setText(R.string.bcbkfp);

                                break;
                            case 1: // 开发票
                                intent = new Intent(ConfirmOrderNewActivity.this,
                                        EnterInvoiceActivity.class);
                                startActivityForResult(intent, TAKE_INVOICE);
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        listview.setAdapter(adapter);
        // The client reports every response to OnMessageResponse. The final int of each httppost
        // call is the what code that tells the replies apart.
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        // The first preview is sent with whatever address_id holds; it starts empty, so the
        // server's reply supplies the address id used from then on.
        getData();

    }

    private void getData() {
        String[] key;
        String[] value;
        // For type 1 the parameters are preview_name "wholesale", a params value holding the JSON
        // of a PushWholesale built from the ext list and productid, and the address id.
        if (type == 1) {
            PushWholesale pw = new PushWholesale();
            Gson gson = new Gson();
            List<pushExt> plist = (List<pushExt>) gson.fromJson(ext, new
                    TypeToken<List<pushExt>>() {
                    }.getType());
            pw.setExt(plist);
            pw.setId(productid);
            key = new String[]{"preview_name", "params", "address_id"};
            value = new String[]{"wholesale", new Gson().toJson(pw), address_id};
        } else if (type == 3) {
            // Type 3 sends the same fields as the default branch plus purchaseType "shareOrder".
            // Every other type falls through to the plain nums/ext_ids/address_id form.
            key = new String[]{"nums", "ext_ids", "address_id", "purchaseType"};
            value = new String[]{nums, ext_ids, address_id, "shareOrder"};
        } else {
            key = new String[]{"nums", "ext_ids", "address_id"};
            value = new String[]{nums, ext_ids, address_id};
        }

        // The key and value arrays are paired by index, so both must keep the same length and
        // order. The response arrives as what code 1.
        httpclient.httppost(Common.DINGDAN,
                httpclient.getCanshuPaixu(key, value).toString(),
                true, 1);
    }


    @Override
    public void OnMessageResponse(int what, String json) {
        switch (what) {
            // Preview reply. A null body closes the screen. Otherwise the product groups, currency
            // symbol, address id, totals and invoice row are all refreshed from this one response.
            case 1:

                if (json != null) {
                    allitem.clear();
                    ConfirmOrderBean t = httpclient.getGson().fromJson(json,
                            new TypeToken<ConfirmOrderBean>() {
                            }.getType());
                    allitem.addAll(t.getList().getProducts());
                    biaozhi.setText(getSymbolPrice(t.getList()));
                    address_id = t.getAddress_id();
                    setdata(t.getList());
                    adapter.notifyDataSetChanged();
                    // With no address on file, a dialog offers to open the address screen under
                    // TAKE_MOREN, whose result triggers a default-address fetch. Otherwise
                    // addressdata loads the details for the header.
                    if (address_id == null) {
                        final MyAlertDialog dialog = new MyAlertDialog(
                                ConfirmOrderNewActivity.this,
                                getString(R.string.noaddress));
                        dialog.show();
                        dialog.setonclick(new MyAlertDialog.Onclick() {

                            @Override
                            public void Yes() {
                                dialog.dismiss();
                                intent = ActivityRouter.getIntent(
                                        ConfirmOrderNewActivity.this, "com.welvozo.app.my.Address");
                                startActivityForResult(intent,
                                        TAKE_MOREN);
                            }

                            @Override
                            public void No() {

                                dialog.dismiss();

                            }
                        });
                    } else {
                        addressdata();

                    }

                    // The invoice row is hidden only when is_can_invoice is exactly 0; any other
                    // value shows it.
                    if (t.getIs_can_invoice() == 0) {
                        invoice_rel.setVisibility(View.GONE);
                    } else {
                        invoice_rel.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.finish();

                }
                break;
            // Submit reply. The body is taken as the order id and passed to PaymentOptions with
            // the displayed amount, and this screen then finishes.
            case 2:
                if (json != null) {
                    intent = new Intent(ConfirmOrderNewActivity.this,
                            PaymentOptions.class);
                    intent.putExtra("id", json);
                    intent.putExtra("money", allmoney.getText().toString());
                    // These lists are filled by order(). For example, if both supplier groups
                    // selected logistics id "4", hasNoSendProduct has two entries and senProduct
                    // none, so noSendProduct is set. One group using any other logistics id keeps
                    // the flag off.
                    if (hasNoSendProduct.size() > 0 && senProduct.size() == 0) {//全部无需普通配送
                        intent.putExtra("noSendProduct", true);
                    }
                    startActivity(intent);
                    ConfirmOrderNewActivity.this.finish();
                }
                break;
            // Address detail reply for addressdata. It only fills the header texts and leaves
            // address_id as it is.
            case 3:
                if (json != null) {
                    AddressBean t = httpclient.getGson().fromJson(json,
                            new TypeToken<AddressBean>() {
                            }.getType());
                    name.setText(t.getName());
                    phone.setText(t.getMobile());
                    dizhi.setText(getString(R.string.order_rec_addr)
                            + t.getProvince() + "-" + t.getCity() + "-"
                            + t.getCounty() + "-" + t.getTown() + "-"
                            + t.getDetail());
                    adapter.notifyDataSetChanged();
                }
                break;
            // Default-address reply. A body starting with "{" is parsed as an AddressBean and its
            // id is adopted. Anything else is treated as no default, so placeholder texts are
            // shown and address_id is emptied.
            case 4:
                if (json != null) {

                    if (json.trim().startsWith("{")) {
                        AddressBean t = httpclient.getGson().fromJson(json,
                                new TypeToken<AddressBean>() {
                                }.getType());
                        name.setText(t.getName());
                        phone.setText(t.getMobile());
                        dizhi.setText(getString(R.string.order_rec_addr)
                                + t.getProvince() + "-" + t.getCity() + "-"
                                + t.getCounty() + "-" + t.getTown() + "-"
                                + t.getDetail());

                        address_id = t.getId();

                    } else {
                        name.setText(getString(R.string.mall_149));
                        phone.setText(getString(R.string.mall_150));
                        dizhi.setText(getString(R.string.order_rec_addr)
                                + getString(R.string.mall_150));
                        address_id = "";

                    }
                    // The preview is re-requested in both branches so prices and delivery options
                    // match the new address.
                    getData();

                }

                break;
        }

    }

    /**
     * Takes the symbol_price of the first product in the first delivery entry of the first group.
     * It falls back to a single space when any level is null or empty, so the label never receives
     * null from this method.
     */
    private String getSymbolPrice(ConfirmOrderBean_list list) {
        if (list == null || list.getProducts() == null || list.getProducts()
                .size() == 0) {
            return " ";
        }
        ConfirmOrderBean_list_products item = list.getProducts().get(0);
        if (item != null && item.getDelivery_list() != null
                && item.getDelivery_list().size() > 0 && item.getDelivery_list
                ().get(0) != null && item.getDelivery_list().get(0)
                .getProduct_list() != null && item.getDelivery_list().get(0)
                .getProduct_list().size() > 0) {
            return item.getDelivery_list().get(0).getProduct_list().get(0)
                    .getSymbol_price();
        }
        return " ";
    }

    // 设置总价
    private void setdata(ConfirmOrderBean_list t) {
        // Adds freight total and product total as BigDecimal, so cent values are summed without
        // binary floating-point error before rounding.
        BigDecimal allyunfeineed = new BigDecimal(t.getYunfei_total());
        BigDecimal allproductneed = new BigDecimal(t.getSell_price_total());
        BigDecimal allneed = allyunfeineed.add(allproductneed);

        // When a positive score total is present, the separate symbol and decimal views are hidden
        // and everything goes into allmoney. For example, a score of 100 with a sum of 5.5
        // displays the score label, 100, then "  ¥5.50". With a sum of 0 only the score part
        // appears.
        if (!TextUtils.isEmpty(t.getScore_total()) && Double.parseDouble(t.getScore_total()) > 0) {
            biaozhi.setVisibility(View.GONE);
            xiaoshu.setVisibility(View.GONE);
            if (allneed.doubleValue() > 0) {
                allmoney.setText(getString(R.string.mall_sorce) + t.getScore_total()
                        + "  ¥" + allneed.setScale(2, allneed.ROUND_HALF_UP).toPlainString());
            } else {
                allmoney.setText(getString(R.string.mall_sorce) + t.getScore_total());
            }
        } else {

            // setScale(2) makes toPlainString always contain a dot, so indexOf never returns -1
            // here. For example, 12.345 rounds half-up to "12.35", which is split into "12" for
            // allmoney and ".35" for xiaoshu.
            String s = allneed.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();

            int index = s.indexOf(".");

            String a = s.substring(0, index);
            String b = s.substring(index, s.length());
            allmoney.setText(a);
            xiaoshu.setText(b);
        }


    }

    /**
     * A null value means no invoice. A non-null value supplies the invoice fields copied into the
     * submit request.
     */
    private InvoiceBean invoiceBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Address picker result. An empty id means the chosen address is gone, so placeholders
            // are shown and no new preview is sent. Any other id is adopted and the preview is
            // reloaded.
            case TAKE_PICTURES:
                if (RESULT_OK == resultCode) {
                    String t = data.getExtras().getString("id");
                    if ("".equals(t)) {
                        name.setText(getString(R.string.mall_153));
                        phone.setText(getString(R.string.mall_154));
                        dizhi.setText(getString(R.string.noaddress)
                                + getString(R.string.mall_150));
                        address_id = "";
                    } else {
                        address_id = t;
                        getData();
                    }

                }
                break;
            // This runs whatever the result code is. It asks the server for the default address,
            // which arrives as what code 4 and then reloads the preview.
            case TAKE_MOREN:

                getaddress();
                break;
            // The pickup point goes onto the group at myposition; a cancelled pick clears it.
            // order() reads it back through getZiti when building logtype_duid.
            case TAKE_PICTURE:
                if (RESULT_OK == resultCode) {
                    LogUtil.d("zhaojihao", "设置自提返回");
                    Bundle bundle = data.getExtras();
                    SinceBean bean = (SinceBean) bundle
                            .getSerializable("data");
                    allitem.get(myposition).setZiti(bean);
                } else {
                    LogUtil.d("zhaojihao", "设置自提失败");
                    allitem.get(myposition).setZiti(null);
                }
                adapter.notifyDataSetChanged();
                break;
            case TAKE_INVOICE:
                // Only a returned InvoiceBean switches the row to the invoice text; a cancel or
                // empty result resets it to no invoice.
                if (data != null && data.getSerializableExtra("data") != null) {
                    invoiceBean = (InvoiceBean) data
                            .getSerializableExtra("data");
                    text_invoice.setText(R.string.kfp);
                } else {
                    invoiceBean = null;
                    text_invoice.setText(R.string.bcbkfp);
                }
                break;

        }
    }

    // 获取默认地址
    private void getaddress() {
        // Sends no extra parameters; the reply is handled as what code 4.
        httpclient.httppost(Common.GETMORENDIZHI,
                httpclient.getCanshuPaixu(), true, 4);
    }

    private void addressdata() {
        // Looks up the current address_id; the reply is handled as what code 3 and only fills the
        // header.
        String[] key = {"id"};
        String[] value = {address_id};
        httpclient.httppost(Common.GETDIZHI,
                httpclient.getCanshuPaixu(key, value), true, 3);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.go) {
            order();
        } else if (id == R.id.dizhionclick) {
            intent = new Intent(ConfirmOrderNewActivity.this,
                    ChoiceAddress.class);
            // The current id is passed so the picker can mark it. The picked id comes back under
            // TAKE_PICTURES.
            intent.putExtra("selectAddressID", address_id);

            startActivityForResult(intent,
                    TAKE_PICTURES);
        } else if (id == R.id.is_private) {
            // Reads the state after the click has toggled it, so is_private always matches the
            // visible checkbox.
            if (c_is_private.isChecked()) {
                is_private = "1";
            } else {
                is_private = "0";
            }
        }

    }

    private List<String> hasNoSendProduct = new ArrayList<>();//无需要普通配送的产品
    private List<String> senProduct = new ArrayList<>();//有需要普通配送的产品

    private void order() {
        if (address_id == null || "".equals(address_id)) {
            toast(getString(R.string.checkadd_tishi));

        } else {
            // Everything is rebuilt from allitem on each press, so edits made in the adapter since
            // the preview are included, and a second press does not double the lists.
            ext_ids = "";
            nums = "";
            hasNoSendProduct.clear();
            senProduct.clear();

            // logtype 物流形式 key是supply_id value
            // 是配送方uid到物流ID的映射
            Map<String, String> desc = new HashMap<String, String>();
            Map logtype = new HashMap();
            Map set_user_ids = new HashMap();
            int u = allitem.size();
            // Only the first delivery entry of each supplier group is read, for its product list,
            // its logistics options and its uid.
            for (int i = 0; i < u; i++) {
                List<ConfirmOrderBean_list_products_product_list> tempitem = allitem
                        .get(i).getDelivery_list().get(0).getProduct_list();
                int e = tempitem.size();
                for (int j = 0; j < e; j++) {
                    // Each id and quantity is followed by a comma. For example, ids 11 and 12 with
                    // quantities 2 and 1 give "11,12," and "2,1,", and the trailing comma is cut
                    // off further down.
                    ext_ids += tempitem.get(j).getProduct_ext_id() + ",";
                    nums += tempitem.get(j).getTotal_num() + ",";

                }
                List<ConfirmOrderBean_list_products_wuliu> logis_type = allitem
                        .get(i).getDelivery_list().get(0).getLogis_type();
                if (logis_type != null && logis_type.size() > 0) {
                    for (int i1 = 0; i1 < logis_type.size(); i1++) {
                        // Each selected option writes a fresh uid-to-logistics map under the
                        // supplier id. If several options were selected, the last one replaces the
                        // earlier ones in logtype.
                        if (logis_type.get(i1).isselect()) {
                            Map<String, String> m = new HashMap<String, String>();
                            m.put(allitem.get(i).getDelivery_list().get(0)
                                    .getUid(), logis_type.get(i1)
                                    .getLogis_id());
                            logtype.put(allitem.get(i).getSupply_id(), m);//key是供应商ID

                            // A pickup point is recorded only for a group that has a selected
                            // logistics option. It maps the delivery uid to the pickup point's
                            // user id, again under the supplier id.
                            if (allitem.get(i).getZiti() != null) {
                                Map<String, String> m2 = new HashMap<String, String>();
                                m2.put(allitem.get(i).getDelivery_list().get
                                        (0).getUid(), allitem.get(i).getZiti()
                                        .getUser_id());
                                set_user_ids.put(allitem.get(i).getSupply_id(),
                                        m2);
                            }

                            // Logistics id "4" is counted as needing no ordinary shipping; every
                            // other selected id counts as shipped. The what code 2 handler reads
                            // these counts.
                            if (!TextUtils.isEmpty(logis_type.get(i1)
                                    .getLogis_id()) && "4".equals(logis_type
                                    .get(i1).getLogis_id())) {//无需普通物流的物流方式
                                hasNoSendProduct.add(logis_type.get(i1)
                                        .getLogis_id());
                            } else {
                                senProduct.add(logis_type.get(i1)
                                        .getLogis_id());
                            }
                        }
                    }
                }
                // 备注 key是supply_id value desc
                desc.put(allitem.get(i).getSupply_id(), allitem.get(i).getDesc
                        ());
            }

            PayOrderBean tijiaoOrder = new PayOrderBean();
            // Wholesale orders send order_name and the JSON wholesale_params in place of op_ids
            // and num, using the same PushWholesale shape as the preview.
            if (type != 0 && type != 2 && type != 3) {
                PushWholesale pw = new PushWholesale();
                Gson gson = new Gson();
                List<pushExt> plist = (List<pushExt>) gson.fromJson(ext, new
                        TypeToken<List<pushExt>>() {
                        }.getType());
                pw.setExt(plist);
                pw.setId(productid);

                tijiaoOrder.order_name = "wholesale";
                tijiaoOrder.wholesale_params = new Gson().toJson(pw);
            } else {
                // Drops the trailing comma appended in the loop above.
                tijiaoOrder.op_ids = ext_ids.substring(0,
                        ext_ids.length() - 1);
                tijiaoOrder.num = nums.substring(0, nums.length() - 1);
            }
            tijiaoOrder.address_id = address_id;
            tijiaoOrder.logtype = logtype;
            // logtype_duid is left unset unless at least one group has a pickup point.
            if (set_user_ids.size() > 0) {//自取点
                tijiaoOrder.logtype_duid = set_user_ids;
            }
            tijiaoOrder.desc = desc;
            tijiaoOrder.is_private = is_private;
            // 是否开发票 0:不开发票，1:开发票,默认为0
            if (invoiceBean != null) {
                tijiaoOrder.is_invoice = "1";
            } else {
                tijiaoOrder.is_invoice = "0";
            }
            if (invoiceBean != null) {
                tijiaoOrder.type = invoiceBean.type + "";
                tijiaoOrder.header = invoiceBean.header;
                tijiaoOrder.tax_no = invoiceBean.tax_no;
                tijiaoOrder.bank_name = invoiceBean.bank_name;
                tijiaoOrder.bank_account = invoiceBean.bank_account;
                tijiaoOrder.license_address = invoiceBean.license_address;
                tijiaoOrder.company_phone = invoiceBean.company_phone;
            }
            // The serialized parameters are logged. They are then built again from the same bean
            // and posted, and the reply is handled as what code 2.
            String buffer = httpclient.getCanshuPaixu(tijiaoOrder);
            Log.i("xucc", buffer);
            httpclient.httppost(Common.DINGDANTIJIAO,
                    httpclient.getCanshuPaixu(tijiaoOrder), true, 2);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the client, matching the addResponseListener call in initData.
        httpclient.removeResponseListener(this);
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }
}
