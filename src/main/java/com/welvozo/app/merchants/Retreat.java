/*
 * Shows a seller's refund summary and acts as the entry point to the refund lists. Each tapped
 * category opens RetreatList with a fixed status string and a localized title, and tapping the
 * latest-refund time opens Auditing. On every onResume, getData posts to REFUNDINFO with request
 * flag 1. The OkHttps client that initData creates and registers returns that reply to
 * OnMessageResponse, which parses it into Retreatbean and fills the pending count and the
 * latest-refund row. getData uses httpclient, so initData must have run before the first onResume.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.beans.Retreatbean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;

public class Retreat extends BaseActivity implements View.OnClickListener,BusinessResponse {
    /**
     * Created in initData with this activity as its response listener, so replies to the flag 1
     * request come back through OnMessageResponse.
     */
    private OkHttps httpclient;
    /**
     * Each onClick branch overwrites this field before launching, so it only ever holds the most
     * recently built Intent.
     */
    private Intent intent;
    private TextView numTextView;
    private TextView timeTextView;
    /**
     * Row holding the latest refund's time and type; OnMessageResponse shows or hides it on every
     * reply it parses.
     */
    private LinearLayout zuijinLinearLayout;
    private TextView typeTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewNoBg(R.layout.activity_retreat);
        Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.default_theme_color));
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.fahuo).setOnClickListener(this);
        findViewById(R.id.btn_titlebar_left).setOnClickListener(this);
        findViewById(R.id.shouhuo).setOnClickListener(this);
        findViewById(R.id.jujuetuikuan).setOnClickListener(this);
        findViewById(R.id.daishouhuo).setOnClickListener(this);
        findViewById(R.id.pingzheng).setOnClickListener(this);
        findViewById(R.id.guanbi).setOnClickListener(this);
        findViewById(R.id.kefu).setOnClickListener(this);
        findViewById(R.id.quanbu).setOnClickListener(this);
        findViewById(R.id.wancheng).setOnClickListener(this);
        findViewById(R.id.tuikuanchenggong).setOnClickListener(this);
        // numTextView both shows the pending count from the summary and, when tapped, opens the
        // waitDeal list.
        numTextView = (TextView) findViewById(R.id.numTextView);
        numTextView.setOnClickListener(this);
        timeTextView = (TextView) findViewById(R.id.timeTextView);
        timeTextView.setOnClickListener(this);
        typeTextView = (TextView) findViewById(R.id.typeTextView);
        zuijinLinearLayout = (LinearLayout) findViewById(R.id.zuijinLinearLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume rather than once means the counts are reloaded after
        // returning from RetreatList or Auditing.
        getData();
    }

    @Override
    protected void initData() {
        super.initData();
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every list branch passes a "title" and a non-null "status" extra, because RetreatList
        // closes itself when "status" is missing.
        int id = v.getId();
        if (id == R.id.fahuo) {//待发货
            intent=new Intent(this,RetreatList.class);
            intent.putExtra("title",getString(R.string.app_string_340));
            intent.putExtra("status","waitSend");
            startActivity(intent);
        } else if (id == R.id.btn_titlebar_left) {
            finish();
        } else if (id == R.id.shouhuo) {
            intent=new Intent(this,RetreatList.class);
            intent.putExtra("title",getString(R.string.app_string_341));
            intent.putExtra("status","confirmRefused");
            startActivity(intent);
        } else if (id == R.id.jujuetuikuan) {//拒绝退款
            intent=new Intent(this,RetreatList.class);
            intent.putExtra("title",getString(R.string.app_string_342));
            intent.putExtra("status","refundRefused");
            startActivity(intent);
        } else if (id == R.id.daishouhuo) {//待收货
            intent=new Intent(this,RetreatList.class);
            intent.putExtra("title",getString(R.string.app_string_343));
            intent.putExtra("status","waitConfirm");
            startActivity(intent);
        } else if (id == R.id.pingzheng) {//凭证
            intent=new Intent(this,RetreatList.class);
            intent.putExtra("title",getString(R.string.app_string_344));
            intent.putExtra("status","waitSay");
            startActivity(intent);
        } else if (id == R.id.guanbi) {//退款关闭
            intent=new Intent(this,RetreatList.class);
            intent.putExtra("title",getString(R.string.app_string_345));
            intent.putExtra("status","closed");
            startActivity(intent);
        } else if (id == R.id.tuikuanchenggong) {//退款成功
            intent=new Intent(this,RetreatList.class);
            intent.putExtra("title",getString(R.string.app_string_346));
            intent.putExtra("status","success");
            startActivity(intent);
        } else if (id == R.id.kefu) {//客服
            intent=new Intent(this,RetreatList.class);
            intent.putExtra("title",getString(R.string.app_string_347));
            intent.putExtra("status","waitCs");
            startActivity(intent);
        } else if (id == R.id.numTextView) {//待处理
            intent=new Intent(this,RetreatList.class);
            intent.putExtra("title",getString(R.string.app_string_348));
            intent.putExtra("status","waitDeal");
            startActivity(intent);
        } else if (id == R.id.quanbu) {//全部
            intent=new Intent(this,RetreatList.class);
            intent.putExtra("title",getString(R.string.me_corder_all));
            // An empty string rather than null, so RetreatList stays open and sends it as the
            // _search_status value.
            intent.putExtra("status","");
            startActivity(intent);
        } else if (id == R.id.wancheng) {//完成
            intent=new Intent(this,RetreatList.class);
            intent.putExtra("title",getString(R.string.app_string_350));
            intent.putExtra("status","completed");
            startActivity(intent);
        } else if (id == R.id.timeTextView) {
            // Opens Auditing with no extras, unlike RetreatList.goEdit, which passes refundid and
            // type.
            intent=new Intent(this,Auditing.class);
            startActivity(intent);
        }
    }

    @Override
    public void OnMessageResponse(int flag,String url) {
        // Other flags and empty bodies are ignored, leaving whatever the screen already shows.
        if (flag==1&&!TextUtils.isEmpty(url)){
            try {
                // Any exception from parsing or from reading the bean below falls into the empty
                // catch, so the previously displayed values stay.
                Retreatbean retreatbean=httpclient.getGson().fromJson(url,new TypeToken<Retreatbean>(){}.getType());
                numTextView.setText(retreatbean.getWait_deal_num());
                // The row is made visible here when the summary carries a last refund and hidden
                // again on a later refresh whose summary has none.
                if (retreatbean.getLast_refund()!=null&&!TextUtils.isEmpty(retreatbean.getLast_refund().getRefund_no())){
                    zuijinLinearLayout.setVisibility(View.VISIBLE);
                    // The row text is the localized prefix string concatenated with the server's
                    // formatted time.
                    timeTextView.setText(getString(R.string.app_string_351)+retreatbean.getLast_refund().getFormat_time());
                    typeTextView.setText(retreatbean.getLast_refund().getRefund_type());
                } else {
                    zuijinLinearLayout.setVisibility(View.GONE);
                }
            }catch (Exception e){

            }
        }
    }
    private void getData() {
        // Sends no extra parameters; flag 1 is how OnMessageResponse recognizes this reply.
        httpclient.httppost(Common.REFUNDINFO, httpclient.getCanshuPaixu(), false, 1);
    }
}
