/*
 * Runs an application form for registering a merchant store: it loads earlier answers, collects
 * text fields, five images and an address, then submits them. At start, initData posts a request
 * tagged 4, and setState pre-fills the form when the returned status is 2. Images go into the
 * shared imgurl slots, chosen by imgId, through camera, gallery, crop and compression callbacks.
 * On submit, isOK validates the form and addImg uploads any local files (tag 1). OnMessageResponse
 * then merges the returned URLs and Enter posts the form (tag 2). Tags 3 and 4 open the payment
 * screen and fill the form.
 */
package com.welvozo.app.merchants;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.base.util.UriUtil;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.beans.EnterInfoBean;
import com.welvozo.app.merchants.beans.QuickOrderEntity;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.AreaSelectActivity;
import com.welvozo.app.my.localalbum.utils.LocalImageHelper;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.my.view.GetPhotoPop;
import com.welvozo.app.pojo.Area;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.IdCardUtils;
import com.welvozo.app.utils.PictureUtil;
import com.welvozo.app.view.BusinessJoinDialog;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商家入驻
 */
public class RequestOffLineStoreActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

    /**
     * 标题栏
     */
    private TitleBarView titleBarView;

    /**
     * 商家头像选择器
     */
    private CircularImage shopicon;
    /**
     * Shared Intent reference: initData reads the launch intent into it, and later navigation
     * overwrites it, so the launch extras can only be read before any click.
     */
    private Intent intent;

    /**
     * 提交按钮
     */
    private Button approve;
    /**
     * 商家名称
     */
    private EditText shangjiamingchengEditText;
    /**
     * 行业类别
     */
    private TextView hangyeTextView;
    /**
     * 审核协议
     */
    private TextView xieyiTextView;
    /**
     * isOK refuses to submit until this box is checked.
     */
    private CheckBox okCheckBox;
    /**
     * 联系人姓名
     */
    private EditText xingmingEditText;
    /**
     * 联系人身份证
     */
    private EditText shenfenzhengEditText;
    /**
     * 负责人
     */
    private EditText fuzerenText;
    /**
     * 负责人联系电话
     */
    private EditText fuzerenPhoneEditText;
    /**
     * 公司名称
     */
    private EditText gongsiEditText;
    /**
     * 法人
     */
    private EditText farenEditText;
    /**
     * 法人手机号
     */
    private EditText farenphoneEditText;
    /**
     * 注册号
     */
    private EditText zhucehaoEditText;

    /**
     * 身份证正面
     */
    private ImageView shenfenzhengImg;
    /**
     * 身份证反面
     */
    private ImageView shenfenzhengsImg;

    /**
     * 选择的城市
     */
    private TextView cityTextView;
    /**
     * 街道
     */
    private TextView townTextView;
    /**
     * 详细地址
     */
    private EditText addressEditText;

    /**
     * 营业执照
     */
    private ImageView yingyezhizhaoImg;
    /**
     * 组织机构代码证
     */
    private ImageView yingyezhizhaosImg;

    /**
     * 申请费用
     */
    private LinearLayout feiyongLinearLayout;
    /**
     * 费用
     */
    private TextView moneyTextView;

    /**
     * 所需权限
     */
    private String[] VIDEO_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 选择的区域
     */
    private AreaSelectActivity.SelectedArea mSelectedArea = null;
    /**
     * 选择的街道
     */
    private AreaSelectActivity.SelectedArea mSelectedTown = null;

    /**
     * Request codes 1 to 7 are matched in onActivityResult, so they must stay distinct from each
     * other.
     */
    private final int TAKE_PICTURE = 1;// 拍摄照片
    private final int CHOOSE_PICTURE = 2;// 选择照片
    private final int CROP_SMALL_PICTURE = 3; // 裁剪照片
    private final int HANGYE = 4; // 行业类别
    private final int REQUEST_CODE_AREA = 5;
    private final int REQUEST_CODE_TOWN = 6;
    private final int REQUST_CODE_PAY = 7;

    /**
     * Created in initData; its replies reach OnMessageResponse, where the int tag passed with each
     * request (1 to 4) selects the handler.
     */
    private OkHttps httpclient;//调用网络请求
    /**
     * Stays empty until IndustryActivity returns a choice or setState finds a matching entry; isOK
     * rejects an empty value.
     */
    private String hangyeID = "";//行业类别id

    /**
     * Five fixed slots indexed by imgId: 0 shopicon, 1 shenfenzhengImg, 2 shenfenzhengsImg, 3
     * yingyezhizhaoImg, 4 yingyezhizhaosImg. Each holds "", a local file path, or a server URL
     * starting with "http". The size must stay 5 because every access uses set/get by index.
     */
    private List<String> imgurl = new ArrayList<>(Arrays.asList("", "", "", "", ""));

    /**
     * Set in onClick before the picker opens and read again in onActivityResult and in the
     * asynchronous compression callback, so it names the slot selected when that callback runs.
     */
    private int imgId;
    /**
     * Camera output target from getSomeUri; TAKE_PICTURE handling reads the photo back from it.
     */
    private Uri takePicUri;// 拍照保存图片
    /**
     * File the crop activity writes to; setIconView falls back to it when no inline bitmap is
     * returned.
     */
    private Uri cropImageUri;// 裁剪照片

    /**
     * Square 700 by 700 crop, used only for slot 0 (shopicon).
     */
    private final int CROP_IMG_WIDTH = 700;//裁剪图片的宽
    private final int CROP_IMG_HEIGHT = 700;//裁剪图片的高

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_request_offline);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);

        findViewById(R.id.hangye).setOnClickListener(this);
        findViewById(R.id.dizhi).setOnClickListener(this);

        shopicon = findViewById(R.id.shopicon);
        shopicon.setOnClickListener(this);

        approve = findViewById(R.id.approve);
        approve.setOnClickListener(this);

        //商铺名称
        shangjiamingchengEditText = findViewById(R.id.shangjiamingcheng);

        //行业
        hangyeTextView = findViewById(R.id.hangyeTextView);

        //协议
        xieyiTextView = findViewById(R.id.xieyiTextView);
        // Fills the agreement text's format argument with the app name.
        xieyiTextView.setText(this.getString(R.string.register_rules_end, getString(R.string.app_name)));

        //姓名
        xingmingEditText = findViewById(R.id.xingmingEditText);
        //身份证号码
        shenfenzhengEditText = findViewById(R.id.shenfenzhengEditText);

        //负责人
        fuzerenText = findViewById(R.id.wangzhanfuzeren);

        //负责人电话
        fuzerenPhoneEditText = findViewById(R.id.lianxidianhua);

        //公司名称
        gongsiEditText = findViewById(R.id.gongsimingcheng);

        //公司法人
        farenEditText = findViewById(R.id.qiyefaren);

        //公司法人电话
        farenphoneEditText = findViewById(R.id.farenphone);

        //营业执照号码
        zhucehaoEditText = findViewById(R.id.zhucehao);

        //身份证正面
        shenfenzhengImg = findViewById(R.id.shenfenzhengImg);
        shenfenzhengImg.setOnClickListener(this);

        //身份证反面
        shenfenzhengsImg = findViewById(R.id.shenfenzhengsImg);
        shenfenzhengsImg.setOnClickListener(this);

        //城市
        cityTextView = findViewById(R.id.cityTextView);

        //详细地址
        addressEditText = findViewById(R.id.addressEditText);

        //营业执照照片
        yingyezhizhaoImg = findViewById(R.id.yingyezhizhaoImg);
        yingyezhizhaoImg.setOnClickListener(this);

        //组织机构代码证照片
        yingyezhizhaosImg = findViewById(R.id.yingyezhizhaosImg);
        yingyezhizhaosImg.setOnClickListener(this);

        findViewById(R.id.xieyiTextView).setOnClickListener(this);


        feiyongLinearLayout = findViewById(R.id.feiyongLinearLayout);
        moneyTextView = findViewById(R.id.moneyTextView);

        okCheckBox = findViewById(R.id.okCheckBox);
        //乡镇
        townTextView = findViewById(R.id.townTextView);
        // Opens the town picker, which works only once an area has been chosen.
        townTextView.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        // The launch extras "is_enter_pay" and "enter_pay_number" decide whether the fee row is
        // shown and what amount it displays; otherwise the row keeps its layout visibility.
        intent = getIntent();

        if (intent.getBooleanExtra("is_enter_pay", false)) {
            feiyongLinearLayout.setVisibility(View.VISIBLE);
            moneyTextView.setText(intent.getStringExtra("enter_pay_number"));
        }

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });


        // The listener is registered before getData, so the tag 4 reply that pre-fills the form is
        // delivered here; onDestroy removes it.
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);

        getData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hangye) {//行业类别
            intent = new Intent(this, IndustryActivity.class);
            intent.putExtra("name", hangyeTextView.getText().toString().trim());
            startActivityForResult(intent, HANGYE);
        } else if (id == R.id.dizhi) {//地址
            intent = new Intent(this, AreaSelectActivity.class);
            startActivityForResult(intent, REQUEST_CODE_AREA);
        } else if (id == R.id.townTextView) {//街道
            // The town picker needs the county id of the chosen area. If an area exists but its
            // county id is empty, the tap does nothing.
            if (mSelectedArea != null) {
                String countryId = mSelectedArea.country.getId();
                if (!TextUtils.isEmpty(countryId)) {
                    intent = new Intent(this, AreaSelectActivity.class);
                    intent.putExtra("countryId", countryId);
                    startActivityForResult(intent, REQUEST_CODE_TOWN);
                }
            } else {
                showResult(this.getString(R.string.addr_set_town_suggest));
            }
        } else if (id == R.id.shopicon) {//头像
            // Slot 0 is the only slot that goes through the square crop step. Slots 1 to 4 are
            // compressed and previewed through setImageToView.
            imgId = 0;
            showPicDialog();
        } else if (id == R.id.shenfenzhengImg) {//身份证正面
            imgId = 1;
            showPicDialog();
        } else if (id == R.id.shenfenzhengsImg) {//身份证反面
            imgId = 2;
            showPicDialog();
        } else if (id == R.id.yingyezhizhaoImg) {//营业执照
            imgId = 3;
            showPicDialog();
        } else if (id == R.id.yingyezhizhaosImg) {//组织机构代码证
            imgId = 4;
            showPicDialog();
        } else if (id == R.id.approve) {//提交数据
            // Validation runs first; addImg then uploads local images or submits directly.
            if (isOK()) {
                addImg();
            }
        } else if (id == R.id.xieyiTextView) {//查看协议书
            // Opens the agreement page through the router by class name, passing a title and the
            // type "supply".
            intent = ActivityRouter.getIntent(this, "com.welvozo.app.my.AgreementWeb");
            intent.putExtra("title", getString(R.string.app_string_254));
            intent.putExtra("type", "supply");
            startActivity(intent);
        }
    }

    /**
     * 请求回调
     */
    @Override
    public void OnMessageResponse(int type, String json) {
        // A null reply is ignored for every tag.
        if (json != null) {
            switch (type) {
                case 1://图片上传
                    // The upload reply is a JSON list of URLs, in the same order as the local
                    // paths that addImg sent.
                    List<String> value = httpclient.getGson().fromJson(json, new TypeToken<List<String>>() {
                    }.getType());

                    // A six-entry list is built, but only indices 0 to 4 are filled from imgurl,
                    // so index 5 stays "" and Enter never reads it.
                    String[] v = new String[6];
                    v[0] = "";
                    v[1] = "";
                    v[2] = "";
                    v[3] = "";
                    v[4] = "";
                    v[5] = "";
                    List<String> valueList = Arrays.asList(v);
                    List<String> imgList = new ArrayList<>(valueList);

                    for (int i = 0, x = 0, j = imgurl.size(); i < j; i++) {
                        if (TextUtils.isEmpty(imgurl.get(i)) || imgurl.get(i).startsWith("http")) {
                            imgList.set(i, imgurl.get(i));
                        } else {
                            imgList.set(i, value.get(x));
                            x++;
                        }
                    }
                    Enter(imgList);
                    break;
                case 2://信息提交反馈
                    // Only the exact reply "true" shows the success dialog; any other reply leaves
                    // the screen unchanged.
                    if ("true".equals(json)) {
                        BusinessJoinDialog orderSubmitDialog = new BusinessJoinDialog(RequestOffLineStoreActivity.this);
                        orderSubmitDialog.show();
                    }
                    break;
                case 3://付费反馈
                    if (json != null) {
                        QuickOrderEntity itemOrder = httpclient.getGson().fromJson(json, new TypeToken<QuickOrderEntity>() {
                        }.getType());

                        // Starts the payment screen with the order id and table name; its OK
                        // result comes back as REQUST_CODE_PAY and closes this screen.
                        intent = ActivityRouter.getIntent(this, "com.welvozo.app.mall.PaymentOptions");
                        intent.putExtra("id", itemOrder.getOrder_id());
                        intent.putExtra("orderType", itemOrder.getTable_name());
                        intent.putExtra("fromPage", "ordersPage");
                        intent.putExtra("money", "money");
                        startActivityForResult(intent, REQUST_CODE_PAY);
                    }
                    break;
                case 4://初始化数据
                    // Parses the initial state and hands it to setState, which fills fields only
                    // for status 2.
                    EnterInfoBean data = httpclient.getGson().fromJson(json, new TypeToken<EnterInfoBean>() {
                    }.getType());
                    setState(data);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so slots, area and industry keep their previous
        // values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE://拍摄照片回调
                    // The avatar slot is cropped square first. Other slots decode the full camera
                    // image, save it through FileUtils and pass the path to compression.
                    if (imgId == 0) {
                        if (takePicUri != null) {
                            cropImageUri(takePicUri, CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE);
                        }
                    } else {
                        try {
                            String path = FileUtils.saveBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), takePicUri));
                            if (path != null && new File(path).exists()) {
                                setImageToView(path);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CHOOSE_PICTURE://选择图片回调
                    if (imgId == 0) {
                        // Gallery picks for slot 0 are cropped from the returned content URI.
                        cropImageUri(data.getData(), CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE);
                    } else {
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
                        // Reads the file path and byte size of the picked image from the media
                        // store.
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        cursor.moveToFirst();

                        //proj[0]是图片路径，proj[1]是图片的大小
                        String path = cursor.getString(cursor.getColumnIndex(proj[0]));
                        long size = cursor.getInt(cursor.getColumnIndex(proj[1]));

                        // The limit is 2 * 1024 * 1024 = 2,097,152 bytes. Larger files are
                        // downscaled, compressed and saved to a new path; on IOException the
                        // original path is kept.
                        if (size > 2 * 1024 * 1024) {
                            try {
                                Bitmap bitmapS = LocalImageHelper.revitionImageSize(path);
                                bitmapS = PictureUtil.compress(bitmapS);
                                path = FileUtils.saveBitmap(bitmapS);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        cursor.close();
                        setImageToView(path);
                    }
                    break;
                case CROP_SMALL_PICTURE://裁剪照片回调
                    // Crop results always fill slot 0, whatever imgId holds.
                    setIconView(data);
                    break;
                case HANGYE://行业类别
                    Bundle bundle = data.getExtras();
                    String hangye = bundle.getString("name");
                    hangyeTextView.setText(hangye);
                    // The id returned by IndustryActivity is what Enter submits as industry_id;
                    // the name is only displayed.
                    hangyeID = bundle.getString("id");
                    break;
                case REQUEST_CODE_AREA://区域
                    if (data != null) {
                        // Picking a new area clears the town, because a town belongs to a specific
                        // county, and the town text goes back to its hint.
                        mSelectedArea = data.getParcelableExtra("addressInfo");

                        String address = String.format("%s-%s-%s",
                                mSelectedArea.province.getName(),
                                mSelectedArea.city.getName(),
                                mSelectedArea.country.getName());
                        cityTextView.setText(address);

                        mSelectedTown = null;
                        townTextView.setText(R.string.addr_content_hint_town);
                    }
                    break;
                case REQUEST_CODE_TOWN://街道
                    if (data != null) {
                        // The town reply only carries town; province, city and county still come
                        // from mSelectedArea.
                        mSelectedTown = data.getParcelableExtra("addressInfo");
                        String address = String.format("%s",
                                mSelectedTown.town.getName());
                        townTextView.setText(address);
                    }
                    break;
                case REQUST_CODE_PAY:
                    // -1 is the value of Activity.RESULT_OK, so the caller sees a successful
                    // result after payment.
                    setResult(-1);
                    finish();
                    break;
            }
        }
    }

    /**
     * 设置初始化数据
     */
    private void setState(EnterInfoBean data) {
        // The status string is trimmed and parsed as an int; only 2 pre-fills the form, and other
        // numbers leave it blank. A non-numeric value throws NumberFormatException.
        switch (Integer.parseInt(data.getOffline_approve_supply().trim())) {
            case 2:

                //头像
                GlideUtil.showImg(this, data.getLogo(), shopicon);
                // Storing the server URL marks the slot as filled for isOK, while addImg skips it
                // because it starts with "http".
                imgurl.set(0, data.getLogo());

                //商铺名称
                shangjiamingchengEditText.setText(data.getSname());

                //行业分类
                String hangye = "";
                // Scans the industry list for the saved industry id. The last match wins, and with
                // no match the label is "" and hangyeID keeps its old value.
                for (int i = 0, j = data.getIndustry().size(); i < j; i++) {
                    if (data.getIndustry_id().equals(data.getIndustry().get(i).getIid())) {
                        hangye = data.getIndustry().get(i).getIname();
                        hangyeID = data.getIndustry().get(i).getIid();
                    }
                }
                hangyeTextView.setText(hangye);

                //姓名
                xingmingEditText.setText(data.getTruename());
                //身份证
                shenfenzhengEditText.setText(data.getCard_no());
                //网站负责人
                fuzerenText.setText(data.getFuzeren_name());
                //负责人联系电话
                fuzerenPhoneEditText.setText(data.getFuzeren_mobile());
                //公司名称
                gongsiEditText.setText(data.getBusiness_name());
                //法人
                farenEditText.setText(data.getBusiness_entity());
                //法人电话
                farenphoneEditText.setText(data.getBusiness_entity_mobile());
                //营业执照号
                zhucehaoEditText.setText(data.getBusiness_licence_no());

                //身份证正面
                GlideUtil.showImg(this, data.getImg_card().get(0), (ImageView) shenfenzhengImg);
                // getImg_card must hold at least two entries: index 0 fills slot 1 and index 1
                // fills slot 2.
                imgurl.set(1, data.getImg_card().get(0));

                //身份证反面（手持身份证正面）
                GlideUtil.showImg(this, data.getImg_card().get(1), (ImageView) shenfenzhengsImg);
                imgurl.set(2, data.getImg_card().get(1));

                //城市，乡镇信息
                mSelectedArea = new AreaSelectActivity.SelectedArea();
                {
                    Area province = new Area();
                    province.setName(data.getProvince());
                    province.setId(data.getProvince_code());
                    mSelectedArea.province = province;
                    Area city = new Area();
                    city.setName(data.getCity());
                    city.setId(data.getCity_code());
                    mSelectedArea.city = city;
                    Area country = new Area();
                    country.setName(data.getCounty());
                    country.setId(data.getCounty_code());
                    mSelectedArea.country = country;
                }

                mSelectedTown = new AreaSelectActivity.SelectedArea();
                {
                    Area town = new Area();
                    town.setName(data.getTown());
                    town.setId(data.getTown_code());
                    mSelectedTown.town = town;
                }

                String area = String.format("%s-%s-%s",
                        mSelectedArea.province.getName(),
                        mSelectedArea.city.getName(),
                        mSelectedArea.country.getName());
                cityTextView.setText(area);

                String address = String.format("%s",
                        mSelectedTown.town.getName());
                townTextView.setText(address);

                //详细地址
                addressEditText.setText(data.getAddress_detail());

                //营业执照照片
                GlideUtil.showImg(this, data.getBusiness_licence_img(), yingyezhizhaoImg);
                // Slots 3 and 4 hold server URLs after pre-fill, so they are sent again unchanged
                // unless the user replaces them.
                imgurl.set(3, data.getBusiness_licence_img());

                //组织机构代码证照片
                GlideUtil.showImg(this, data.getImg_zuzhi(), yingyezhizhaosImg);
                imgurl.set(4, data.getImg_zuzhi());

                break;
        }
    }

    /**
     * 提交之前图片上传
     */
    private void addImg() {
        // Collects only local file paths, in slot order; empty slots and "http" URLs are left out.
        // OnMessageResponse relies on this order when it merges the reply.
        List<String> list = new ArrayList<>();
        for (int i = 0, j = imgurl.size(); i < j; i++) {
            if (!TextUtils.isEmpty(imgurl.get(i)) && !imgurl.get(i).startsWith("http")) {
                list.add(imgurl.get(i));
            }
        }
        if (list.size() > 0) {
            String[] key = {"formname", "type"};
            String[] value = {"file", "product"};
            // Uploads the local files with tag 1; the merged URLs then reach Enter from
            // OnMessageResponse.
            httpclient.postAsynFile(Common.WENJIANSHANGCHUANS, httpclient.getCanshuPaixu(key, value), list, true, 1);
        } else {
            // With nothing to upload, the slots already hold URLs or "", so the form is posted
            // straight away.
            Enter(imgurl);
        }
    }

    /**
     * 提交数据
     */
    private void Enter(List<String> value) {
        // keys and values are parallel arrays of 24 entries each, matched by position, so adding a
        // field means inserting into both at the same index.
        String[] key = {"agreement", "name", "industry_id", "logo", "truename", "card_no",
                "img_card", "business_licence_img", "img_zuzhi", "province", "city", "county", "town", "province_code", "city_code", "county_code", "town_code", "address_detail",
                "fuzeren_name", "fuzeren_mobile", "business_name", "business_entity", "business_entity_mobile", "business_licence_no"};
        // img_card joins slots 1 and 2 with a comma. mSelectedArea and mSelectedTown are
        // dereferenced here, which is why isOK requires both to be non-null.
        String[] values = {"1", shangjiamingchengEditText.getText().toString().trim(), hangyeID, value.get(0), xingmingEditText.getText().toString().trim()
                , shenfenzhengEditText.getText().toString().trim(), value.get(1) + "," + value.get(2), value.get(3), value.get(4), mSelectedArea.province.getName(), mSelectedArea.city.getName(), mSelectedArea.country.getName(),
                mSelectedTown.town.getName(), mSelectedArea.province.getId(), mSelectedArea.city.getId(), mSelectedArea.country.getId(), mSelectedTown.town.getId(), addressEditText.getText().toString().trim(), fuzerenText.getText().toString().trim(), fuzerenPhoneEditText.getText().toString().trim(),
                gongsiEditText.getText().toString().trim(), farenEditText.getText().toString().trim(), farenphoneEditText.getText().toString().trim(), zhucehaoEditText.getText().toString().trim()};

        // Tag 2 routes the reply to the success-dialog branch.
        httpclient.httppost(Common.SHANGJIARUZHU_OFFLINE, httpclient.getCanshuPaixu(key, values), true, 2);
    }

    /**
     * 初始化数据
     */
    private void getData() {
        // Fetches the saved application with tag 4; setState fills the form from it.
        httpclient.httppost(Common.YANZHENGSHANGJIA_OFFLINE, httpclient.getCanshuPaixu(), true, 4);
    }

    /**
     * 提交之前验证是否填写数据
     */
    private boolean isOK() {
        // Checks run in screen order, and the first failure shows its message and stops
        // submission.
        if (TextUtils.isEmpty(imgurl.get(0))) {//商铺头像
            toast(getString(R.string.bussiness_touxiang));
            return false;
        }
        if (TextUtils.isEmpty(shangjiamingchengEditText.getText().toString().trim())) {//商铺名称
            toast(this.getString(R.string.app_string_1124) + "！");
            return false;
        }
        if (TextUtils.isEmpty(hangyeID)) {//行业分类
            toast(this.getString(R.string.app_string_1167) + "！");
            return false;
        }
        if (TextUtils.isEmpty(xingmingEditText.getText().toString().trim())) {//联系人
            toast(getString(R.string.bussiness_name));
            return false;
        }
        if (TextUtils.isEmpty(fuzerenText.getText().toString().trim())) {//网站负责人
            toast(getString(R.string.storesettings_qingshuru) + getString(R.string.wangzhanfuzeren));
            return false;
        }
        if (TextUtils.isEmpty(fuzerenPhoneEditText.getText().toString().trim())) {//网站负责人电话
            toast(getString(R.string.storesettings_qingshuru) + getString(R.string.wzlianxidianhua));
            return false;
        }
        if (TextUtils.isEmpty(gongsiEditText.getText().toString().trim())) {//公司名称
            toast(getString(R.string.storesettings_qingshuru) + getString(R.string.gongsimingcheng));
            return false;
        }
        if (TextUtils.isEmpty(farenEditText.getText().toString().trim())) {//公司法人
            toast(getString(R.string.storesettings_qingshuru) + getString(R.string.qiyefaren));
            return false;
        }
        if (TextUtils.isEmpty(farenphoneEditText.getText().toString().trim())) {//公司法人电话
            toast(getString(R.string.storesettings_qingshuru) + getString(R.string.farenphone));
            return false;
        }
        if (TextUtils.isEmpty(zhucehaoEditText.getText().toString().trim())) {//营业执照码
            toast(getString(R.string.storesettings_qingshuru) + getString(R.string.qiyezhuce));
            return false;
        }
        String idcard = shenfenzhengEditText.getText().toString().trim();
        // Accepts either 14 digits plus one letter or digit (15 characters), or 17 digits plus one
        // letter or digit (18 characters). IdCardUtils then applies its own check.
        String regularExpression = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])"; //表达式
        Pattern pattern = Pattern.compile(regularExpression);
        Matcher matcher = pattern.matcher(idcard);
        if (!matcher.matches()) {//身份证号检查
            showResult(getString(R.string.user_approve_check_idcard));
            return false;
        }
        if (!IdCardUtils.isValidatedAllIdcard(idcard)) {//身份证号检查
            showResult(getString(R.string.user_approve_check_idcard));
            return false;
        }
        if (TextUtils.isEmpty(imgurl.get(1))) {//身份证正面
            toast(getString(R.string.bussiness_card1));
            return false;
        }
        if (TextUtils.isEmpty(imgurl.get(2))) {//身份证反面
            toast(getString(R.string.bussiness_card2));
            return false;
        }
        // Both selections must exist because Enter reads names and ids from them.
        if (mSelectedArea == null) {//公司区域
            toast(getString(R.string.bussiness_choosecity));
            return false;
        }
        if (mSelectedTown == null) {//公司街道
            toast(getString(R.string.bussiness_towntishi));
            return false;
        }
        if (TextUtils.isEmpty(addressEditText.getText().toString().trim())) {//公司详细地址
            toast(getString(R.string.bussiness_detailadd));
            return false;
        }
        //公司营业执照
        if (TextUtils.isEmpty(imgurl.get(3))) {
            // Slot 3 is required, but slot 4 is never checked, so it may be submitted as "".
            toast(getString(R.string.bussiness_zhizhao));
            return false;
        }
        if (!okCheckBox.isChecked()) {//协议
            toast(getString(R.string.bussiness_xieyi));
            return false;
        }
        return true;
    }


    /**
     * Path of the image being compressed; the compressed output path replaces it.
     */
    String front;

    /**
     * 图片压缩处理
     */
    protected void setImageToView(String paths) {
        // Server URLs are skipped, so only local files are recompressed.
        if (!TextUtils.isEmpty(paths) && !TextUtils.isEmpty(paths) && !paths.startsWith("http")) {
            front = paths;

            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            // Keeps full ARGB_8888 colour depth for the compressed output.
            options.config = Bitmap.Config.ARGB_8888;
            File dbfile = new File(front);
            Tiny.getInstance().source(dbfile).asFile().withOptions(options).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String path) {
                    if (isSuccess) {
                        if (!TextUtils.isEmpty(path)) {
                            front = path;
                            // The slot is chosen from imgId when compression finishes. A failed
                            // compression leaves the slot unchanged.
                            imgurl.set(imgId, front);

                            switch (imgId) {
                                // Slot 0 needs no preview here, because setIconView shows the
                                // cropped avatar itself.
                                case 0:
                                    break;
                                case 1:
                                    GlideUtil.showImgSD(RequestOffLineStoreActivity.this, imgurl.get(1), shenfenzhengImg);
                                    break;
                                case 2:
                                    GlideUtil.showImgSD(RequestOffLineStoreActivity.this, imgurl.get(2), shenfenzhengsImg);
                                    break;
                                case 3:
                                    GlideUtil.showImgSD(RequestOffLineStoreActivity.this, imgurl.get(3), yingyezhizhaoImg);
                                    break;
                                case 4:
                                    GlideUtil.showImgSD(RequestOffLineStoreActivity.this, imgurl.get(4), yingyezhizhaosImg);
                                    break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 处理裁剪后的图片
     */
    protected void setIconView(Intent picdata) {
        // The crop result is read in two steps: first an inline "data" bitmap, then the file at
        // cropImageUri. cropImageUri is also used because cropImageUri() asks for return-data
        // false.
        Bundle extras = picdata != null ? picdata.getExtras() : null;
        Bitmap bitmap = null;
        if (extras != null) {
            bitmap = extras.getParcelable("data");
        }

        if (bitmap == null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), cropImageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // If neither source gives a bitmap, slot 0 and the avatar stay as they were.
        if (bitmap == null) {
            return;
        }

        // The cropped bitmap is saved as a file so that addImg can upload it as a local path.
        String imgPath = FileUtils.saveBitmap(bitmap);

        imgurl.set(0, imgPath);
        GlideUtil.showImgSD(RequestOffLineStoreActivity.this, imgurl.get(0), shopicon);
    }

    /**
     * 裁剪加载图片
     *
     * @param uri
     * @param outputX
     * @param outputY
     * @param requestCode
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        // A millisecond timestamp names the crop output file under FileUtils.SDPATH, and the
        // folder is created if needed.
        String picName = String.valueOf(System.currentTimeMillis());
        String path = FileUtils.SDPATH + picName + ".jpg";
        File file = new File(FileUtils.SDPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        cropImageUri = Uri.fromFile(new File(path));

        if (uri.toString().startsWith("file://") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = UriUtil.getFileUri(this, new File(uri.getPath()));
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);//去黑边
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        // Asks for the result to be written to EXTRA_OUTPUT rather than returned inline;
        // setIconView reads it back.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, requestCode);
    }

    /**
     * 选择拍照或相册
     */
    private void showPicDialog() {
        // The photo dialog opens only when camera and storage permissions are granted. On denial
        // nothing is shown.
        requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
            @Override
            public void onGranted() {
                new GetPhotoPop(RequestOffLineStoreActivity.this, getWindow())
                        .setOnClickPhoto(new GetPhotoPop.OnClickPhoto() {
                            @Override
                            public void OnClickGallery() {
                                // This callback launches the camera, writing to a fresh
                                // timestamped file that TAKE_PICTURE handling reads back.
                                takePicUri = getSomeUri();

                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, takePicUri);
                                startActivityForResult(intent, TAKE_PICTURE);
                            }

                            @Override
                            public void OnClickPhotoGraph() {
                                // This callback opens the gallery picker, and the result comes
                                // back as CHOOSE_PICTURE.
                                intent = new Intent(Intent.ACTION_PICK);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, CHOOSE_PICTURE);
                            }
                        });
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared client so that replies arriving after the screen closes are
        // not delivered here.
        httpclient.removeResponseListener(this);
    }

    /**
     * Creates FileUtils.SDPATH if needed and returns a URI from UriUtil for a new timestamped .jpg
     * file in it.
     */
    private Uri getSomeUri() {
        String paths = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";

        File file = new File(FileUtils.SDPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return UriUtil.getFileUri(this, new File(paths));
    }
}
