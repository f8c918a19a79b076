/*
 * Shows an order confirmation screen, submits the order and then hands off to payment. initData
 * reads nums and ext_ids from the intent and posts them together with address_id.
 * OnMessageResponse switches on the request code given to each httppost, then fills the views,
 * loads or asks for an address, or opens PaymentOptions. Address changes come back through
 * onActivityResult, which stores address_id and reposts the same request. address_id is therefore
 * the shared state that every request and the final submit depend on, and order() refuses to
 * submit while it is null or empty.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.invoice.bean.InvoiceBean;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products_wuliu;
import com.welvozo.app.mall.bean.ConfirmOrdersBean;
import com.welvozo.app.mall.bean.ConfirmZhongOrderBean;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.beans.AddressBean;
import com.welvozo.app.my.beans.PayOrderBean;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements BusinessResponse so the OkHttps client built in initData can deliver each reply to
 * OnMessageResponse, and OnClickListener for the submit button, the address row and the privacy
 * box.
 */
public class ConfirmZhongOrderActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
    TitleBarView titleBarView;
    TextView name;
    TextView phone;
    TextView dizhi;
    LinearLayout dizhionclick;
    TextView productPrice;
    TextView productContent;
    TextView peisongfangshi;
    LinearLayout peisongfangshiLin;

    TextView nameTextView;
    TextView dizhiTextView;
    TextView huanyizhanTextView;
    LinearLayout zitiLinearLayout;

    EditText liuyan;
    TextView totalNum;
    TextView biaozhi;
    TextView hejijine;
    TextView xiaoshu;
    LinearLayout chat;

    CheckBox c_is_private;
    TextView biaozhi2;
    TextView allmoney;
    TextView xiaoshu2;
    Button go;

    private Intent intent;
    private BottomSheet.Builder mBuilder;
    private int myposition;
    /**
     * Items parsed from the latest order reply; the list is cleared and refilled on each reply,
     * and setdata reads only its first entry.
     */
    private List<ConfirmZhongOrderBean.ListBean> allitem =new ArrayList<>();
    private OkHttps httpclient;
    private ConfirmZhongOrderBean alldata;
    private List<ConfirmOrderBean_list_products_wuliu> wuliu=new ArrayList<>();//物流信息
    /**
     * Address sent with every order request and required by order(); it starts empty and is
     * replaced from the order reply, the address chooser or the default-address reply.
     */
    private String address_id="";
    private String ext;
    /**
     * Sent as "1" while the privacy box is checked and as "0" otherwise; onClick keeps it in step
     * with the box.
     */
    private String is_private="0";
    /**
     * Request codes for startActivityForResult, read only in onActivityResult; they share the
     * values 1 and 2 with the REQUSET_ codes, but those go to OnMessageResponse, so the two sets
     * never meet.
     */
    private final int TAKE_PICTURES = 1;
    private final int TAKE_MOREN = 2;
    private String ext_ids;
    private String nums;
    private InvoiceBean invoiceBean;
    private int type=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        type=getIntent().getIntExtra("type",0);
        setView(R.layout.activity_confirmorder_zhong);
    }

    @Override
    protected void initView() {
        super.initView();
        // ButterKnife.bind fills every view field through ConfirmZhongOrderActivity_ViewBinding,
        // so the listener on go can only be set after this call.
        ButterKnife.bind(this);
        go.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        // nums and ext_ids come unchanged from the starting intent and are sent with both the
        // order request and the submit.
        nums=intent.getStringExtra("nums");
        ext_ids =intent.getStringExtra("ext_ids");

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        dizhionclick.setOnClickListener(this);
        c_is_private=findViewById(R.id.is_private);
        c_is_private.setOnClickListener(this);
        // The client is created and this activity registered before getData, because getData posts
        // through it and its reply arrives in OnMessageResponse.
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        getData();
    }

    /**
     * Posts nums, ext_ids and the current address_id; the reply, tagged REQUSET_ZHONGDINGDAN,
     * reloads the items and prices. It is called again whenever address_id changes.
     */
    private void getData() {
        String [] keys={"nums","ext_ids","address_id"};
        String [] values={nums, ext_ids, address_id};
        httpclient.httppost(Common.ZHONGDINGDAN, httpclient.getCanshuPaixu(keys,values).toString(),true,REQUSET_ZHONGDINGDAN);
    }

    /**
     * Tags passed to httppost and returned as what in OnMessageResponse to tell the four requests
     * apart.
     */
    private final int REQUSET_ZHONGDINGDAN=1;
    private final int REQUSET_ZHONGDINGDANTIJIAO=2;
    private final int REQUSET_GETADDRESSDATA=3;//通过地址id获取地址信息
    private final int REQUSET_GETMORENADDRESSDATA=4;//获取地址信息

    @Override
    public void OnMessageResponse(int what, final String result) {
        // A null result counts as a failed request: the order case then closes the screen, while
        // the other cases leave the views as they are.
        switch (what){
            case REQUSET_GETMORENADDRESSDATA:
                if(result!=null) {
                    // A reply that is not a JSON object is taken as no default address, so
                    // placeholders are shown and address_id is cleared before the order is
                    // reloaded.
                    if (result.trim().startsWith("{")){
                        AddressBean address = httpclient.getGson().fromJson(result,new TypeToken<AddressBean>(){}.getType());
                        name.setText(address.getName());
                        phone.setText(address.getMobile());
                        dizhi.setText(getString(R.string.order_rec_addr)+address.getProvince()+"-"+address.getCity()+"-"+address.getCounty()+"-"+address.getTown()+"-"+address.getDetail());
                        address_id=address.getId();
                    }else {
                        name.setText(getString(R.string.mall_149));
                        phone.setText(getString(R.string.mall_150));
                        dizhi.setText(getString(R.string.order_rec_addr)+""+getString(R.string.mall_150));
                        address_id="";
                    }
                    // Reloads the order with the new address_id so the items and the need_address
                    // check match it.
                    getData();
                }
                break;
            case REQUSET_ZHONGDINGDAN:
                if(result!=null){
                    allitem.clear();
                    alldata = httpclient.getGson().fromJson(result,new TypeToken<ConfirmZhongOrderBean>(){}.getType());
                    allitem.addAll(alldata.getList());
                    // The reply supplies address_id and overwrites whatever was held, including an
                    // id picked earlier in the chooser.
                    address_id=alldata.getAddress_id();
                    setdata();
                    // An address is looked up only when need_address is 1. With a null id the user
                    // is asked to add one, and the return from the address page arrives as
                    // TAKE_MOREN.
                    if(alldata.getNeed_address()==1){
                        if (address_id==null) {
                            final MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.noaddress));
                            dialog.show();
                            dialog.setonclick(new MyAlertDialog.Onclick() {
                                @Override
                                public void Yes() {
                                    dialog.dismiss();
                                    intent = ActivityRouter.getIntent(ConfirmZhongOrderActivity.this, "com.welvozo.app.my.Address");
                                    startActivityForResult(intent,TAKE_MOREN);
                                }

                                @Override
                                public void No() {
                                    dialog.dismiss();
                                }
                            });

                        }else {
                            // With an id present, its details are fetched for display; that reply
                            // does not change address_id itself.
                            addressdata();
                        }
                    }
                }else {
                    finish();
                }
                break;
            case REQUSET_ZHONGDINGDANTIJIAO:
                if(result!=null){
                    ConfirmOrdersBean confirmOrdersBean = httpclient.getGson().fromJson(result,new TypeToken<ConfirmOrdersBean>(){}.getType());
                    intent=new Intent(this, PaymentOptions.class);
                    intent.putExtra("id",confirmOrdersBean.getOrder_id());
                    // allmoney holds the integer part and xiaoshu the dot and decimals set in
                    // setdata, so both are joined to pass the full amount.
                    intent.putExtra("money", allmoney.getText().toString()+xiaoshu.getText().toString());
                    intent.putExtra("orderType", "collect_orders");
                    intent.putExtra(PaymentOptions.KEY_PARAMS_FROM_PAGE, PaymentOptions.FROM_PAGE_ZHONGCHOU);
                    startActivity(intent);
                    finish();
                }
                break;
            case REQUSET_GETADDRESSDATA:
                if(result!=null){//有地址信息就把数据显示在相应控件上
                    AddressBean address = httpclient.getGson().fromJson(result,new TypeToken<AddressBean>(){}.getType());
                    name.setText(address.getName());
                    phone.setText(address.getMobile());
                    dizhi.setText(getString(R.string.order_rec_addr)+address.getProvince()+"-"+address.getCity()+"-"+address.getCounty()+"-"+address.getTown()+"-"+address.getDetail());
                }
                break;
        }
    }

    private void setdata(){
        // Expects at least one item; with an empty list, get(0) throws IndexOutOfBoundsException.
        ConfirmZhongOrderBean.ListBean data = allitem.get(0);
        totalNum.setText(""+data.getTotal_num());

        productPrice.setText(data.getSymbol_price()+data.getCollect_price());

        productContent.setText("回报内容：非常感谢您的支持，您将以"+data.getCollect_price()+"元的价格获得档位"+nums+"个。");

        if(alldata.getNeed_address()==1){
            dizhionclick.setVisibility(View.VISIBLE);
            peisongfangshiLin.setVisibility(View.VISIBLE);
        }
        String    price =data.getCollect_price();
        // Rounding to two places always leaves a dot to split on. For example, "12.5" becomes
        // "12.50", i is 2, a is "12" and b is ".50"; "3" gives "3" and ".00". A non-numeric price
        // makes the BigDecimal constructor throw NumberFormatException.
        String price2  = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString();//取2位小数展示
        int i = price2.indexOf(".");
        String a = price2.substring(0,i);
        String b = price2.substring(i, price2.length());

        // Both price rows show the same collect price split as above, each with the currency
        // symbol beside it.
        hejijine.setText(a);
        xiaoshu2.setText(b);
        biaozhi2.setText(data.getSymbol_price());
        biaozhi.setText(data.getSymbol_price());
        allmoney.setText(a);
        xiaoshu.setText(b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case TAKE_PICTURES:
                // On RESULT_OK the chooser must return extras, or getExtras() is null.
                if (RESULT_OK == resultCode) {
                    String id=data.getExtras().getString("id");//Externs是Bundle对象
                    // An empty id from the chooser means no address is selected, so placeholders
                    // are shown and the order is not reloaded.
                    if("".equals(id)){
                        name.setText(getString(R.string.mall_153));
                        phone.setText(getString(R.string.mall_154));
                        dizhi.setText(getString(R.string.noaddress)+getString(R.string.mall_150));
                        address_id="";
                    }else{
                        address_id=id;
                        getData();
                    }
                }
                break;
            // Handled for any result code, so returning from the address page, even without
            // saving, refetches the default address.
            case TAKE_MOREN:
                getaddress();
                break;
        }
    }

    /**
     * Posts a request with no keys of its own for the default address; the reply comes back as
     * REQUSET_GETMORENADDRESSDATA.
     */
    private void getaddress() {
        httpclient.httppost(Common.GETMORENDIZHI, httpclient.getCanshuPaixu(),true,REQUSET_GETMORENADDRESSDATA);
    }

    /**
     * Looks up the address whose id is address_id; the reply only fills the name, phone and
     * address views.
     */
    private void addressdata() {
        String [] keys={"id"};
        String [] values={address_id};
        httpclient.httppost(Common.GETDIZHI, httpclient.getCanshuPaixu(keys,values),true,REQUSET_GETADDRESSDATA);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.go) {
            //提交订单
            order();
        } else if (viewId == R.id.dizhionclick) {
            // The current id goes along as selectAddressID, and the chooser's answer returns as
            // TAKE_PICTURES.
            intent=new Intent(this, ChoiceAddress.class);
            intent.putExtra("selectAddressID", address_id);
            startActivityForResult(intent,TAKE_PICTURES);
        } else if (viewId == R.id.is_private) {
            if(c_is_private.isChecked()){
                is_private="1";
            }else{
                is_private="0";
            }
        }
    }

    private  void order(){
        // Without an address, only a prompt is shown and nothing is posted.
        if(address_id ==null||"".equals(address_id)){
            toast(getString(R.string.checkadd_tishi));
        }else{
            Map<String,String>  hongbaos = new HashMap<>();
            Map<String,String>  logtype = new HashMap<>();
            Map<String,String>  logtype_duid = new HashMap<>();
            PayOrderBean payOrderBean=new PayOrderBean();
            payOrderBean.op_ids = ext_ids;
            payOrderBean.num = nums;
            payOrderBean.address_id = address_id;
            payOrderBean.logtype = logtype;
            if(logtype_duid.size()>0){
                payOrderBean.logtype_duid = logtype_duid;
            }
            payOrderBean.is_private = is_private;

            // is_invoice is "1" exactly when invoiceBean is set, and only then are the invoice
            // fields copied into the request.
            if(invoiceBean!=null){
                payOrderBean.is_invoice = "1";
            }else{
                payOrderBean.is_invoice = "0";
            }
            if(invoiceBean!=null){
                payOrderBean.type = invoiceBean.type+"";
                payOrderBean.header = invoiceBean.header;
                payOrderBean.tax_no = invoiceBean.tax_no;
                payOrderBean.bank_name = invoiceBean.bank_name;
                payOrderBean.bank_account = invoiceBean.bank_account;
                payOrderBean.license_address = invoiceBean.license_address;
                payOrderBean.company_phone = invoiceBean.company_phone;
            }
            Log.i("ConfirmZhongOrder",httpclient.getCanshuPaixu(payOrderBean));
            // The reply, tagged REQUSET_ZHONGDINGDANTIJIAO, opens payment and closes this screen.
            httpclient.httppost(Common.ZHONGDINGDANTIJIAO,httpclient.getCanshuPaixu(payOrderBean),true,REQUSET_ZHONGDINGDANTIJIAO);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that replies still in flight no longer reach this finished activity.
        httpclient.removeResponseListener(this);
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

}
