/*
 * Shows the merchant back office. On start it asks the server for the user's approval state (code
 * 3) and the store images (code 4), and on each resume it asks for the online and offline merchant
 * records (codes 1 and 8). OnMessageResponse routes every reply by its code, and the two merchant
 * records are combined through the type and type2 fields before setState picks which panel to
 * show. When the merchant is approved and enabled, setState requests the daily report (code 2),
 * whose reply fills the header numbers and builds the function grid in setUI. The online and
 * offline application screens report back through onActivityResult, which repeats the merchant
 * checks.
 */
package com.welvozo.app.merchants;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.BusinessAdapter;
import com.welvozo.app.merchants.beans.BusinessColumnBeans;
import com.welvozo.app.merchants.beans.EnterInfoBean;
import com.welvozo.app.merchants.beans.OperationReportBean;
import com.welvozo.app.merchants.beans.StoreSettingsBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.merchants.slidingMenu.SlidingMenu;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家后台
 */
public class BusinessActivity extends BaseActivity implements View.OnClickListener ,BusinessResponse{
    /**
     * Shared by every click handler and callback; each one overwrites it just before calling
     * startActivity.
     */
    private Intent intent;
    private TitleBarView titleBarView;
    private NoDataView no;
    private View yes;
    /**
     * choose_online is the panel for picking an application path; xianxia_lin opens the offline
     * application screen and xianshang_lin the online one.
     */
    private View choose_online, xianxia_lin, xianshang_lin;//选择线上线下

    private GridView gridview;
    private ImageView logoBusiness, fabuimg;
    private OkHttps httpclient;
    /**
     * ruzhudata holds the record that setState and setUI read; ruzhudata2 holds the offline reply
     * (code 8) and replaces ruzhudata whenever it was received.
     */
    private EnterInfoBean ruzhudata,ruzhudata2;
    private TextView nameTextView, dingdanTextView, fangkeTextView, chengjiaoeTextView;

    private BusinessAdapter adapter;
    /**
     * Rebuilt by getColumn on each report reply; its index order must match the switch in the grid
     * click handler.
     */
    private List<BusinessColumnBeans> column;
    private CircularImage img_head_logo;
    /**
     * The APPROVE_STATE values are compared with approveState from the user info reply (code 3);
     * only APPROVE_STATE_OVER lets the withdrawal tile open.
     */
    private final int TYPE_RUZHU = 1;//入住
    private final int APPROVE_STATE_NO = -1;//未开启或信息有误
    private final int APPROVE_STATE_ING =0;//认证中
    private final int APPROVE_STATE_OVER = 1;//认证完成
    private final int APPROVE_STATE_FAIL = 2;//认证失败
    /**
     * Stays APPROVE_STATE_NO until the code 3 reply arrives, so a withdrawal tap before then shows
     * the not-started dialog.
     */
    private int approveState = APPROVE_STATE_NO;
    private View slidingView;
    private SlidingMenu slidingMenu;

    private String[] VIDEO_PERMISSION = {Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};//视频权限
    //线上线下
    private String is_enter_pay = "false";//是否开启线上在线入住条款
    private String enter_pay_number = "0";//入住金额
    private boolean showOfflineShop = true;//判断线下店铺是否需要展示
    /**
     * Read from the canLive extra; when it is 1, getColumn appends two more tiles.
     */
    private int videolive;//是否有视频直播  0    1
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_business);
        // Without the extra, videolive keeps its default of 0.
        if (getIntent() != null && getIntent().hasExtra("canLive")) {
            videolive = getIntent().getIntExtra("canLive", 0);
        }

    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        yes = findViewById(R.id.yes);
        no = (NoDataView) findViewById(R.id.no);
        choose_online = findViewById(R.id.choose_online);
        xianxia_lin = findViewById(R.id.xianxia_lin);
        xianshang_lin = findViewById(R.id.xianshang_lin);
        gridview = (GridView) findViewById(R.id.content_view);
        logoBusiness = (ImageView) findViewById(R.id.business_logo);
        fabuimg = (ImageView) findViewById(R.id.fabuimg);
        fabuimg.setOnClickListener(this);
        // Inflated with no parent; it is only attached when the side menu is first built.
        slidingView = LayoutInflater.from(this).inflate(R.layout.budinesssliding, null);
        findViewById(R.id.cebianLinearLayout).setOnClickListener(this);
        img_head_logo =  findViewById(R.id.img_head_logo);
        nameTextView =  findViewById(R.id.nameTextView);
        dingdanTextView = (TextView) findViewById(R.id.dingdanTextView);
        fangkeTextView = (TextView) findViewById(R.id.fangkeTextView);
        chengjiaoeTextView = (TextView) findViewById(R.id.chengjiaoeTextView);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
            @Override
            public void rightClick() {
                // The right title image opens the receipt code screen.
                intent = ActivityRouter.getIntent(BusinessActivity.this, "com.welvozo.app.mall.ReceiptCodeActivity");
                startActivity(intent);
            }
        });
        // Hidden here until setState handles the approved state 1.
        titleBarView.setRightImgVisable(false);
        xianxia_lin.setOnClickListener(view -> {
            intent = new Intent(BusinessActivity.this, RequestOffLineStoreActivity.class);
            intent.putExtra("is_enter_pay",Boolean.valueOf(is_enter_pay));
            intent.putExtra("enter_pay_number",enter_pay_number);
            // Request code 1 is checked in onActivityResult to refresh the merchant state.
            startActivityForResult(intent, 1);
        });
        xianshang_lin.setOnClickListener(view -> {
            intent = new Intent(BusinessActivity.this, ApplicationStoreActivity.class);
            intent.putExtra("is_enter_pay",Boolean.valueOf(is_enter_pay));
            intent.putExtra("enter_pay_number",enter_pay_number);
            startActivityForResult(intent, 1);
        });
        no.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {
            @Override
            public void leftClick() {
                // Lets the user pick online or offline application again from a pending or failed
                // state.
                choose_online.setVisibility(View.VISIBLE);
                no.setVisibility(View.GONE);
                yes.setVisibility(View.GONE);
                //清空已有的审核状态,没有点击已选择认证方式时显示主人
                no.setText("" + getString(R.string.zhuren));
                no.setBtnVisable(View.VISIBLE);
            }

            @Override
            public void rightClick() {

            }
        });

        // All server calls go through this client and come back through OnMessageResponse, keyed
        // by the int passed with each request.
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        // The two merchant checks are not sent here; onResume sends them.
        getUserInfo();
        getShopData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks both merchant records every time the screen comes back, so changes made on
        // other screens show up.
        getShopInfo();
        // On the first resume ruzhudata is still null, so the report waits for setState; later
        // resumes refresh it directly when the last record was approved.
        if(ruzhudata==null)
            return;
        if("1".equals(ruzhudata.getApprove_supply().trim())){
            getShopMainInfo();
        }

    }

    /**
     * Called only from the code 2 reply. Each call rebuilds the column list and creates a new
     * adapter, so a repeated report replaces the grid rather than adding to it.
     */
    private void setUI(EnterInfoBean ruzhudata, OperationReportBean operationData) {
        nameTextView.setText(ruzhudata.getNickname());
        // Concatenating with an empty string always passes a String, so an int value is not taken
        // as a string resource id by setText.
        dingdanTextView.setText("" + operationData.getOrder_today());
        fangkeTextView.setText("" + operationData.getBrowse_supply_today());
        chengjiaoeTextView.setText("" + operationData.getIncome_today());
        getColumn(operationData);
        adapter = new BusinessAdapter(this, column);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions follow the order in which getColumn adds tiles. Positions 11 and 12
                // exist only when videolive is 1; they reach the default branch and open nothing.
                switch (i) {
                    case 0:
                        //商品管理
                        intent = new Intent(BusinessActivity.this, CommodityManagementActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        //订单管理
                        intent = new Intent(BusinessActivity.this, MerchantOrder.class);
                        startActivity(intent);
                        break;
                    case 2:
                        //物流运费
                        intent = new Intent(BusinessActivity.this, LogisticsCost.class);
                        startActivity(intent);
                        break;
                    case 3:
                        //商家设置
                        intent = new Intent(BusinessActivity.this, StoreSettings.class);
                        startActivity(intent);
                        break;
                    case 4:
                        //运营报表
                        intent = new Intent(BusinessActivity.this, OperationReport.class);
                        // The report screen receives the logo and name from the record currently
                        // held in ruzhudata.
                        intent.putExtra("img", ruzhudata.getLogo());
                        intent.putExtra("name", ruzhudata.getNickname());
                        startActivity(intent);
                        break;
                    case 5:
                        //商品规格
                        intent = new Intent(BusinessActivity.this, CommoditySpecification.class);
                        startActivity(intent);
                        break;
                    case 6:
                        //钱包
                        intent = new Intent(BusinessActivity.this, LoanWallet.class);
                        startActivity(intent);
                        break;
                    case 7:
                        //提现
                        if (approveState == APPROVE_STATE_OVER) {
                        intent = ActivityRouter.getIntent(BusinessActivity.this,"com.welvozo.app.my.Withdrawals");
                        intent.putExtra("wallet_type", "s_money");
                        startActivity(intent);
                    } else {
                        showAuthenDialog(approveState);
                    }
                    break;
                    case 8:
                        //退货
                        intent = new Intent(BusinessActivity.this, Retreat.class);
                        startActivity(intent);
                        break;
                    case 9:
                        //店铺首页
                        intent = ActivityRouter.getIntent(BusinessActivity.this, "com.welvozo.app.mall.StoreDetails");
                        // Opens the store page of the logged-in account.
                        intent.putExtra("shopId", AppApplication.getInstance().getAccount().getInnerAccount());
                        startActivity(intent);
                        break;
                    case 10:
                        //店铺二维码
                        intent = ActivityRouter.getIntent(BusinessActivity.this,"com.welvozo.app.my.MyQR");
                        intent.putExtra("type","supply");
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }
        });


    }

    /**
     * Sends two checks whose replies arrive as codes 1 and 8 in either order; OnMessageResponse
     * waits until both are known.
     */
    private void getShopInfo() {
        httpclient.httppost(Common.YANZHENGSHANGJIA, httpclient.getCanshuPaixu(), true, 1,false);
        httpclient.httppost(Common.YANZHENGSHANGJIA_OFFLINE, httpclient.getCanshuPaixu(), true, 8, false);
    }

    /**
     * 获取用户信息（认证状态）
     */
    private void getUserInfo(){
        httpclient.httppost(Common.GETUSERINFO,httpclient.getCanshuPaixu(),false,3);
    }

    private void getShopData() {
        String[] camstr = new String[]{"uid"};
        String[] linstr = new String[]{AppApplication.getInstance().getAccount().getInnerAccount()};
        // Sends uid, set to the logged-in account's inner account, as the only parameter.
        httpclient.httppost(Common.GETSHOPDATA, httpclient.getCanshuPaixu(camstr, linstr), true, 4);
    }

    private void getShopMainInfo() {
        httpclient.httppost(Common.SHANGJIASHUJUBAOBIAO,httpclient.getCanshuPaixu(),false, 2);
    }

    /**
     * Replies with a body are parsed by request code; null bodies are handled in the else branch.
     */
    @Override
    public void OnMessageResponse(int type,String json) {
        if(json!=null){
            switch (type){
                case 1:
                    ruzhudata = httpclient.getGson().fromJson(json, new TypeToken<EnterInfoBean>() {
                    }.getType());
                     // Records the online approve value in type; a value that is not an integer
                     // makes parseInt throw NumberFormatException.
                     this.type = Integer.parseInt(ruzhudata.getApprove_supply().trim());
                    if(this.type == -5)
                        return;
                     // If type2 is still -5, the offline reply has not come yet and that reply
                     // will call setState instead. Example: code 8 arrives first with 0 and
                     // returns because type is -5; code 1 then brings 1, type2 is 0, ruzhudata
                     // becomes the offline record, and setState runs with type 1.
                     if(type2==-5)
                         return;
                    // A received offline record takes precedence over the online one for text and
                    // payment fields, while setState still switches on the online value in type.
                    if(type2 !=-2)
                        ruzhudata = ruzhudata2;
                    setState(ruzhudata);
                    break;
                case 2:
                    OperationReportBean report = httpclient.getGson().fromJson(json, new TypeToken<OperationReportBean>() {
                    }.getType());
                    setUI(ruzhudata, report);
                    break;
                case 3:
                    UserInfo info = httpclient.getGson().fromJson(json,new TypeToken<UserInfo>(){}.getType());
                    // Stored for the check on the withdrawal tile.
                    approveState = info.getApprove_user();
                    break;
                case 4://获取店铺信息
                    StoreSettingsBean storedata = httpclient.getGson().fromJson(json,new TypeToken<StoreSettingsBean>(){}.getType());//店铺信息
                    // The background image is replaced only when the store has one; the logo is
                    // loaded in every case.
                    if (!TextUtils.isEmpty(storedata.getBackgroud())) {
                        GlideUtil.showImg(this,storedata.getBackgroud(),logoBusiness);
                    }
                    GlideUtil.showImg(this,storedata.getLogo(),img_head_logo);
                    break;
                case 8:
                    // Mirrors code 1 with the roles swapped: it records the offline value in
                    // type2.
                    ruzhudata2 = httpclient.getGson().fromJson(json,new TypeToken<EnterInfoBean>(){}.getType());
                    this.type2 = Integer.parseInt(ruzhudata2.getApprove_supply().trim());
                    // Same two-sided wait as code 1, so whichever of the two replies arrives
                    // second calls setState.
                    if(this.type == -5)
                        return;
                    if(type2==-5)
                        return;
                    if(type2 !=-2)
                        ruzhudata = ruzhudata2;
                    setState(ruzhudata);
            }
        }else{
            // A null body marks that side as -2, so the other response can go ahead. A null offline
            // body applies the online state when the online record has already arrived.
            switch (type){
                case 1:
                    this.type = -2;
                    break;
                case 8:
                    type2 = -2;
                    if (this.type != -5 && this.type != -2)
                        setState(ruzhudata);
                    break;
            }
        }

    }

    /**
     * Approval values from the online reply (type) and the offline reply (type2). Both start at
     * -5, meaning not yet received, and are set to -2 when a reply body is null.
     */
    private int type = -5;
    private int type2 = -5;
    /**
     * Chooses the visible panel by the online value in type, while messages and payment fields
     * come from the given record. A type outside 2, 1, 0, -1 and -2 updates only the payment
     * fields.
     */
    private void setState(EnterInfoBean enterInfoBean){
        // Saved for the application screens opened from choose_online.
        is_enter_pay = enterInfoBean.is_enter_pay();
        enter_pay_number = enterInfoBean.getEnter_pay_number();
        switch (type) {
            case 2://认证失败
                LogUtil.d("BusinessActivity","认证失败");
                no.setVisibility(View.VISIBLE);
                choose_online.setVisibility(View.GONE);
                yes.setVisibility(View.GONE);
                //审核失败
                no.setText(getString(R.string.zhuren) + "，" + enterInfoBean.getApprove_desc()+"!"+getString(R.string.reason)+"："+enterInfoBean.getComment());
                break;
            case 1: {
                titleBarView.setRightImgVisable(true);
                no.setVisibility(View.GONE);
                yes.setVisibility(View.VISIBLE);
                // An approved but disabled merchant sees the no-data panel; otherwise the report
                // request leads on to setUI.
                if ("1".equals(enterInfoBean.getDisabled())) {
                    no.setVisibility(View.VISIBLE);
                    yes.setVisibility(View.GONE);
                    no.setText(getString(R.string.shangjin));
                    no.setBtnVisable(View.VISIBLE);
                } else {
                    getShopMainInfo();
                }
                break;
            }
            case 0:
                no.setVisibility(View.VISIBLE);
                choose_online.setVisibility(View.GONE);
                yes.setVisibility(View.GONE);
                //认证中
                no.setText(getString(R.string.zhuren) + "，" + enterInfoBean.getApprove_desc());
                no.setBtnVisable(View.VISIBLE);
                break;
            // States -1 and -2 both show the choice panel while leaving the no-data panel's
            // visibility as it was.
            case -1:
                choose_online.setVisibility(View.VISIBLE);
                yes.setVisibility(View.GONE);
                //未认证
                no.setText(getString(R.string.zhuren) + "，" + enterInfoBean.getApprove_desc());
                break;
            // Reached when the online reply body was null and an offline record arrived after it,
            // so the text comes from that offline record.
            case -2:
                choose_online.setVisibility(View.VISIBLE);
                yes.setVisibility(View.GONE);
                //未认证
                no.setText(getString(R.string.zhuren) + "，" + enterInfoBean.getApprove_desc());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回-1为成功申请入住,刷新数据
        if (resultCode == -1 && requestCode == 1) {
            getShopInfo();
        }
    }

    /**
     * Builds the tiles in the fixed order that the grid click switch expects. The first nine carry
     * "0" as their last argument and the rest an empty string.
     */
    private void getColumn(OperationReportBean operationData) {
        column = new ArrayList<>();
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_291), R.mipmap.shangpinguanli, "0"));
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_292), R.mipmap.dingdanguanli, "0"));
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_293), R.mipmap.wuliufei, "0"));
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_294), R.mipmap.shangjiashezhi, "0"));
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_295), R.mipmap.yunyingbaobiao, "0"));
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_296), R.mipmap.quhuopingzheng, "0"));
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_297), R.mipmap.daiquanqianbao, "0"));
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_298), R.mipmap.daikuantixian, "0"));
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_299), R.mipmap.tuikuan, "0"));
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_storehome), R.mipmap.dianpu1, ""));
        column.add(new BusinessColumnBeans("", getString(R.string.shop_erweima), R.mipmap.icon_buss_shoukuan, ""));
        // The live tiles go last so that positions 0 to 10 keep their meaning.
        if (videolive==1) {
            column.add(new BusinessColumnBeans("", "直播管理", R.mipmap.user_live_manage_store, ""));
            column.add(new BusinessColumnBeans("", "开始直播", R.mipmap.user_live_store, ""));
        }
    }

    /**
     * Built lazily on the first tap of the side-menu button and attached to this activity in
     * content-sliding mode, with the menu on the right.
     */
    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        //设置滑动模式
        slidingMenu.setMode(SlidingMenu.RIGHT);
        //设置侧边栏布局
        slidingMenu.setSecondaryMenu(slidingView);
        //将侧边栏放在Activity上
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        //设置阴影长度
        slidingMenu.setShadowWidth(R.dimen.dp_15);
        //设置侧边栏长度
        slidingMenu.setBehindOffsetRes(R.dimen.dp_100);
        //设置主界面的触摸模式
        slidingMenu.setTouchModeAbove(0);
        //侧边栏渐变颜色
        slidingMenu.setOffsetFadeDegree(0.4f);
        //设置打开或关闭监听
        slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
            }

        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fabuimg) {
            FaBu();
        } else if (id == R.id.cebianLinearLayout) {
            // slidingMenu is created by initSlidingMenu on the first tap.
            if (slidingMenu == null) {
                initSlidingMenu();
            }
            slidingMenu.toggle();
        }

    }

    private void FaBu() {
        // Disabled until the animation ends, so repeated taps cannot stack animations or open
        // Releases twice.
        fabuimg.setEnabled(false);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator oa = ObjectAnimator.ofFloat(fabuimg, "scaleX", 1.2f, 1.1f, 1f, 0.8f, 0.9f, 1f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(fabuimg, "scaleY", 1.2f, 1.1f, 1f, 0.8f, 0.9f, 1f);
        // Both axes animate together over 300 ms and end at scale 1.
        animatorSet.play(oa).with(oa2);
        animatorSet.setDuration(300);
        animatorSet.start();
        // The listener sits only on the scaleX animator; its end re-enables the button and opens
        // the release screen.
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fabuimg.setEnabled(true);
                intent = new Intent(BusinessActivity.this, Releases.class);
                startActivity(intent);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Called only for states other than APPROVE_STATE_OVER. The in-progress state gets no custom
     * yes text.
     */
    private void showAuthenDialog(int type) {
        String title = null;
        String yesContent = null;
        switch (type) {
            case APPROVE_STATE_NO://未开启
                title = getString(R.string.user_approve_suggest_no_all);
                yesContent = getString(R.string.user_approve_suggest_yes);
                break;
            case APPROVE_STATE_ING://认证中
                title = getString(R.string.user_approve_suggest_ing_all);
                break;
            case APPROVE_STATE_FAIL://认证失败
                title = getString(R.string.user_approve_suggest_obj_all);
                yesContent = getString(R.string.user_approve_suggest_yes);
                break;
        }
        MyAlertDialog myAlertDialog = new MyAlertDialog(this, title);
        // Keeps the dialog's default yes text when none was set.
        if (!TextUtils.isEmpty(yesContent)) {
            myAlertDialog.setYesText(yesContent);
        }
        myAlertDialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                //认证失败和未开启状态去到认证页面
                if (type == APPROVE_STATE_NO || type == APPROVE_STATE_FAIL) {
                    intent = ActivityRouter.getIntent(BusinessActivity.this, "com.welvozo.app.my.authentication.AuthenticationMVVM");
                    startActivity(intent);
                }
                myAlertDialog.dismiss();
            }

            @Override
            public void No() {
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

}
