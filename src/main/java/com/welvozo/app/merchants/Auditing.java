/*
 * Shows the merchant's view of one refund request, whose id arrives in the "refundid" extra, and
 * offers the actions allowed in its current state. initData sends the REFUNDVIEW request under
 * flag 1, and OnMessageResponse parses the reply into data. setUI then fills the text fields and
 * rebuilds the action buttons from the refund status, order status, customer-service status and
 * return flag. Each button either opens another screen under TAKE_TIAOZHUAN, whose result reloads
 * the detail, or starts a confirm-and-post flow whose reply comes back through OnMessageResponse
 * by flag. Evidence images, at most three, are gathered from the camera or Matisse into
 * checkedItems, which the grid adapter shares, and are uploaded before the evidence note is
 * submitted.
 */
package com.welvozo.app.merchants;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.utils.Pic;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.merchants.adapter.PublishGridAdapter;
import com.welvozo.app.merchants.beans.AuditingBean;
import com.welvozo.app.merchants.beans.AuditingOnLineBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.localalbum.bean.LocalFile;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.GlideUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Auditing extends BaseActivity implements View.OnClickListener, BusinessResponse {

    private NoScrollGridView noScrollgridview;
    private EditText miaoshuEditText;
    private TextView biaotiTextView;
    private ImageView imgImageView;
    private TextView titleTextView;
    private TextView moneyTextView;
    private TextView huowuzhuangtaiTextView;
    private TextView kuaidiTextView;
    private TextView numTextView;
    private TextView maijiaTextView;
    private LinearLayout tuihuoLinearLayout;
    private TextView dingdanbianhaoTextView;
    private TextView chengjiaoshijianTextView;
    private TextView tuikuanleixingTextView;
    private TextView tuikuanxianjinTextView;
    private TextView shenqingshijianTextView;
    private TextView tuikuanyuanyinTextView;
    private TextView tuikuanshuomingTextView;
    private LinearLayout tuikuanLinearLayout;
    private LinearLayout timeLinearLayout;
    private LinearLayout btLinearLayout;
    private TextView tishiTextView;
    private TextView tuikuanbianhaoTextView;
    private TextView tuikuanjineTextView;
    private TextView descTextView;
    private View imgview;
    private PopupWindow popupWindow;
    private LinearLayout caozuoLinearLayout;
    private TextView alltimeTextView;
    private ImageView shizhongImageView;
    /**
     * Parsed refund detail. It stays null until the first flag 1 response, and onClick ignores
     * every click until then.
     */
    private AuditingBean data;
    private PublishGridAdapter adapter = null;
    /**
     * Evidence images. The same list instance is handed to PublishGridAdapter, so every change
     * here must be followed by notifyDataSetChanged for the grid to show it.
     */
    private List<LocalFile> checkedItems = new ArrayList<>();
    /**
     * Reused for every screen this activity launches, so it does not keep the launching intent
     * after the first navigation.
     */
    private Intent intent;
    private String refundid;
    private OkHttps httpclient;
    /**
     * Records which button started the flag 6 lookup: 0 agrees to refund only, 6 confirms receipt
     * and refunds. The flag 6 handler reads it to choose the endpoint.
     */
    private int tuiType;
    /**
     * Request codes that route results in onActivityResult: PHOTO is the gallery viewer, SHUAXIN
     * the camera, TAKE_PICTURES the Matisse picker, TAKE_TIAOZHUAN any screen whose return should
     * reload the detail.
     */
    private final int PHOTO = 6;
    private final int SHUAXIN = 4;
    private final int TAKE_PICTURES = 2;
    private final int TAKE_TIAOZHUAN = 3;
    /**
     * Requested before the picture chooser opens, because both the camera and the saved photo file
     * are used.
     */
    private String[] VIDEO_PERMISSION = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    /**
     * Sent to Refuse as "has_goods_return". setUI sets it to true in the waitAgree refuse path and
     * to false in the waitConfirm path, just before adding that refuse button.
     */
    private boolean jujue=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_auditing);
    }

    @Override
    protected void initView() {
        super.initView();
        ((TitleBarView) findViewById(R.id.title_bar)).setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        // Evidence grid. Its visibility comes from imgview, which setUI shows only when the buyer
        // has asked customer service to step in and the seller must provide evidence.
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gridviewimg);
        LinearLayout lishiLinearLayout=findViewById(R.id.lishiLinearLayout);
        lishiLinearLayout.setOnClickListener(this);
        biaotiTextView = findViewById(R.id.biaotiTextView);
        alltimeTextView = findViewById(R.id.alltimeTextView);
        imgImageView = findViewById(R.id.imgImageView);
        titleTextView = findViewById(R.id.titleTextView);
        moneyTextView = findViewById(R.id.moneyTextView);
        numTextView = findViewById(R.id.numTextView);
        maijiaTextView = findViewById(R.id.maijiaTextView);
        dingdanbianhaoTextView = findViewById(R.id.dingdanbianhaoTextView);
        chengjiaoshijianTextView = findViewById(R.id.chengjiaoshijianTextView);
        timeLinearLayout=findViewById(R.id.timeLinearLayout);
        LinearLayout lianximaijiaLinearLayout= findViewById(R.id.lianximaijiaLinearLayout);
        lianximaijiaLinearLayout.setOnClickListener(this);
        LinearLayout dianhuaLinearLayout= findViewById(R.id.dianhuaLinearLayout);
        dianhuaLinearLayout.setOnClickListener(this);
        imgview=findViewById(R.id.imgview);
        btLinearLayout=findViewById(R.id.btLinearLayout);
        tishiTextView=findViewById(R.id.tishiTextView);
        tuikuanbianhaoTextView=findViewById(R.id.tuikuanbianhaoTextView);
        tuikuanleixingTextView = findViewById(R.id.tuikuanleixingTextView);
        huowuzhuangtaiTextView=findViewById(R.id.huowuzhuangtaiTextView);
        tuikuanxianjinTextView = findViewById(R.id.tuikuanxianjinTextView);
        shenqingshijianTextView = findViewById(R.id.shenqingshijianTextView);
        tuikuanyuanyinTextView=findViewById(R.id.tuikuanyuanyinTextView);
        tuikuanshuomingTextView = findViewById(R.id.tuikuanshuomingTextView);
        descTextView=findViewById(R.id.descTextView);
        // Copy buttons for the order number and the refund number.
        findViewById(R.id.fuzhiTextView1).setOnClickListener(this);
        findViewById(R.id.fuzhiTextView2).setOnClickListener(this);
        miaoshuEditText = findViewById(R.id.miaoshuEditText);
        tuihuoLinearLayout = findViewById(R.id.tuihuoLinearLayout);
        tuikuanLinearLayout = findViewById(R.id.tuikuanLinearLayout);
        caozuoLinearLayout = findViewById(R.id.caozuoLinearLayout);
        shizhongImageView=findViewById(R.id.shizhongImageView);
        tuikuanjineTextView = findViewById(R.id.tuikuanjineTextView);
        kuaidiTextView=findViewById(R.id.kuaidiTextView);

    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        refundid = intent.getStringExtra("refundid");
        // A request without a refund id finishes at once, and the return stops the adapter and
        // network setup below from running.
        if (TextUtils.isEmpty(refundid)) {
            finish();
            return;
        }
        // The adapter gets the same checkedItems list, so onActivityResult only mutates the list
        // and notifies.
        adapter = new PublishGridAdapter(this, checkedItems);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                // A position equal to the list size, one past the last picked image, is handled as
                // the add slot. Any other position opens that image in the gallery viewer.
                if (position == checkedItems.size()) {
                    requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            // Checked again after the permission callback. With three images (size
                            // 3 > 2) a toast shows instead of the chooser. With two, pop still
                            // opens.
                            if (checkedItems.size() > 2) {
                                ToastUtil.showToast(getString(R.string.bussiness_morethree));
                                return;
                            }
                            pop();
                        }

                        @Override
                        public void onDenied(List<String> deniedList) {

                        }
                    });
                } else {//查看大图状态
                    // The viewer gets the whole list and the tapped index. Its result under PHOTO
                    // replaces checkedItems, so images removed there disappear here.
                    intent= ActivityRouter.getIntent(Auditing.this, "com.welvozo.app.my.GalleryActivity");
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    Bundle bundle = new Bundle();
                    // The cast holds because checkedItems is an ArrayList, which is Serializable.
                    bundle.putSerializable("list", (Serializable) checkedItems);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, PHOTO);
                }

            }
        });
        // The listener is registered before getData so that the flag 1 reply reaches
        // OnMessageResponse.
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case TAKE_PICTURES:
                // A picker closed without a selection returns no intent, and nothing is added.
                if(intent!=null){
                    List<Uri> uriList = Matisse.obtainResult(intent);
                    for (int i = 0; i < uriList.size(); i++) {
                        Uri uri = uriList.get(i);
                        LocalFile imagePath = new LocalFile();
                        // The file path from Pic serves as both the original and the thumbnail.
                        // addImage uploads the original path.
                        imagePath.setOriginalUri(Pic.getPicAddress(uri));
                        imagePath.setThumbnailUri(Pic.getPicAddress(uri));
                        checkedItems.add(imagePath);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            // Any return from deliver, refuse, logistics, return or message screens reloads the
            // detail, whatever the result code, and setUI redraws from the new state.
            case TAKE_TIAOZHUAN:
                getData();
                break;
            case SHUAXIN:
                if(checkedItems.size() > 3){

                }else {
                    // A cancelled capture adds nothing.
                    if(resultCode==RESULT_OK){

                        // Millisecond timestamp used as the file name, so each capture gets its
                        // own file.
                        String timestamp = String.valueOf(System.currentTimeMillis());
                        Bundle bundle = intent.getExtras();
                        // Without an output URI, ACTION_IMAGE_CAPTURE returns only a small bitmap
                        // in the "data" extra, and that bitmap is what gets saved.
                        Bitmap bitmap = (Bitmap)bundle.get("data");
                        //保存拍摄的照片
                        FileUtils.saveBitmap(bitmap, timestamp);
                        LocalFile localFile = new LocalFile();
                        localFile.setBitmap(bitmap);
                        // The path is built from the same timestamp passed to saveBitmap, plus
                        // ".JPEG", so it points at the file just written.
                        localFile.setOriginalUri(FileUtils.SDPATH + timestamp + ".JPEG");
                        localFile.setIshttp(false);
                        // File.length gives 0 when no file exists at that path, so a failed save
                        // is recorded as size "0".
                        localFile.setSize(String.valueOf(new File(localFile.getOriginalUri()).length()));
                        checkedItems.add(localFile);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case PHOTO:
                // A cancelled gallery leaves the list unchanged.
                if (RESULT_OK == resultCode) {
                    // Clear then addAll replaces the contents in place instead of swapping the
                    // list, which keeps the adapter's reference valid.
                    checkedItems.clear();
                    checkedItems.addAll((List<LocalFile>) intent.getSerializableExtra("list"));
                    adapter.notifyDataSetChanged();
                }
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Popup and layout buttons all route through here. Before the detail loads, every click is
        // dropped, including the popup's.
        if (data==null)return;
        int id = v.getId();
        // Camera. The size check allows a shot only while fewer than three images are held. The
        // popup is dismissed after the capture activity starts.
        if (id == R.id.btn1) {
            // 判断是否没有达到上限
            if (checkedItems.size() > 2) {
                ToastUtil.showToast(getString(R.string.bussiness_morethree));
                return;
            }
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SHUAXIN);
            popupWindow.dismiss();
        } else if (id == R.id.btn2) {
            // 判断是否没有达到上限
            if (checkedItems.size() >= 3) {
                toast("达到上限");
                return;
            }
            popupWindow.dismiss();
            if (checkedItems.size() > 2) {
                ToastUtil.showToast(getString(R.string.bussiness_morethree));
                return;
            }
            // The 2 passed first equals TAKE_PICTURES, whose onActivityResult branch reads the
            // picks with Matisse.obtainResult.
            Pic.from(this).getMatisseLocal(2, 3 - checkedItems.size());
        } else if (id == R.id.btn_cancel) {
            popupWindow.dismiss();
        } else if (id == R.id.lishiLinearLayout) {
            // Negotiation history for this refund, opened with the refund id as "id".
            intent=new Intent(this,RetreatHistory.class);
            intent.putExtra("id", refundid);
            startActivity(intent);
        } else if (id == R.id.lianximaijiaLinearLayout) {
            // Opens a chat with the buyer, built from the buyer id and name in data.
            ActivityRouter.startPContentActivity(this,
                    "com.welvozo.app.im.ui.fragment.conversion.ConversionFragment",new Chat(0,data.getBuyer_id(),data.getBuyer_name(),true));
        } else if (id == R.id.dianhuaLinearLayout) {
            // ACTION_DIAL only fills the dialer with the buyer's number. The user still has to
            // place the call.
            intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getBuyer_tel()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == R.id.fuzhiTextView1) {
            // Copies the shown order number to the clipboard, so it copies whatever setUI last
            // wrote into that field.
            ClipboardManager cm3 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm3.setText(dingdanbianhaoTextView.getText().toString());
            toast(getString(R.string.app_string_255));
        } else if (id == R.id.fuzhiTextView2) {
            ClipboardManager cm4 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm4.setText(tuikuanbianhaoTextView.getText().toString());
            toast(getString(R.string.app_string_256));
        }
    }

    /**
     * Rebuilds the status-dependent parts of the screen from data. It runs after every flag 1
     * reply, including reloads after a launched screen returns.
     */
    private void setUI() {
        // Buttons are cleared first because setUI runs again on each reload. Without this, every
        // reload would append another set.
        btLinearLayout.removeAllViews();
        // When the detail allows a message, the message button (action 7) comes first, ahead of
        // any status buttons.
        if ("1".equals(data.getCan_guestbook())){
            addBt(getString(R.string.app_string_257), 7);
        }
        String refund_status_en = data.getRefund_status_en();
        String status = data.getOrder_status_en();
        // Whether the refund involves returning goods. It chooses between the return flow (5) and
        // the plain refund flow (0) in several states below.
        boolean wangHuo=data.getHas_goods_return();
        switch (refund_status_en){
            case "waitAgree":
                caozuoLinearLayout.setVisibility(View.VISIBLE);
                timeLinearLayout.setVisibility(View.VISIBLE);
                alltimeTextView.setText(getString(R.string.app_string_258)+data.getFormat_remain_time());
                biaotiTextView.setText(getString(R.string.app_string_259));
                // Unshipped order: agree to refund (0) or ship the goods (1). An order status
                // outside the two branches adds no status buttons.
                if ("waitSend".equals(status)) {
                    tishiTextView.setText(Html.fromHtml("*如果未发货，请点击同意退款给买家<br/>*如果实际已发货，请主动与买家联系<br/>*如果您预期未响应申请，视作同意买家申请，系统会自动退款给买家"));
                    addBt(getString(R.string.app_string_260), 0);
                    addBt(getString(R.string.app_string_261), 1);
                }else if ("waitConfirm".equals(status) || "success".equals(status)) {
                    if (wangHuo) {
                        tishiTextView.setText(Html.fromHtml("*如果您同意，请点击'同意退货'，将正确退货地址给买家<br/>*如果您拒绝，买家可以申请客服介入处理<br/>*如果您预期未响应申请，视作同意买家申请，系统会自动将当期交易的退货地址发给买家"));
                        addBt(getString(R.string.app_string_262), 5);
                    } else {
                        tishiTextView.setText(Html.fromHtml("*如果您同意，将直接退款给买家<br/>*如果您拒绝，买家可以申请客服介入处理<br/>*如果您预期未响应申请，视作同意买家申请，系统会自动退款给买家"));
                        addBt(getString(R.string.app_string_263), 0);
                    }
                    // A refusal while the order is shipped or complete is sent with
                    // has_goods_return true.
                    jujue=true;
                    addBt(getString(R.string.app_string_264), 2);
                }
                break;
            // Waiting for the buyer to send goods back. The only status action is confirm receipt
            // and refund (6).
            case "waitBack":
                caozuoLinearLayout.setVisibility(View.VISIBLE);
                biaotiTextView.setText(getString(R.string.app_string_273));
                timeLinearLayout.setVisibility(View.VISIBLE);
                alltimeTextView.setText(getString(R.string.app_string_274)+data.getFormat_remain_time());
                tishiTextView.setText(Html.fromHtml("*收到买家退货时，请验货后同意退款<br/>*如果买家在超时结束前未退货，退货申请将自动关闭"));
                addBt(getString(R.string.app_string_275), 6);
                break;
            // Goods are on the way back: logistics (4), confirm and refund (6), and refuse with
            // jujue false. The carrier line joins company and tracking number, for example
            // "ABC(123)".
            case "waitConfirm":
                caozuoLinearLayout.setVisibility(View.VISIBLE);
                biaotiTextView.setText(getString(R.string.app_string_276));
                tishiTextView.setText(Html.fromHtml("*买家已退货，收到买家退货时，请验收后同意退款<br/>*如果拒绝退款，买家可以申请客服介入处理<br/>*如果您逾期未处理，将自动退款给买家<br/>*同意退款后退款将立即返还买家账户"));
                timeLinearLayout.setVisibility(View.VISIBLE);
                alltimeTextView.setText(getString(R.string.app_string_277) + data.getFormat_remain_time());
                tuihuoLinearLayout.setVisibility(View.VISIBLE);
                // Expects the logistics object to be present in this state.
                kuaidiTextView.setText(data.getLogistics().getLogistics_com()+"("+data.getLogistics().getLogistics_no()+")");
                addBt(getString(R.string.app_string_278), 4);
                addBt(getString(R.string.app_string_279), 6);
                jujue=false;
                addBt(getString(R.string.app_string_280), 2);
                break;
            // Completed refund. The amount row shows the product's sell price, and no action
            // buttons are added.
            case "success":
                biaotiTextView.setText(getString(R.string.app_string_290));
                tuikuanLinearLayout.setVisibility(View.VISIBLE);
                tuikuanjineTextView.setText(data.getSell_price());
                break;
            // The seller has refused the application, and the buttons depend on the
            // customer-service status. Only "cs_wait_seller_say" shows the evidence grid and the
            // submit-evidence button (3).
            case "refuseApply":
                timeLinearLayout.setVisibility(View.VISIBLE);
                caozuoLinearLayout.setVisibility(View.VISIBLE);
                alltimeTextView.setText(getString(R.string.app_string_265)+data.getFormat_remain_time());
                String cs_status = data.getCs_status_en();
                if ("cs_wait_seller_say".equals(cs_status) ){
                    imgview.setVisibility(View.VISIBLE);
                    biaotiTextView.setText("买家已申请客服介入，请提供凭证");
                    tishiTextView.setText(Html.fromHtml("*请上传凭证：【商品影响完好的实物图片聊天或记录截图】<br/>*上传完成后，请点击'举证并提交'，客服将根据您的凭证做出处理<br/>*逾期未提交，淘宝将作出退货退款处理"));
                    if (wangHuo) {
                        addBt(getString(R.string.app_string_266), 5);
                    } else {
                        addBt(getString(R.string.app_string_267), 0);
                    }
                    addBt(getString(R.string.app_string_268), 3);
                }else if ("cs_wait_judge".equals(cs_status)){
                    timeLinearLayout.setVisibility(View.GONE);
                    biaotiTextView.setText("买家已申请客服介入，请等待客服处理！");
                    tishiTextView.setText(Html.fromHtml("*客服正在审核凭证，大约在4-6个工作日内给出处理意见，请耐心等待"));
                    if (wangHuo) {
                        addBt(getString(R.string.app_string_269), 5);
                    } else {
                        addBt(getString(R.string.app_string_270), 0);
                    }
                }else {
                    biaotiTextView.setText("已拒绝退款申请，请等待买家响应！");
                    tishiTextView.setText(Html.fromHtml("*如果买家超时未响应，退款申请将自动关闭"));
                    if (wangHuo) {
                        addBt(getString(R.string.app_string_271), 5);
                    } else {
                        addBt(getString(R.string.app_string_272), 0);
                    }
                }
                break;
            // The seller has refused after the goods came back. A customer-service status matching
            // none of the three cases adds no status buttons and leaves the text untouched.
            case "refuseConfirm":
                caozuoLinearLayout.setVisibility(View.VISIBLE);
                String cs_status1 = data.getCs_status_en();
                switch (cs_status1){
                    case "cs_wait_seller_say":
                        biaotiTextView.setText("买家已申请客服介入，请提供凭证");
                        timeLinearLayout.setVisibility(View.VISIBLE);
                        alltimeTextView.setText(getString(R.string.app_string_281)+data.getFormat_remain_time());
                        imgview.setVisibility(View.VISIBLE);
                        biaotiTextView.setText("买家已申请客服介入，请提供凭证");
                        tishiTextView.setText(Html.fromHtml("*请上传凭证：【商品影响完好的实物图片聊天或记录截图】<br/>*上传完成后，请点击'举证并提交'，客服将根据您的凭证做出处理<br/>*逾期未提交，淘宝将作出退货退款处理"));
                        // Confirm and refund (6) is offered here only when goods were returned.
                        // Submit evidence (3) is always added.
                        if (wangHuo) {
                            addBt(getString(R.string.app_string_282), 6);
                        }
                        addBt(getString(R.string.app_string_283), 3);
                        break;
                    case "cs_wait_judge":
                        timeLinearLayout.setVisibility(View.GONE);
                        biaotiTextView.setText("买家已申请客服介入，请等待客服处理！");
                        tishiTextView.setText(Html.fromHtml("*客服正在审核凭证，大约在4-6个工作日内给出处理意见，请耐心等待"));
                        if (wangHuo) {
                            addBt(getString(R.string.app_string_284), 6);
                        }
                        break;
                    // No customer-service step is needed: logistics (4) and agree to refund (0)
                    // are offered, with the return's carrier details shown.
                    case "cs_not_need":
                        biaotiTextView.setText(getString(R.string.app_string_285));
                        timeLinearLayout.setVisibility(View.VISIBLE);
                        alltimeTextView.setText(getString(R.string.app_string_286) + data.getFormat_remain_time());
                        tuihuoLinearLayout.setVisibility(View.VISIBLE);
                        kuaidiTextView.setText(data.getLogistics().getLogistics_com()+"("+data.getLogistics().getLogistics_no()+")");
                        tishiTextView.setText(Html.fromHtml("*如果买家超时未响应，退款申请将自动关闭"));
                        addBt(getString(R.string.app_string_287), 4);
                        addBt(getString(R.string.app_string_288), 0);

                        break;
                }
                break;
            // Closed refund. The countdown row shows the close time with its clock icon hidden.
            case "closed":
                biaotiTextView.setText(getString(R.string.app_string_289));
                timeLinearLayout.setVisibility(View.VISIBLE);
                shizhongImageView.setVisibility(View.GONE);
                alltimeTextView.setText(data.getClose_time());
                // With no close reason, the whole action area is hidden, and the return skips
                // filling the product and order fields below.
                if (TextUtils.isEmpty(data.getClose_reason_en())){
                    caozuoLinearLayout.setVisibility(View.GONE);
                    return;
                }else{
                    // With a reason, only the button row is hidden. A reason matching none of the
                    // cases leaves the hint text as it was.
                    btLinearLayout.setVisibility(View.GONE);
                        String reason = data.getClose_reason_en();
                    switch (reason){
                        case "closed_by_cancel":
                            tishiTextView.setText(Html.fromHtml("*买家撤销了退款申请"));
                            break;
                        case "closed_by_confirm":
                            tishiTextView.setText(Html.fromHtml("*买家确认收货，退款申请关闭"));
                            break;
                        case "closed_by_pay":
                            tishiTextView.setText(Html.fromHtml("*买家支付预售商品订单的尾款，退款申请关闭"));
                            break;
                        case "closed_by_timeout":
                            tishiTextView.setText(Html.fromHtml("*因为买家超时未处理，退款申请关闭"));
                            break;
                        case "closed_by_cs":
                            tishiTextView.setText(Html.fromHtml("*客服审核关闭了买家的退款申请"));
                            break;
                        case "closed_by_send":
                            tishiTextView.setText(Html.fromHtml("*因为卖家发货，退款申请关闭"));
                            break;

                    }
                }
                break;

        }
        // Fields shared by every state. Each is written on every setUI call except the
        // closed-without-reason path.
        GlideUtil.showImg(this, data.getImage(), imgImageView);
        titleTextView.setText(data.getProduct_name());
        moneyTextView.setText("¥" + data.getSell_price());
        numTextView.setText("x" + data.getProduct_num());
        descTextView.setText(data.getSpec_name());
        maijiaTextView.setText(data.getBuyer_name());
        dingdanbianhaoTextView.setText(data.getOrder_no());
        chengjiaoshijianTextView.setText(data.getPay_time());
        tuikuanbianhaoTextView.setText(data.getRefund_no());
        tuikuanleixingTextView.setText(data.getRefund_type());
        huowuzhuangtaiTextView.setText(data.getGoods_status_cn());
        // Shows the amount of the first refund-fee entry, so the list must have at least one
        // element.
        tuikuanxianjinTextView.setText(data.getRefund_fee().get(0).getAmount());
        shenqingshijianTextView.setText(data.getW_time());
        tuikuanyuanyinTextView.setText(data.getRefund_reason_cn());
        tuikuanshuomingTextView.setText(data.getRefund_reason_desc());
    }

    /**
     * Single callback for every request this screen sends. The flag given to httppost or
     * postAsynFile tells the replies apart.
     */
    @Override
    public void OnMessageResponse(int flag, String jo) {
        switch (flag) {
            case 1:
                // Flags 1 to 5 treat an empty body as no result and do nothing.
                if (!TextUtils.isEmpty(jo)) {
                    data = httpclient.getGson().fromJson(jo, new TypeToken<AuditingBean>() {
                    }.getType());
                    setUI();
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(jo)) {
                    // The upload reply string is passed on unchanged as the "pics" value of the
                    // evidence submission.
                    addPingZheng(jo);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(jo)) {
                    // Evidence submitted: this screen closes without setting a result.
                    toast("操作成功！");
                    finish();
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(jo)) {
                    toast("操作成功！");
                    // Refund agreed or receipt confirmed: RESULT_OK tells the opening screen that
                    // the refund changed.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(jo)) {
                    toast("操作成功！");
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            // Reply to the HAVE_THREE lookup started by buttons 0 and 6. An empty body parses to
            // null with Gson, which the null check catches.
            case 6:
                AuditingOnLineBean onLineBean = httpclient.getGson().fromJson(jo, new TypeToken<AuditingOnLineBean>() {
                }.getType());
                if (onLineBean == null) {
                    break;
                }
                // A named third party in the reply leads to AuditingDialog. Its OK callback
                // supplies the "sanfang" value, which is posted with the refund id.
                if (onLineBean.getSanfang()!=null&&!TextUtils.isEmpty(onLineBean.getSanfang().getName())) {
                    final AuditingDialog dialog = new AuditingDialog(Auditing.this, onLineBean);
                    dialog.setOkClick(sanfang -> {
                        String[] keytz = {"refund_id", "sanfang"};
                        String[] valuetz = {refundid, sanfang};
                        // Same endpoints and flags as setTuiKuan and setTuiKuan1, with the extra
                        // "sanfang" parameter. A tuiType other than 0 or 6 posts nothing.
                        switch (tuiType) {
                            case 0:
                                httpclient.httppost(Common.AGREEONLYREFUND, httpclient.getCanshuPaixu(keytz, valuetz), true, 4);
                                break;
                            case 6:
                                httpclient.httppost(Common.CONFIRM, httpclient.getCanshuPaixu(keytz, valuetz), true, 5);
                                break;
                        }

                    });
                    dialog.show();
                } else {
                    // Without a third party, the plain confirmation dialog for the chosen action
                    // is used.
                    switch (tuiType) {
                        case 0:
                            setTuiKuan();
                            break;
                        case 6:
                            setTuiKuan1();
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the refund detail under flag 1. The reply reaches setUI through OnMessageResponse.
     */
    private void getData() {
        String[] keyt = {"refund_id"};
        String[] valuet = {refundid};
        httpclient.httppost(Common.REFUNDVIEW, httpclient.getCanshuPaixu(keyt, valuet), true, 1);
    }

    /**
     * Asks the server, under flag 6, whether a third-party choice applies before refunding.
     * OnMessageResponse then completes the action chosen by tuiType.
     */
    private void getTuiData() {
        String[] keyt = {"refund_id"};
        String[] valuet = {refundid};
        httpclient.httppost(Common.HAVE_THREE, httpclient.getCanshuPaixu(keyt, valuet), true, 6);
    }
    /**
     * 上传凭证图片
     */
    private void addImage() {
        // Confirmation dialog. On Yes, the evidence images are uploaded first, and the reply (flag
        // 2) feeds addPingZheng.
        final MyAlertDialog dialog = new MyAlertDialog(this, "确定提交？");
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                List<String> list = new ArrayList<>();
                for (int i = 0; i < checkedItems.size(); i++) {
                    list.add(checkedItems.get(i).getOriginalUri());
                }
                // Evidence can be submitted with no images: the note then goes out with an empty
                // "pics" value.
                if (list.size() > 0) {
                    String[] key = {"formname", "type"};
                    String[] value = {"file", "reject"};
                    // Every original path is uploaded in one multipart request, with form name
                    // "file" and type "reject".
                    httpclient.postAsynFile(Common.WENJIANSHANGCHUANS, httpclient.getCanshuPaixu(key, value), list, true, 2);
                } else {
                    addPingZheng("");
                }
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Submits the seller's evidence: refund id, uploaded picture reference and the trimmed note
     * from the text box. The flag 3 reply closes the screen.
     */
    private void addPingZheng(String pingzhneg) {
        String[] keyf = {"refund_id", "pics","remark"};
        String[] valuef = {refundid, pingzhneg,miaoshuEditText.getText().toString().trim()};
        httpclient.httppost(Common.SELLERSAY, httpclient.getCanshuPaixu(keyf, valuef), true, 3);
    }

    /**
     * Agree-to-refund path used when no third party applies. It posts under flag 4 only after the
     * user confirms.
     */
    private void setTuiKuan() {
        final MyAlertDialog dialog = new MyAlertDialog(this, "确定退款？");
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                String[] keytz = {"refund_id"};
                String[] valuetz = {refundid};
                httpclient.httppost(Common.AGREEONLYREFUND, httpclient.getCanshuPaixu(keytz, valuetz), true, 4);

            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirm-receipt-and-refund path used when no third party applies. It posts to CONFIRM under
     * flag 5.
     */
    private void setTuiKuan1() {
        final MyAlertDialog dialog = new MyAlertDialog(this, "确定收货并退款？");
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                String[] keytz = {"refund_id"};
                String[] valuetz = {refundid};
                httpclient.httppost(Common.CONFIRM, httpclient.getCanshuPaixu(keytz, valuetz), true, 5);

            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Adds one action button to btLinearLayout. The actions code decides what a tap does, and the
     * button is also returned to the caller.
     */
    private TextView addBt(String text, final int actions) {
        TextView textz = new TextView(this);
        textz.setText(text);
        textz.setGravity(Gravity.CENTER);
        textz.setTextColor(getResources().getColor(R.color.texts));
        textz.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textz.setBackgroundResource(R.drawable.r_hui_xian_bg);
        // Added before its layout params are read. Adding the view without params gives it the
        // parent's default LinearLayout.LayoutParams, so the cast below gets an object instead of
        // null.
        btLinearLayout.addView(textz);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textz.getLayoutParams();
        // Sizes in dp: 75 by 25 with a 10 dp right margin, converted to pixels for the current
        // screen density.
        params.setMargins(0, 0, AllUtils.dp2px(this, 10), 0);
        params.width = AllUtils.dp2px(this, 75);
        params.height = AllUtils.dp2px(this, 25);
        textz.setLayoutParams(params);
        textz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tap handler. The action number chosen in setUI maps to one of the flows below.
                switch (actions) {
                    case 0://同意退款
                    case 6://确认收货并退款
                        // Codes 0 and 6 share the third-party lookup, and tuiType keeps which of
                        // them to finish when the flag 6 reply comes.
                        getTuiData();
                        tuiType = actions;
                        break;
                    case 1://发货
                        intent = new Intent(Auditing.this, DeliverGoods.class);
                        // The shipping screen gets the order id, not the refund id.
                        intent.putExtra("id", data.getOrder_id());
                        startActivityForResult(intent, TAKE_TIAOZHUAN);
                        break;
                    case 2://拒绝
                        intent = new Intent(Auditing.this, Refuse.class);
                        intent.putExtra("refundid", refundid);
                        intent.putExtra("has_goods_return",jujue);
                        startActivityForResult(intent, TAKE_TIAOZHUAN);
                        break;
                    case 3://举证并提交
                        addImage();
                        break;
                    case 4://物流
                        intent = ActivityRouter.getIntent(Auditing.this, "com.welvozo.app.my.Logistics");
                        // The logistics screen receives refundid under the "orderId" key, along
                        // with the product count and image.
                        intent.putExtra("orderId", refundid);
                        intent.putExtra("productNum",data.getProduct_num());
                        intent.putExtra("productImg",data.getImage());
                        startActivityForResult(intent, TAKE_TIAOZHUAN);
                        break;
                    case 5://退货
                        intent = new Intent(Auditing.this, Return.class);
                        intent.putExtra("refundid", refundid);
                        startActivityForResult(intent, TAKE_TIAOZHUAN);
                        break;
                    case 7://留言
                        // Every launch in this switch except the confirm actions uses
                        // TAKE_TIAOZHUAN, so the detail reloads when the screen returns.
                        intent = new Intent(Auditing.this, StayWord.class);
                        intent.putExtra("refundid", refundid);
                        startActivityForResult(intent, TAKE_TIAOZHUAN);
                        break;
                }
            }
        });
        return textz;
    }

    /**
     * 弹出选择图片的窗口，并调暗背景
     */
    private void pop() {
        // The popup's three buttons use this activity as listener, so their taps land in onClick
        // with ids btn1, btn2 and btn_cancel.
        View view = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        view.findViewById(R.id.btn1).setOnClickListener(this);
        view.findViewById(R.id.btn2).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // 点击其他地方消失
        popupWindow = new PopupWindow(view,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The fully transparent background drawable means only the inflated layout is visible.
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Dims the activity window to half opacity while the popup is open. The dismiss listener
        // below restores full opacity.
        AllUtils.backgroundAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every way the popup closes, including the dismiss calls in onClick, so
                // the dimming never outlasts the popup.
                AllUtils.backgroundAlpha(1f, getWindow());
            }
        });
    }
}
