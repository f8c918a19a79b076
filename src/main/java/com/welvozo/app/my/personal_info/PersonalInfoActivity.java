/*
 * Lets a signed-in member view and edit their profile: avatar, nickname, gender, birthday and a
 * four-level region, with each change sent to the server through the view model. On start,
 * initData takes the application's current Account as accountEditor, registers observers and asks
 * the view model for the user's info, which showInfo renders into the views. Edit handlers change
 * only accountEditor and the on-screen labels, and nothing is sent until the update button passes
 * getMap's result to updatePersonalInfo. A new avatar goes from the camera or gallery to the
 * system crop screen and then to setImageToView, which uploads it; the updateHeadImage observer
 * then stores the returned icon and sends the whole profile. After a successful update,
 * accountEditor becomes the application account and is written to the local account table on an io
 * thread.
 */
package com.welvozo.app.my.personal_info;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.base.util.UriUtil;
import com.welvozo.app.base.view.SimpleListDialog;
import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.AccountDao;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.mvvm.base.BaseActivity;
import com.welvozo.app.my.Address;
import com.welvozo.app.my.AreaSelectActivity;
import com.welvozo.app.my.GalleryActivity;
import com.welvozo.app.my.MyQR;
import com.welvozo.app.my.localalbum.bean.LocalFile;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.my.view.SettingDialog;
import com.welvozo.app.ui.choosetime.picker.DatePicker;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.EmojiUtil;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 会员个人信息
 */
public class PersonalInfoActivity extends BaseActivity<PersonalInfoViewModel> implements View.OnClickListener {
    public static final String KEY_ADDR_PARAMS = "addr";
    LinearLayout erWeiMa, niCheng, sexLayout;
    TextView mobile, nick, gander;
    CircularImage head;
    Button update;
    String areaName;
    PopupWindow popupWindow;
    TextView address, userNo;
    LinearLayout shouHuoDiZhi;
    TextView tvAddress, tvBrithday;
    /**
     * Shared holder for the intents that open the QR, shipping-address and area screens; each
     * branch overwrites it before use.
     */
    private Intent intent;
    private MyProgressDialog mLoading;
    private Toast mToast;
    private View popView;
    /**
     * gettime sets all six date fields to today; the end fields are the birthday picker's initial
     * selection and are overwritten with each picked date, so reopening the picker starts at the
     * last choice.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endtMonth;
    private int endtDay;
    /**
     * The Account every edit handler writes into and getMap serializes; it is assigned in
     * initData, so it is null until that runs.
     */
    private Account accountEditor;
    /**
     * File the crop screen writes its output to; set by cropImageUri() and read back by
     * setImageToView when the crop result carries no bitmap.
     */
    private Uri cropImageUri;
    /**
     * Target file for the camera photo, set just before the camera is launched and cropped when
     * TAKE_PICTURE comes back OK.
     */
    private Uri takePicUri;
    /**
     * Request codes that onActivityResult switches on to tell camera, gallery, crop and area
     * results apart.
     */
    private final int TAKE_PICTURE = 0x01;
    private final int CHOOSE_PICTURE = 0x02;
    private final int CROP_SMALL_PICTURE = 0x03;
    /**
     * Crop output size; with the 1:1 aspect extras the avatar comes back as a 400 by 400 image.
     */
    private final int CROP_IMG_WIDTH = 400;
    private final int CROP_IMG_HEIGHT = 400;
    private final int REQUEST_CODE_AREA = 100;//省市区
    private final int REQUEST_CODE_TOWN = 200;//镇
    private AreaSelectActivity.SelectedArea mSelectedTown = null;//镇
    private AreaSelectActivity.SelectedArea mSelectedArea = null;//省
    /**
     * Camera and storage permissions requested before the photo-source popup is shown.
     */
    private String[] VIDEO_PERMISSION = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private AccountDao mAccountDao = DBHelper.getInstance().getAccountDao();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mLoading = new MyProgressDialog(this, getString(R.string.hold_on));
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initData() {
        super.initData();
        // Runs first so the date fields are set before any birthday click can reach the picker.
        gettime();
        accountEditor = AppApplication.getInstance().getAccount();
        getPerson();
        // Only a true result acts: the edited account becomes the application account and is
        // persisted; a false result changes nothing locally.
        getViewModel().observe(getViewModel().updatePersonalInfo, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.showToast(getString(R.string.app_3_7_string_18));
                    AppApplication.getInstance().setAccount(accountEditor);
                    saveLoginAccountToDb(accountEditor);
                }
            }
        });
        // Fires after an avatar upload returns the new icon; it updates the cached account and the
        // image view, then sends the full profile, so any other unsaved edits in accountEditor go
        // out at the same time.
        getViewModel().observe(getViewModel().updateHeadImage, new Observer<String>() {
            @Override
            public void onChanged(String newIcon) {
                AppApplication.getInstance().getAccount().setIco(newIcon);
                GlideUtil.showImg(PersonalInfoActivity.this, newIcon, head);
                accountEditor.setIco(newIcon);
                getViewModel().updatePersonalInfo(getMap(accountEditor));
            }
        });

    }

    /**
     * Gender chooser: the first row stores "0" and the second stores "1" in accountEditor and
     * updates the label; the value is only sent on the next update.
     */
    private void showSimpleDialog() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.app_3_7_string_19));
        list.add(getString(R.string.app_3_7_string_20));
        final SimpleListDialog dialog = new SimpleListDialog(PersonalInfoActivity.this, "", list);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        accountEditor.setGender("0");
                        gander.setText(getString(R.string.app_3_7_string_21));
                        break;
                    case 1:
                        accountEditor.setGender("1");
                        gander.setText(getString(R.string.app_3_7_string_22));
                        break;
                }
                // Closes the dialog whichever row was tapped.
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Handles only the three popup buttons, which pop() wires to this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1://相机
                // A fresh timestamped file URI is made for each shot; because EXTRA_OUTPUT is set,
                // the camera writes the full photo there rather than returning it in the result
                // intent.
                takePicUri = getSomeUri();
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, takePicUri);
                startActivityForResult(camera, TAKE_PICTURE);
                popupWindow.dismiss();
                break;
            case R.id.btn2://相册
                // Gallery pick; the chosen image's URI comes back in the result intent's data.
                Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent1, CHOOSE_PICTURE);
                popupWindow.dismiss();
                break;
            case R.id.btn_cancel://取消
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Routes taps on the profile rows by view id; the edit rows change only accountEditor and the
     * labels, and btn_update is the single branch that sends them.
     */
    public void onClick1(View v) {
        switch (v.getId()) {// 性别
            case R.id.sex_layout:
                showSimpleDialog();
                break;
            case R.id.erweima://我的二维码
                intent = new Intent(PersonalInfoActivity.this, MyQR.class);
                startActivity(intent);
                break;
            case R.id.nicheng://修改昵称
                setNick();
                break;
            case R.id.shouhuodizhi://收货地址
                intent = new Intent(PersonalInfoActivity.this, Address.class);
                startActivity(intent);
                break;
            case R.id.address_layout://选择地址
                intent = new Intent(PersonalInfoActivity.this, AreaSelectActivity.class);
                intent.putExtra("useFourLevel", true);
                startActivityForResult(intent, REQUEST_CODE_AREA);
                break;
            case R.id.head:
                // Opens the full-screen viewer only when an icon is set; an empty or missing icon
                // makes the tap do nothing. The viewer gets a one-item list marked as a web image,
                // with the delete button hidden.
                Account queryAccount = AppApplication.getInstance().getAccount();
                String ico = queryAccount == null ? "" : queryAccount.ico;
                if (!TextUtils.isEmpty(ico)) {
                    List<LocalFile> imgs = new ArrayList<LocalFile>();
                    LocalFile img = new LocalFile();
                    img.setIshttp(true);
                    img.setOriginalUri(ico);
                    imgs.add(img);
                    Intent intent1 = new Intent(this, GalleryActivity.class);
                    intent1.putExtra("position", "1");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) imgs);
                    intent1.putExtras(bundle);
                    intent1.putExtra("showDelBtn", false);
                    startActivity(intent1);
                }
                break;
            case R.id.gerenziliao:
                // The photo-source popup appears only after both permissions are granted; a denial
                // is ignored.
                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        pop();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                });
                break;
            case R.id.brithday_layout: {
                // DAY_OF_MONTH is at least 1, so this check passes once gettime has run.
                if (startDay > 0) {
                    onYearMonthDayTimePicker(tvBrithday);
                }
            }
            break;
            case R.id.btn_update:
                // The free-text address field is copied into accountEditor here, just before the
                // whole profile is sent.
                String mAddress = address.getText().toString();
                accountEditor.setAddress(mAddress);
                getViewModel().updatePersonalInfo(getMap(accountEditor));
                break;
            default:
                break;
        }
    }

    private String startTimeStr = "";
    private String endTimeStr = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so backing out of the camera, gallery or crop
        // leaves the avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    if (takePicUri != null) {
                        // The camera saved its photo to takePicUri, so cropping starts from that
                        // file rather than from the result intent.
                        cropImageUri(takePicUri, CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE);
                    }
                    break;
                case CHOOSE_PICTURE:
                    cropImageUri(data.getData(), CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE);
                    break;
                case CROP_SMALL_PICTURE:
                    // Crop result: decode the cropped image and upload it.
                    setImageToView(data);
                    break;
                case REQUEST_CODE_AREA:
                    // The area screen returns its choice under "addressInfo"; the label joins the
                    // four names with dashes, e.g. province A, city B, county C and town D give
                    // "A-B-C-D".
                    mSelectedArea = data.getParcelableExtra("addressInfo");
                    areaName = String.format("%s-%s-%s-%s", mSelectedArea.province.getName(), mSelectedArea.city.getName(),
                            mSelectedArea.country.getName(), mSelectedArea.town.getName());
                    if (mSelectedArea != null && areaName != null) {
                        tvAddress.setText(areaName);
                        // Names and ids of all four levels go into accountEditor; they reach the
                        // server only on the next update.
                        accountEditor.setProvince(mSelectedArea.province.getName());
                        accountEditor.setProvince_code(mSelectedArea.province.getId());
                        accountEditor.setCity(mSelectedArea.city.getName());
                        accountEditor.setCity_code(mSelectedArea.city.getId());
                        accountEditor.setCounty(mSelectedArea.country.getName());
                        accountEditor.setCounty_code(mSelectedArea.country.getId());
                        accountEditor.setTown(mSelectedArea.town.getName());
                        accountEditor.setTown_code(mSelectedArea.town.getId());
                    }
                    break;
            }
        }
    }

    /**
     * 修改昵称
     */
    private void setNick() {
        // Nickname editor prefilled with the current label. On confirm, empty input just closes
        // the dialog unchanged; input containing emoji shows a warning and keeps the dialog open;
        // anything else updates the label and accountEditor.
        final SettingDialog dialog = new SettingDialog(this, "");
        String oldNick = nick.getText().toString();
        if (!TextUtils.isEmpty(oldNick)) {
            dialog.setMsg(oldNick);
        }
        dialog.setPositiveListnner((v) -> {
            String newNick = dialog.getMsg();
            if (!TextUtils.isEmpty(newNick)) {
                if (EmojiUtil.containsEmoji(newNick)) {
                    showResult(getString(R.string.nicename_emoji));
                    return;
                }
                nick.setText(newNick);
                accountEditor.setNickName(newNick);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Pairs thirteen request keys with account values by position, so both arrays must stay in the
     * same order. Null values are dropped by convertToMap, e.g. a null birthday means no
     * "birthday" key is sent.
     */
    private Map<String, String> getMap(Account account) {
        return convertToMap(new String[]{"avatar", "nickname", "gender", "birthday",
                        "province", "city", "county", "town", "province_code",
                        "city_code", "county_code", "town_code", "address"},
                new String[]{
                        account.getIco(),
                        account.getNickName(),
                        account.getGender(),
                        account.getBirthday(),
                        account.getProvince(),
                        account.getCity(),
                        account.getCounty(),
                        account.getTown(),
                        account.getProvince_code(),
                        account.getCity_code(),
                        account.getCounty_code(),
                        account.getTown_code(),
                        account.getAddress()
                });
    }

    /**
     * Builds a TreeMap, so keys come out sorted alphabetically. It returns an empty map when
     * either array is null, the lengths differ or they are empty, and skips pairs with a null key
     * or value: keys {"a","b"} with values {"x",null} give {a=x}.
     */
    public Map<String, String> convertToMap(String[] keys, String[] values) {
        Map<String, String> map = new TreeMap<>();
        if (keys != null && values != null && keys.length == values.length && keys.length > 0) {
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] == null || values[i] == null) {
                    continue;
                }
                map.put(keys[i], values[i]);
            }
        }
        return map;
    }

    /**
     * The bitmap is taken from the result's "data" extra first; since the crop request asks for no
     * returned data, it normally falls back to decoding the file at cropImageUri. If both fail the
     * method returns and nothing is uploaded. Otherwise the bitmap is saved through FileUtils and
     * that path is uploaded as "avatar", or the crop file's own path when saving yields an empty
     * path.
     */
    protected void setImageToView(Intent data) {
        Bitmap photos = null;
        Bundle extras = data.getExtras();
        if (extras != null) {
            photos = extras.getParcelable("data");
        }
        if (photos == null) {
            try {
                photos = MediaStore.Images.Media.getBitmap(getContentResolver(), cropImageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (photos == null) {
            return;
        }

        try {
            String imagePath = FileUtils.saveBitmap(photos);
            if (!TextUtils.isEmpty(imagePath)) {
                getViewModel().updateImage("avatar", imagePath);
            } else {
                getViewModel().updateImage("avatar", cropImageUri.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            String imagePath = FileUtils.saveBitmap(photos);
            if (!TextUtils.isEmpty(imagePath)) {
                getViewModel().updateImage("avatar", imagePath);
            } else {
                getViewModel().updateImage("avatar", cropImageUri.getPath());
            }
        }
    }

    /**
     * Reuses one Toast, so a new message replaces the one on screen instead of queuing behind it.
     */
    public void showResult(String str) {
        if (mToast == null) {
            mToast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(str);
        }
        mToast.show();
    }

    /**
     * 获取个人信息
     */
    private void getPerson() {
        // The observer is registered before the request so the loaded user info is delivered to
        // showInfo.
        getViewModel().observe(getViewModel().event, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                showInfo(userInfo);
            }
        });
        getViewModel().getUserinfo();
    }

    /**
     * Fills the views from server data without touching accountEditor. Sex 0 shows one label and
     * any other value the other; the region line is set only when a province is present, and the
     * birthday is formatted through AllUtils.getTimeNYR.
     */
    private void showInfo(UserInfo userInfo) {
        GlideUtil.showImg(this, userInfo.getLogo(), head);
        nick.setText(userInfo.getNickname());
        gander.setText(getString(userInfo.getSex() == 0 ? R.string.app_3_7_string_23 : R.string.app_3_7_string_24));
        mobile.setText(userInfo.getMobile());
        address.setText(userInfo.getAddress());
        if (!TextUtils.isEmpty(userInfo.getProvince())) {
            tvAddress.setText(userInfo.getProvince() + "-" + userInfo.getCity() + "-" + userInfo.getCounty() + "-" + userInfo.getTown());
        }
        tvBrithday.setText(AllUtils.getTimeNYR(userInfo.getBirthday()));
        userNo.setText(userInfo.getUsername());
    }

    /**
     * The popup view and window are built on the first call and reused afterwards. The window is
     * dimmed to half alpha while the popup is shown, and the dismiss listener restores full alpha.
     */
    private void pop() {
        if (popupWindow == null) {
            if (popView == null) {
                popView = LayoutInflater.from(PersonalInfoActivity.this).inflate(R.layout.personaldata_pop, null);
                popView.findViewById(R.id.btn1).setOnClickListener(this);//拍照
                popView.findViewById(R.id.btn2).setOnClickListener(this);//相册
                popView.findViewById(R.id.btn_cancel).setOnClickListener(this);//取消
            }
            popupWindow = new PopupWindow(popView, android.app.ActionBar.LayoutParams.MATCH_PARENT,
                    android.app.ActionBar.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            AllUtils.backgroundAlpha(0.5f, getWindow());
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AllUtils.backgroundAlpha(1f, getWindow());
                }
            });
        } else {
            // Later calls dim again because the earlier dismiss restored alpha; the listener set
            // at creation still undims on the next dismiss.
            AllUtils.backgroundAlpha(0.5f, getWindow());
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 生成制定文件名的位图路径
     */
    private Uri getSomeUri() {
        // The file is named after the current milliseconds, e.g. 1234 gives "1234.jpg" under
        // FileUtils.SDPATH; only the folder is created here, and the camera creates the file.
        String mFileName = System.currentTimeMillis() + ".jpg";
        String filePath = FileUtils.SDPATH + mFileName;
        String SDPATH = FileUtils.SDPATH;
        File path = new File(SDPATH);
        if (!path.exists()) {
            path.mkdirs();
        }
        File photo_file = new File(filePath);
        return UriUtil.getFileUri(this, photo_file);
    }

    /**
     * 裁剪图片，输出指定宽高的头像，结果以 requestCode 返回
     */
    private void cropImageUri(Uri originalUri, int width, int height, int requestCode) {
        File file = new File(FileUtils.SDPATH, System.currentTimeMillis() + ".jpg");
        String filePath = FileUtils.SDPATH + file.getName();
        String SDPATH = FileUtils.SDPATH;
        File path = new File(SDPATH);
        if (!path.exists()) {
            path.mkdirs();
        }
        // setImageToView reads this field, so it must be set before the crop screen returns.
        cropImageUri = Uri.fromFile(new File(filePath));
        if (Build.VERSION.SDK_INT >= 24 && originalUri.toString().startsWith("file://")) {
            originalUri = UriUtil.getFileUri(this, new File(originalUri.getPath()));
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(originalUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // Asks for a 1:1 crop scaled to width by height, written as JPEG to cropImageUri rather
        // than returned in the intent; the result arrives under requestCode.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);// 输出图片大小
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("output", cropImageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); //no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * Runs on an io thread. It finds stored rows matching either the inner account or the account
     * name, clears the current flag on every current row, stamps the creation time, and stops if
     * validate fails. A valid account is marked current and becomes the application account, then
     * is inserted when nothing matched, updated in place under the old id when one row matched, or
     * stored fresh after deleting all matches when several did.
     */
    private void saveLoginAccountToDb(final Account loginAccount) {
        if (loginAccount == null) {
            return;
        }
        Observable.fromArray(loginAccount)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Account>() {
                    @Override
                    public void accept(Account account) throws Exception {
                        List<Account> oldAccountList = mAccountDao.queryBuilder()
                                .whereOr(AccountDao.Properties.InnerAccount.eq(account.getInnerAccount())
                                        , AccountDao.Properties.Account.eq(account.getAccount()))
                                .build().forCurrentThread().list();
                        List<Account> currentAccountList = mAccountDao.queryBuilder()
                                .where(AccountDao.Properties.Current.eq("1"))
                                .build().forCurrentThread().list();
                        if (currentAccountList != null && currentAccountList.size() > 0) {
                            for (int i = 0; i < currentAccountList.size(); i++) {
                                Account currentAccount = currentAccountList.get(i);
                                currentAccount.setCurrent(0);
                            }
                            mAccountDao.updateInTx(currentAccountList);
                        }
                        // Creation time is stored in whole seconds, e.g. 1500 ms gives 1.
                        account.setCreateTime(System.currentTimeMillis() / 1000);
                        if (!validate(account)) {
                            return;
                        }
                        account.setCurrent(1);
                        AppApplication.getInstance().setAccount(account);
                        LogUtil.d("acctdb", "save Account=" + account.toString());
                        if (oldAccountList == null || oldAccountList.size() == 0) {
                            LogUtil.d("acctdb", "insert account");
                            mAccountDao.insert(account);
                        } else {
                            LogUtil.d("acctdb", "update account");
                            // Two matches, say one by inner account and one by account name, are
                            // both deleted and replaced by a single new row.
                            if (oldAccountList.size() == 1) {
                                Account oldAccount = oldAccountList.get(0);
                                account.setId(oldAccount.getId());
                                mAccountDao.update(account);
                            } else {
                                mAccountDao.deleteInTx(oldAccountList);
                                mAccountDao.insert(account);
                            }
                        }
                    }
                });
    }

    /**
     * 判断登录账号中的数据是否有效
     */
    private boolean validate(Account account) {
        // Rejects a null account or one whose access token, inner account, account name, nickname
        // or creation time is null; empty strings pass.
        if (account == null) {
            return false;
        }
        if (account.getAccessToken() == null) {
            return false;
        }
        if (account.getInnerAccount() == null) {
            return false;
        }
        if (account.getAccount() == null) {
            return false;
        }
        if (account.getNickName() == null) {
            return false;
        }
        if (account.getCreateTime() == null) {
            return false;
        }
        return true;
    }

    /**
     * 获取当前时间
     */
    public void gettime() {
        // Calendar.MONTH counts from zero, hence the plus one: March is 2 and becomes 3. Today is
        // stored as both the start and end date.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        startYear = year;
        startMonth = month;
        startDay = day;
        endYear = year;
        endtMonth = month;
        endtDay = day;
        String stringDay = day + "";
        String stringMonth = month + "";
        if (day < 10) {
            stringDay = "0" + day;
        }
        if (month < 10) {
            stringMonth = "0" + month;
        }
    }

    /**
     * 选择出生日期
     */
    public void onYearMonthDayTimePicker(final TextView view) {
        // Styled date picker preselected at the end date, which is today at first and then the
        // last picked date. The picked strings are parsed back into the end fields for next time,
        // e.g. "05" becomes 5, and joined as year-month-day into the birthday and the label; the
        // birthday is sent only on the next update.
        DatePicker picker = new DatePicker(this, 0);
        picker.setTopBackgroundColor(getResources().getColor(R.color.default_top_background_color));
        picker.setLineVisible(true);
        picker.setTopLineColor(getResources().getColor(R.color.default_dividing_line));
        picker.setCancelTextColor(getResources().getColor(R.color.default_text_color));
        picker.setSubmitTextColor(getResources().getColor(R.color.default_text_color));
        picker.setTextColor(getResources().getColor(R.color.default_text_color), getResources().getColor(R.color.default_text_color));
        picker.setLineColor(getResources().getColor(R.color.default_dividing_line));
        picker.setSelectedItem(endYear, endtMonth, endtDay);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                endYear = Integer.parseInt(year);
                endtMonth = Integer.parseInt(month);
                endtDay = Integer.parseInt(day);

                accountEditor.setBirthday(year + "-" + month + "-" + day);
                view.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }
}
