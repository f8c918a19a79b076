/*
 * Runs a merchant application form that collects a shop name, industry, personal name and card
 * number, five pictures, a region and a town, then submits everything to the server. On start it
 * requests any existing application (response 4); if that record's approve_supply is 2, setState
 * fills the form with it. Pictures flow from showPicDialog through the camera or picker, and
 * sometimes a crop step, into onActivityResult, which stores a local path in the shared imgurl
 * slot chosen by imgId. On approve, isOK validates, addImg uploads only the local paths (response
 * 1), and Enter posts the form (response 2), after which the screen finishes with RESULT_OK.
 */
package com.welvozo.app.merchants;

import android.Manifest;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every server reply comes back through OnMessageResponse, keyed by the request tag passed to
 * OkHttps: 1 upload, 2 submit, 3 quick order, 4 existing record.
 */
public class ApplicationStoreActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private TitleBarView titleBarView;
    private LinearLayout feiyongLinearLayout;
    private TextView moneyTextView;
    private Button approve;

    private ImageView shenfenzhengImg;
    private ImageView shenfenzhengsImg;
    private CircularImage shopicon;
    private EditText shangjiamingchengEditText;
    private TextView hangyeTextView;
    private EditText xingmingEditText;
    private EditText shenfenzhengEditText;
    private TextView xieyiTextView;
    private EditText addressEditText;
    private ImageView yingyezhizhaoImg;
    private ImageView yingyezhizhaosImg;
    private TextView townTextView;
    private TextView cityTextView;

    /**
     * Output file for a camera capture, set just before the capture starts and read back when the
     * TAKE_PICTURE result arrives.
     */
    private Uri takePicUri;
    /**
     * File the crop activity writes into; setIconView reads it when the crop result carries no
     * bitmap extra.
     */
    private Uri cropImageUri;
    private CheckBox okCheckBox;
    /**
     * Picture slot currently being filled: 0 logo, 1 and 2 img_card, 3 img_license, 4 img_zuzhi.
     * It must be set before showPicDialog, because the later results only look at this field.
     */
    private int imgId;
    /**
     * Shared Intent reused by several click handlers and response branches; each use replaces it,
     * so it holds only the most recent launch.
     */
    private Intent intent;
    private OkHttps httpclient;
    /**
     * Permissions asked for before any picture is taken or picked; both must be granted before the
     * picture popup appears.
     */
    private String[] VIDEO_PERMISSION = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Province, city and county picked together; the county id is needed before a town can be
     * picked.
     */
    private AreaSelectActivity.SelectedArea mSelectedArea = null;
    private AreaSelectActivity.SelectedArea mSelectedTown = null;
    /**
     * Request codes for startActivityForResult. Each one maps to exactly one branch of
     * onActivityResult, so they must stay distinct.
     */
    private final int TAKE_PICTURE = 0x000001;
    private final int CHOOSE_PICTURE = 0x000002;
    private final int CROP_SMALL_PICTURE = 0x000003;
    private final int HANGYE = 0x000004;
    private final int REQUEST_CODE_AREA = 0x000005;
    private final int REQUEST_CODE_TOWN = 0x000006;
    private final int REQUST_CODE_PAY = 0x000007;


    /**
     * Stays empty until an industry is picked or restored, and isOK rejects the form while it is
     * empty.
     */
    private String hangyeID = "";

    /**
     * Five picture slots indexed by imgId. Each holds "" when unset, an http URL when restored
     * from the server, or a local file path when newly chosen. addImg and the upload reply rely on
     * that difference.
     */
    private List<String> imgurl = new ArrayList<>(Arrays.asList("", "", "", "", ""));

    /**
     * Width and height passed to the crop activity for the logo; equal values match the 1:1 aspect
     * it is asked for.
     */
    private final int CROP_IMG_WIDTH = 700;
    private final int CROP_IMG_HEIGHT = 700;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_applicationstore);
    }

    @Override
    protected void initView() {
        // Binds every view and click target. initData and the validation code read these fields,
        // so this must run before them.
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        findViewById(R.id.hangye).setOnClickListener(this);
        findViewById(R.id.dizhi).setOnClickListener(this);
        shopicon = findViewById(R.id.shopicon);
        shopicon.setOnClickListener(this);
        approve = findViewById(R.id.approve);
        approve.setOnClickListener(this);

        shangjiamingchengEditText = findViewById(R.id.shangjiamingcheng);
        hangyeTextView = findViewById(R.id.hangyeTextView);
        xingmingEditText = findViewById(R.id.xingmingEditText);
        shenfenzhengEditText = findViewById(R.id.shenfenzhengEditText);
        shenfenzhengImg = findViewById(R.id.shenfenzhengImg);
        shenfenzhengImg.setOnClickListener(this);
        shenfenzhengsImg = findViewById(R.id.shenfenzhengsImg);
        shenfenzhengsImg.setOnClickListener(this);
        cityTextView = findViewById(R.id.cityTextView);
        xieyiTextView = findViewById(R.id.xieyiTextView);
        // Wraps the formatted agreement title in 《》 brackets; tapping it opens the agreement page
        // from onClick.
        xieyiTextView.setText("《" + getString(R.string.register_rules_end, getString(R.string.app_name)) + "》");
        addressEditText = findViewById(R.id.addressEditText);
        yingyezhizhaoImg = findViewById(R.id.yingyezhizhaoImg);
        yingyezhizhaoImg.setOnClickListener(this);
        yingyezhizhaosImg = findViewById(R.id.yingyezhizhaosImg);
        yingyezhizhaosImg.setOnClickListener(this);
        findViewById(R.id.xieyiTextView).setOnClickListener(this);

        feiyongLinearLayout = findViewById(R.id.feiyongLinearLayout);
        moneyTextView = findViewById(R.id.moneyTextView);
        okCheckBox = findViewById(R.id.okCheckBox);

        townTextView = findViewById(R.id.townTextView);
        townTextView.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Uses feiyongLinearLayout, moneyTextView and titleBarView, which initView must already
        // have bound.
        super.initData();
        intent = getIntent();
        // The fee row is shown only when the launcher passes is_enter_pay=true, with
        // enter_pay_number shown as the amount.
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
        // The listener is registered before getData so the reply to request 4 has somewhere to go;
        // onDestroy removes it.
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hangye) {
            intent = new Intent(this, IndustryActivity.class);
            intent.putExtra("name", hangyeTextView.getText().toString().trim());
            startActivityForResult(intent, HANGYE);
        } else if (id == R.id.dizhi) {
            intent = new Intent(this, AreaSelectActivity.class);
            startActivityForResult(intent, REQUEST_CODE_AREA);
        } else if (id == R.id.townTextView) {
            if (mSelectedArea != null) {
                String provinceId = mSelectedArea.country.getId();
                if (TextUtils.isEmpty(provinceId)) {
                    return;
                }
                intent = new Intent(this, AreaSelectActivity.class);
                intent.putExtra("countryId", provinceId);
                startActivityForResult(intent, REQUEST_CODE_TOWN);
            } else {
                showResult(getString(R.string.addr_set_town_suggest));
            }
        } else if (id == R.id.shopicon) {
            // Each picture view sets its slot index before opening the dialog, so the shared
            // result handling knows which slot to fill.
            imgId = 0;
            showPicDialog();
        } else if (id == R.id.shenfenzhengImg) {
            imgId = 1;
            showPicDialog();
        } else if (id == R.id.shenfenzhengsImg) {
            imgId = 2;
            showPicDialog();
        } else if (id == R.id.yingyezhizhaoImg) {
            imgId = 3;
            showPicDialog();
        } else if (id == R.id.yingyezhizhaosImg) {
            imgId = 4;
            showPicDialog();
        } else if (id == R.id.approve) {
            // Validation comes first; addImg then either uploads the pending local files or
            // submits at once.
            if (isOK()) {
                addImg();
            }
        } else if (id == R.id.xieyiTextView) {
            intent = ActivityRouter.getIntent(this, "com.welvozo.app.my.AgreementWeb");
            intent.putExtra("title", getString(R.string.app_string_254));
            intent.putExtra("type", "supply");
            startActivity(intent);
        }
    }

    @Override
    public void OnMessageResponse(int what, String json) {
        // A null body from any request is ignored, so a failed call leaves the form as it was.
        if (json == null) {
            return;
        }
        switch (what) {
            case 4:
                EnterInfoBean enterInfoBean = httpclient.getGson().fromJson(json, new TypeToken<EnterInfoBean>() {
                }.getType());
                setState(enterInfoBean);
                break;
            case 1:
                // Reply to the upload from addImg: uploaded URLs come back in the order the local
                // paths were sent.
                List<String> list = httpclient.getGson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                List<String> img = Arrays.asList("", "", "", "", "", "");
                List<String> img2 = new ArrayList<>(img);
                for (int i = 0, i2 = 0, l = imgurl.size(); i < l; i++) {
                    if (TextUtils.isEmpty(imgurl.get(i)) || imgurl.get(i).startsWith("http")) {
                        img2.set(i, imgurl.get(i));
                    } else {
                        img2.set(i, list.get(i2));
                        i2++;
                    }
                }
                Enter(img2);
                break;
            case 2:
                // Only a body of exactly "true" counts as success; success returns RESULT_OK to
                // the caller and closes this screen.
                if ("true".equals(json)) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 3:
                if (json != null) {
                    // Reply to KuaiSuMaiDan: the returned order id and table name are handed to
                    // the payment screen, whose OK result closes this screen.
                    QuickOrderEntity quickOrderEntity = httpclient.getGson().fromJson(json, new TypeToken<QuickOrderEntity>() {
                    }.getType());
                    intent = ActivityRouter.getIntent(this, "com.welvozo.app.mall.PaymentOptions");
                    intent.putExtra("id", quickOrderEntity.getOrder_id());
                    intent.putExtra("orderType", quickOrderEntity.getTable_name());
                    intent.putExtra("fromPage", "ordersPage");
                    intent.putExtra("money", "money");
                    startActivityForResult(intent, REQUST_CODE_PAY);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so a slot keeps its previous picture.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // The logo (slot 0) always goes through a square crop first; the other slots
                    // use the full captured image.
                    if (imgId == 0) {
                        if (takePicUri != null) {
                            cropImageUri(takePicUri, CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE);
                        }
                    } else {
                        try {
                            // Decodes the captured file and saves it again through FileUtils, so
                            // the slot gets a local path that setImageToView can store and show.
                            String filePath = FileUtils.saveBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), takePicUri));
                            if (filePath != null) {
                                File outputFile = new File(filePath);
                                if (outputFile.exists()) {
                                    setImageToView(filePath);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CHOOSE_PICTURE:
                    if (imgId == 0) {
                        // Slot 0 sends the picked image to the crop step, the same as a camera
                        // capture.
                        cropImageUri(data.getData(), CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE);
                    } else {
                        Uri originalUri = data.getData();        //获得图片的uri
                        // Reads the file path and byte size of the picked image from the media
                        // store.
                        String[] objs = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
                        Cursor cursor = getContentResolver().query(originalUri, objs, null, null, null);
                        cursor.moveToFirst();
                        String original_path = cursor.getString(cursor.getColumnIndex(objs[0]));
                        int size = cursor.getInt(cursor.getColumnIndex(objs[1]));
                        // Images larger than 2 MB (2 × 1024 × 1024 = 2097152 bytes) are resized
                        // and compressed into a new file. If that throws, the original path is
                        // kept.
                        if (size > 1024 * 1024 * 2) {    //2MB
                            try {
                                original_path = FileUtils.saveBitmap(PictureUtil.compress(LocalImageHelper.revitionImageSize(original_path)));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        cursor.close();
                        setImageToView(original_path);
                    }
                    break;
                case CROP_SMALL_PICTURE:
                    // The crop result fills only slot 0 and the shop icon.
                    setIconView(data);
                    break;
                case HANGYE:
                    // IndustryActivity returns both the display name and the id; only the id is
                    // sent on submit.
                    Bundle bundle = data.getExtras();
                    String name = bundle.getString("name");
                    hangyeTextView.setText(name);
                    hangyeID = bundle.getString("id");
                    break;
                case REQUEST_CODE_AREA:
                    if (data != null) {
                        // A new region makes any earlier town invalid, so the town is cleared and
                        // its hint shown again; isOK then requires a new town.
                        mSelectedArea = data.getParcelableExtra("addressInfo");
                        String text = String.format("%s-%s-%s", mSelectedArea.province.getName(), mSelectedArea.city.getName(), mSelectedArea.country.getName());
                        cityTextView.setText(text);
                        mSelectedTown = null;
                        townTextView.setText(R.string.addr_content_hint_town);
                    }
                    break;
                case REQUEST_CODE_TOWN:
                    if (data != null) {
                        mSelectedTown = data.getParcelableExtra("addressInfo");
                        String town = String.format("%s", mSelectedTown.town.getName());
                        townTextView.setText(town);
                    }
                    break;
                case REQUST_CODE_PAY:
                    // A payment that completes with OK ends the application screen with RESULT_OK
                    // as well.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    private void setState(EnterInfoBean item) {
        // The form is filled only when approve_supply parses to 2; any other value leaves it
        // blank. A non-numeric value would make parseInt throw.
        if (Integer.parseInt(item.getApprove_supply().trim()) != 2) return;
        GlideUtil.showImg(this, item.getLogo(), shopicon);
        // Restored pictures are http URLs. addImg skips them on upload and sends them back
        // unchanged.
        imgurl.set(0, item.getLogo());
        shangjiamingchengEditText.setText(item.getSname());
        int iNum = item.getIndustry().size();
        String iname = "";
        // Scans the whole industry list for the entry whose id matches industry_id. If none
        // matches, the label stays "" and hangyeID keeps its old value.
        for (int i = 0; i < iNum; i++) {
            if (item.getIndustry_id().equals(item.getIndustry().get(i).getIid())) {
                iname = item.getIndustry().get(i).getIname();
                hangyeID = item.getIndustry().get(i).getIid();
            }
        }
        hangyeTextView.setText(iname);
        xingmingEditText.setText(item.getTruename());
        shenfenzhengEditText.setText(item.getCard_no());
        // Slots 1 and 2 come from the first two entries of img_card; the list needs at least two
        // items.
        GlideUtil.showImg(this, item.getImg_card().get(0), shenfenzhengImg);
        imgurl.set(1, item.getImg_card().get(0));
        GlideUtil.showImg(this, item.getImg_card().get(1), shenfenzhengsImg);
        imgurl.set(2, item.getImg_card().get(1));

        // Rebuilds both area holders from the stored names and codes, so Enter and the town picker
        // work without the user choosing again.
        mSelectedArea = new AreaSelectActivity.SelectedArea();
        mSelectedTown = new AreaSelectActivity.SelectedArea();

        Area province = new Area();
        province.setName(item.getProvince());
        province.setId(item.getProvince_code());
        mSelectedArea.province = province;

        Area city = new Area();
        city.setName(item.getCity());
        city.setId(item.getCity_code());
        mSelectedArea.city = city;

        Area county = new Area();
        county.setName(item.getCounty());
        county.setId(item.getCounty_code());
        mSelectedArea.country = county;

        Area town = new Area();
        town.setName(item.getTown());
        town.setId(item.getTown_code());
        mSelectedTown.town = town;

        String text = String.format("%s-%s-%s", mSelectedArea.province.getName(), mSelectedArea.city.getName(), mSelectedArea.country.getName());
        cityTextView.setText(text);
        String townText = String.format("%s", mSelectedTown.town.getName());
        townTextView.setText(townText);
        addressEditText.setText(item.getDetail());
        GlideUtil.showImg(this, item.getImg_license(), yingyezhizhaoImg);
        imgurl.set(3, item.getImg_license());
        GlideUtil.showImg(this, item.getImg_zuzhi(), yingyezhizhaosImg);
        imgurl.set(4, item.getImg_zuzhi());

    }

    private void addImg() {
        // Collects only local paths, skipping empty slots and http URLs that are already on the
        // server.
        List<String> img = new ArrayList<>();
        for (int i = 0, l = imgurl.size(); i < l; i++) {
            if (TextUtils.isEmpty(imgurl.get(i)) || imgurl.get(i).startsWith("http")) {
                continue;
            }
            img.add(imgurl.get(i));
        }
        // If there are local files, they are uploaded as one multipart request (tag 1), and Enter
        // runs from the reply. Otherwise every slot is already usable and Enter runs at once.
        if (img.size() > 0) {
            String nameArray[] = new String[]{"formname", "type"};
            String valueArray[] = new String[]{"file", "product"};
            httpclient.postAsynFile(Common.WENJIANSHANGCHUANS,
                    httpclient.getCanshuPaixu(nameArray, valueArray), img, true, 1);
        } else {
            Enter(imgurl);
        }
    }

    /**
     * Expects a five-slot list of final values: uploaded or restored URLs, or "". Names and values
     * are matched by position, so the two arrays must stay the same length and order.
     */
    private void Enter(List<String> list) {
        String nameArray[] = new String[]{"agreement",
                "name",
                "industry_id",
                "logo",
                "truename",
                "card_no",
                "img_card",
                "img_license",
                "img_zuzhi",
                "province",
                "city",
                "county",
                "town",
                "province_code",
                "city_code",
                "county_code",
                "town_code",
                "detail"
        };
        // mSelectedArea and mSelectedTown are dereferenced here, which isOK guards against by
        // rejecting nulls. The two img_card slots are joined with a comma, e.g. "u1,u2".
        String valueArray[] = new String[]{
                "1",
                shangjiamingchengEditText.getText().toString().trim(),
                hangyeID,
                list.get(0),
                xingmingEditText.getText().toString().trim(),
                shenfenzhengEditText.getText().toString().trim(),
                list.get(1) + "," + list.get(2),
                list.get(3),
                list.get(4),
                mSelectedArea.province.getName(),
                mSelectedArea.city.getName(),
                mSelectedArea.country.getName(),
                mSelectedTown.town.getName(),
                mSelectedArea.province.getId(),
                mSelectedArea.city.getId(),
                mSelectedArea.country.getId(),
                mSelectedTown.town.getId(),
                addressEditText.getText().toString().trim()
        };
        httpclient.httppost(Common.SHANGJIARUZHU,
                httpclient.getCanshuPaixu(nameArray, valueArray), true, 2);
    }

    /**
     * Creates a quick order with pay_type "3980" and empty supplier name and total; the reply is
     * handled as tag 3.
     */
    private void KuaiSuMaiDan() {
        String nameArray[] = new String[]{"pay_type",
                "supply_name",
                "pay_total",
        };
        String valueArray[] = new String[]{"3980",
                "",
                "",
        };
        httpclient.httppost(Common.HTTPURL + "buyer/quickorder/CreateQuickOrder",
                httpclient.getCanshuPaixu(nameArray, valueArray), true, 3);
    }

    private void getData() {
        // Sends no parameters; tag 4 routes the reply to setState.
        httpclient.httppost(Common.YANZHENGSHANGJIA,
                httpclient.getCanshuPaixu(),
                true, 4);
    }

    /**
     * 验证
     */
    private boolean isOK() {
        // Checks run in screen order and stop at the first failure, so only one message is shown.
        // Slot 4 is the only picture that is not required.
        if (TextUtils.isEmpty(imgurl.get(0))) {
            toast(getString(R.string.bussiness_touxiang));
            return false;
        }

        if (TextUtils.isEmpty(shangjiamingchengEditText.getText().toString().trim())) {
            toast(getString(R.string.app_string_1124) + "！");
            return false;
        }
        if (TextUtils.isEmpty(hangyeID)) {
            toast(getString(R.string.app_string_1167) + "！");
            return false;
        }
        if (TextUtils.isEmpty(xingmingEditText.getText().toString().trim())) {
            toast(getString(R.string.bussiness_name));
            return false;
        }
        String idCard = shenfenzhengEditText.getText().toString().trim();
        // Accepts 15 characters (14 digits plus one letter or digit) or 18 characters (17 digits
        // plus one). The IdCardUtils check then runs on the same string.
        Pattern RealNameCheck = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
        Matcher RealNamematcher = RealNameCheck.matcher(idCard);
        if (!RealNamematcher.matches()) {
            showResult(getString(R.string.user_approve_check_idcard));
            return false;
        }
        boolean isIdcard = IdCardUtils.isValidatedAllIdcard(idCard);
        if (!isIdcard) {
            showResult(getString(R.string.user_approve_check_idcard));
            return false;
        }
        if (TextUtils.isEmpty(imgurl.get(1))) {
            toast(getString(R.string.bussiness_card1));
            return false;
        }
        if (TextUtils.isEmpty(imgurl.get(2))) {
            toast(getString(R.string.bussiness_card2));
            return false;
        }
        if (mSelectedArea == null) {
            toast(getString(R.string.bussiness_choosecity));
            return false;
        }
        if (mSelectedTown == null) {
            toast(getString(R.string.bussiness_towntishi));
            return false;
        }
        if (TextUtils.isEmpty(addressEditText.getText().toString().trim())) {
            toast(getString(R.string.bussiness_detailadd));
            return false;
        }
        if (TextUtils.isEmpty(imgurl.get(3))) {
            toast(getString(R.string.bussiness_zhizhao));
            return false;
        }
        if (!(okCheckBox.isChecked())) {
            toast(getString(R.string.bussiness_xieyi));
            return false;
        }
        return true;
    }

    protected void setImageToView(String data) {
        // An empty path, such as a failed save, leaves the slot and its view unchanged.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        imgurl.set(imgId, data);
        // Slot 0 has no case here; it is only filled through setIconView after cropping.
        switch (imgId) {
            case 1:
                GlideUtil.showImgSD(this, imgurl.get(1), shenfenzhengImg);
                break;
            case 2:
                GlideUtil.showImgSD(this, imgurl.get(2), shenfenzhengsImg);
                break;
            case 3:
                GlideUtil.showImgSD(this, imgurl.get(3), yingyezhizhaoImg);
                break;
            case 4:
                GlideUtil.showImgSD(this, imgurl.get(4), yingyezhizhaosImg);
                break;
        }
    }

    protected void setIconView(Intent data) {
        // The crop result may carry the bitmap in the "data" extra. If not, the file written to
        // cropImageUri is read instead.
        Bitmap bitmap = null;
        Bundle extras = data.getExtras();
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
        // If neither source gives a bitmap, slot 0 keeps its previous value.
        if (bitmap != null) {
            String filePath = FileUtils.saveBitmap(bitmap);
            imgurl.set(0, filePath);
            GlideUtil.showImgSD(this, imgurl.get(0), shopicon);
        }
    }

    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        // The output file is named by the current time in milliseconds inside FileUtils.SDPATH;
        // the folder is created first if needed.
        String outFilePath = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File dirs = new File(FileUtils.SDPATH);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        cropImageUri = Uri.fromFile(new File(outFilePath));
        if (uri.toString().startsWith("file://") && Build.VERSION.SDK_INT >= 24) {
            uri = UriUtil.getFileUri(this, new File(uri.getPath()));
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Both read and write grants are needed: the crop activity reads the source image and
        // writes to the output URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        // return-data is false, so the result is normally written to cropImageUri rather than
        // returned in the intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    private void showPicDialog() {
        // If permission is denied, nothing happens and no message is shown.
        requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
            @Override
            public void onGranted() {
                GetPhotoPop pop = new GetPhotoPop(ApplicationStoreActivity.this, getWindow());
                pop.setOnClickPhoto(new GetPhotoPop.OnClickPhoto() {
                    @Override
                    public void OnClickGallery() {
                        // The camera is given a fresh output URI each time; onActivityResult reads
                        // the picture from that same takePicUri.
                        takePicUri = getSomeUri();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, takePicUri);
                        startActivityForResult(intent, TAKE_PICTURE);
                    }

                    @Override
                    public void OnClickPhotoGraph() {

                        // This branch opens the system image picker; its result arrives as
                        // CHOOSE_PICTURE.
                        intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, CHOOSE_PICTURE);

                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops replies still in flight from calling back into this destroyed screen.
        httpclient.removeResponseListener(this);
    }

    private Uri getSomeUri() {
        // Builds a time-named file path in FileUtils.SDPATH and turns it into a URI through
        // UriUtil, so the camera app can write to it.
        String outFilePath = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File dirs = new File(FileUtils.SDPATH);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        Uri uri = UriUtil.getFileUri(this, new File(outFilePath));
        return uri;
    }

}
