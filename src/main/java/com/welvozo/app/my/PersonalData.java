/*
 * Shows the signed-in account's profile (avatar, nickname, gender, phone, user name, detail
 * address, area and birthday) and lets the user edit each part. Every edit builds a new Account
 * holding only the changed field and passes it to update, which sends it through DataRepository
 * and on success redraws the screen from the application's account via getPerson. The avatar takes
 * a longer path: a permission request, then a popup, then the camera or gallery, then a square
 * crop into cropImageUri, then setImageToView saves, uploads and sends the returned URL through
 * update. onActivityResult routes each returning screen by request code, and the takePicUri and
 * cropImageUri fields carry file locations between those steps.
 */
package com.welvozo.app.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.base.util.UriUtil;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.localalbum.bean.LocalFile;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.my.view.SettingDialog;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.EmojiUtil;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.GlideUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself, so every clickable view here and in the avatar popup goes
 * through the single switch in onClick.
 */
public class PersonalData extends BaseActivity implements android.view.View.OnClickListener {
    private Intent intent;
    /**
     * Filled from the launching intent's data Uri in onResume and only used for logging.
     */
    private String id,host,dataString,path,path1,queryString;
    private RadioGroup sex_rg;
    private MyProgressDialog mLoading;
    private TextView nick, mobile, birthdaynum,addressdetil,userno,select_address;
    /**
     * Request codes for the avatar flow; with REQUEST_CODE_AREA (100) they must stay distinct so
     * onActivityResult can tell the results apart.
     */
    private final int TAKE_PICTURE = 1;
    private final int CHOOSE_PICTURE = 2;
    private final int CROP_SMALL_PICTURE = 3;
    private View popView;
    PopupWindow popupWindow;
    /**
     * Set just before the camera starts and read back when TAKE_PICTURE returns, because the
     * camera result is not used to find the photo.
     */
    private Uri takePicUri;//拍照
    /**
     * Set by cropImageUri() before the crop screen starts; setImageToView decodes this file when
     * the crop result carries no bitmap.
     */
    private Uri cropImageUri;//裁剪
    //设定宽高比例
    private final int CROP_IMG_WIDTH = 700;
    private final int CROP_IMG_HEIGHT = 700;
    /**
     * Gender codes sent to the server; getPerson compares against the same literals "0" and "1"
     * when choosing the radio button.
     */
    private final String MAN_VALUE = "0";
    private final String WOWAN_VALUE = "1";
    private CircularImage head;
    private TitleBarView titleBarView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_personaldata);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the fields below reflect the intent the activity currently
        // holds.
        Intent intent = getIntent();
        intent.getScheme();
        Uri data = intent.getData();
     if (data!=null) {
         // Host name，一个完整的URL 为：scheme://host:port/path
         host = data.getHost();
         dataString = intent.getDataString();
         id = data.getQueryParameter("d");
         path = data.getPath();
         path1 = data.getEncodedPath();
         queryString = data.getQuery();
         System.out.println("host:" +host);
         System.out.println("dataString:" +dataString);
         System.out.println("id:" +id);
         System.out.println("path:" +path);
         System.out.println("path1:" +path1);
         System.out.println("queryString:" +queryString);
     }
        // String.valueOf turns a null field into the text "null" for the log line.
        Log.i("LXY+++", String.valueOf(dataString));
        Log.i("LXY+++", String.valueOf(queryString));
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        // The profile row starts the avatar change flow, while tapping the avatar itself only
        // shows the current picture full size.
        findViewById(R.id.gerenziliao).setOnClickListener(this);
        findViewById(R.id.head).setOnClickListener(this);
        findViewById(R.id.nicheng).setOnClickListener(this);
        findViewById(R.id.erweima).setOnClickListener(this);
        addressdetil = (TextView) findViewById(R.id.addressdetil);
        select_address = (TextView) findViewById(R.id.select_address);
        head = (CircularImage) findViewById(R.id.head);
        nick = (TextView) findViewById(R.id.nick);
        sex_rg = (RadioGroup) findViewById(R.id.sex_rg);
        mobile = (TextView) findViewById(R.id.mobile);
        birthdaynum = (TextView) findViewById(R.id.birthdaynum);
        userno = (TextView) findViewById(R.id.userno);
        findViewById(R.id.shouhuodizhi).setOnClickListener(this);

        // One loading dialog is shared by the avatar upload and every profile update; each call
        // shows it and its callback dismisses it.
        mLoading = new MyProgressDialog(this, getString(R.string.hold_on));

        addressdetil.setOnClickListener(this);
        // The address and birthday labels double as buttons that open edit dialogs in onClick.
        birthdaynum.setOnClickListener(this);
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
            }
        });
        // getPerson runs before the gender listener is attached, so the initial radio check does
        // not send a gender update. Later reloads after an update also do not, because
        // RadioGroup.check ignores the id that is already checked.
        getPerson();
        sex_rg.setOnCheckedChangeListener((group, checkedId) -> setGender(checkedId));
    }

    /**
     * Copies the application's cached account into the views and closes the screen when there is
     * no account.
     */
    private void getPerson() {
        Account account = AppApplication.getInstance().getAccount();
        if (account==null) {
            finish();
            return;
        }
        GlideUtil.showImg(this,account.getIco(),head);
        nick.setText(account.getNickName());
        // A gender other than "0" or "1" leaves the radio group unchanged.
        if (account.getGender().equals("0")) {
            sex_rg.check(R.id.man_rb);
        }else if (account.getGender().equals("1")) {
            sex_rg.check(R.id.woman_rb);
        }
        mobile.setText(account.getAccount());
        userno.setText(account.getUserName());
        // Address and area labels are only overwritten when the account has a non-empty value, so
        // the layout's own text stays otherwise.
        if (account.getAddress()!=null && !"".equals(account.getAddress())) {
            addressdetil.setText(account.getAddress());
        }
        if (account.getProvince()!=null && !"".equals(account.getProvince())) {

            // Example: province A, city B, county C and town D give "A-B-C-D". A null part is
            // printed as "null" by %s.
            String  areaName = String.format("%s-%s-%s-%s",
                    account.getProvince(),
                    account.getCity(),
                    account.getCounty(),
                    account.getTown());
            select_address.setText(areaName);
        }

        birthdaynum.setText(account.getBirthday());

    }

    /**
     * Opens a SettingDialog prefilled with the nickname currently shown, not the one in the
     * account.
     */
    private void setNick() {
        final SettingDialog dialog = new SettingDialog(this, "");
        String currentNick = nick.getText().toString();
        if (!TextUtils.isEmpty(currentNick))
            dialog.setMsg(currentNick);
        // Empty input just closes the dialog. Input containing emoji shows a message and returns
        // before dismiss, so the dialog stays open for correction.
        dialog.setPositiveListnner(v -> {
            String msg = dialog.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                if (EmojiUtil.containsEmoji(msg)) {
                    showResult(getString(R.string.nicename_emoji));
                    return;
                }
                // Only the nickname is set on a fresh Account; every edit on this screen follows
                // this one-field pattern.
                Account account = new Account();
                account.setNickName(msg);
                update(account);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Called by the radio group listener; any other id, such as -1 when the group is cleared,
     * sends nothing.
     */
    private void setGender(int checkId) {
        Account account = new Account();
        switch (checkId) {
            case R.id.man_rb:
                account.setGender(MAN_VALUE);
                update(account);
                break;
            case R.id.woman_rb:
                account.setGender(WOWAN_VALUE);
                update(account);
                break;
        }
    }

    /**
     * Takes the crop result: first the "data" bitmap extra, and if that is missing, the file the
     * crop screen wrote to cropImageUri. If neither yields a bitmap, nothing is uploaded.
     */
    protected void setImageToView(Intent picdata) {
        Bitmap bitmap = null;
        Bundle extras = picdata != null ? picdata.getExtras() : null;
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
        if (bitmap == null) return;
        // The bitmap is written to a local file by FileUtils, and that file path is what gets
        // uploaded under the "avatar" type.
        String path = FileUtils.saveBitmap(bitmap);
        mLoading.show();
        DataRepository.getInstance().uploadFile("avatar", path, (Consumer<Result<String>>) result -> {
            mLoading.dismiss();
            if (result != null) {
                if (result.isSuccess()) {
                    String fileUrl = (String) result.getData();
                    if (!TextUtils.isEmpty(fileUrl)) {
                        // The cached account's icon is replaced as soon as the upload returns a
                        // URL, so tapping the avatar shows the new picture; the same URL is then
                        // sent through update.
                        AppApplication.getInstance().getAccount().setIco(fileUrl);
                        Account account = new Account();
                        account.setIco(fileUrl);
                        update(account);
                    }
                } else showResult(result.getInfo());
            }
        });

    }

    /**
     * Shared by every edit: success shows a toast and reloads the views with getPerson, failure
     * shows the server's info text, and a null result only hides the loading dialog.
     */
    private void update(Account account) {
        mLoading.show();
        DataRepository.getInstance().updateUserInfo(account, (Consumer<Result>) result -> {
            mLoading.dismiss();
            if (result != null) {
                if (result.isSuccess()) {
                    showResult(getString(R.string.person_info_update_success));
                    getPerson();
                } else showResult(result.getInfo());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gerenziliao:
                // Camera and storage permissions must both be granted before the picture popup
                // opens; on denial nothing happens.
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
            // btn1, btn2 and btn_cancel live in the popup view and get this listener in pop().
            case R.id.btn1: {
                // A new timestamp-named file Uri is made for each photo; the camera writes the
                // picture there and the read grant lets it open that Uri.
                takePicUri = getSomeUri();
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, takePicUri);
                startActivityForResult(camera, TAKE_PICTURE);
                popupWindow.dismiss();
            }
            break;
            case R.id.btn2: {
                // ACTION_PICK on the MediaStore image collection; the picked image's Uri comes
                // back as the result data.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, CHOOSE_PICTURE);
                popupWindow.dismiss();
            }
            break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            case R.id.nicheng:
                setNick();
                break;
            case R.id.shouhuodizhi:
                // Reuses the intent field for the address list and QR screens.
                intent = new Intent(this, Address.class);
                startActivity(intent);
                break;
            case R.id.erweima:
                intent = new Intent(this, MyQR.class);
                startActivity(intent);
                break;
            // Opens the current avatar URL in GalleryActivity as a one-item list marked as a
            // remote file, with the delete button hidden. With no account or an empty icon, the
            // tap does nothing.
            case R.id.head: {
                Account account = AppApplication.getInstance().getAccount();
                String ico = account == null ? "" : account.ico;
                if (!TextUtils.isEmpty(ico)) {
                    List<LocalFile> images = new ArrayList<>();
                    LocalFile localFile = new LocalFile();
                    localFile.setIshttp(true);
                    localFile.setOriginalUri(ico);
                    images.add(localFile);
                    Intent intent = new Intent(this, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    Bundle bundle = new Bundle();
                    // The list is an ArrayList, which is Serializable, so the cast holds.
                    bundle.putSerializable("list", (Serializable) images);
                    intent.putExtras(bundle);
                    intent.putExtra("showDelBtn", false);
                    startActivity(intent);
                }
            }
            break;
            case R.id.addressdetil: {
                SettingDialog mDialog = new SettingDialog(PersonalData.this, getString(R.string.detail_addr));
                mDialog.setPositiveListnner(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String msg = mDialog.getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            if (EmojiUtil.containsEmoji(msg)) {
                                showResult(getString(R.string.nicename_emoji));
                                return;
                            }
                            Account account = new Account();
                            account.setAddress(msg);
                            update(account);
                        }
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
            }
            break;
            // Birthday is entered as free text with the same emoji check and one-field update as
            // the address.
            case R.id.birthdaynum: {
                SettingDialog mDialog = new SettingDialog(PersonalData.this, getString(R.string.shengri));
                mDialog.setPositiveListnner(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String msg = mDialog.getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            if (EmojiUtil.containsEmoji(msg)) {
                                showResult(getString(R.string.nicename_emoji));
                                return;
                            }
                            Account account = new Account();
                            account.setBirthday(msg);
                            update(account);
                        }
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
            }
            break;
        }
    }



    /**
     * Fields are initialised when the activity is constructed, so this array is ready before any
     * click can reach onClick.
     */
    private String[] VIDEO_PERMISSION = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent picDate) {
        super.onActivityResult(requestCode, resultCode, picDate);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Area result: the four level names form the "province-city-county-town" label,
                // and both names and ids of each level are sent in one update.
                case REQUEST_CODE_AREA:
                    mSelectedArea = picDate.getParcelableExtra("addressInfo");
                    areaName = String.format("%s-%s-%s-%s",
                            mSelectedArea.province.getName(),
                            mSelectedArea.city.getName(),
                            mSelectedArea.country.getName(),
                            mSelectedArea.town.getName());
                    select_address.setText(areaName);
                    Account account = new Account();
                    account.setProvince( mSelectedArea.province.getName());
                    account.setProvince_code( mSelectedArea.province.getId());
                    account.setCity( mSelectedArea.city.getName());
                    account.setCity_code( mSelectedArea.city.getId());
                    account.setCounty( mSelectedArea.country.getName());
                    account.setCounty_code( mSelectedArea.country.getId());
                    account.setTown( mSelectedArea.town.getName());
                    account.setTown_code( mSelectedArea.town.getId());
                    update(account);
                    break;
                case TAKE_PICTURE:
                    // The photo's location comes from takePicUri saved before launch, not from the
                    // returned intent.
                    if (takePicUri != null) cropImageUri(takePicUri, CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE);
                    break;
                case CHOOSE_PICTURE:
                    // The gallery returns the chosen image's Uri in the result data, which goes
                    // straight to cropping.
                    cropImageUri(picDate.getData(), CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE);
                    break;
                case CROP_SMALL_PICTURE:
                    // The crop result goes to setImageToView, which starts the upload.
                    setImageToView(picDate);
                    break;
            }
        }
    }

    /**
     * Builds the popup only once and reuses it afterwards. Each time it is shown, the window is
     * dimmed to 0.5 alpha, and the dismiss listener restores it to 1.
     */
    private void pop() {
        if (popupWindow == null) {
            if (popView == null) {
                popView = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
                popView.findViewById(R.id.btn1).setOnClickListener(this);
                popView.findViewById(R.id.btn2).setOnClickListener(this);
                popView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            }
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            // A background drawable is set because, on older platform versions, PopupWindow only
            // closes on outside touches when it has one; this one is fully transparent.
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
            // The dismiss listener restored full alpha, so the window is dimmed again before the
            // popup reappears.
            AllUtils.backgroundAlpha(0.5f, getWindow());
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        }

    }

    // 裁剪，输入当前图片相对路径，和宽高，还有requestCode
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {

        // The crop output is named by the current millisecond time, for example SDPATH +
        // "12345.jpg", so each crop gets a new file.
        String fileName = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
        String SDPATH = FileUtils.SDPATH;
        // The folder is created first so the crop screen can write its output there.
        File file = new File(SDPATH);
        //如果目录不存在
        if (!file.exists()) {
            //创建文件夹
            file.mkdirs();
        }

        // Kept in a field because setImageToView later reads this file after the crop screen
        // returns.
        cropImageUri = Uri.fromFile(new File(fileName));

        //解决7.X crop图片时无法访问目录外文件导致崩溃
        if (uri.toString().startsWith("file://") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            uri = UriUtil.getFileUri(this, new File(uri.getPath()));

        // 调用剪切功能
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        //裁剪图片的地址
        cropIntent.setDataAndType(uri, "image/*");
        // Lets the crop screen read the source image and write to the output Uri.
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 允许裁剪
        cropIntent.putExtra("crop", "true");
        // aspectX aspectY 是裁剪的宽高的比例
        cropIntent.putExtra("aspectX", 1);
        // A 1:1 ratio with equal outputX and outputY gives a square image; scale and
        // scaleUpIfNeeded let smaller pictures be enlarged to that size.
        cropIntent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        cropIntent.putExtra("outputX", outputX);
        cropIntent.putExtra("outputY", outputY);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("scaleUpIfNeeded", true);

        // With return-data false, the crop should come back through the output file rather than as
        // a bitmap extra, which is why setImageToView falls back to cropImageUri.
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(cropIntent, requestCode);


    }

    /**
     * Makes the camera's target file, using the same timestamp naming and folder creation as
     * cropImageUri(), but wrapped through UriUtil.getFileUri for the camera app.
     */
    private Uri getSomeUri() {
        String fileName = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
        String SDPATH = FileUtils.SDPATH;
        File file = new File(SDPATH);
        //如果目录不存在
        if (!file.exists()) {
            //创建文件夹
            file.mkdirs();
        }
        Uri someUri = UriUtil.getFileUri(this, new File(fileName));
        return someUri;
    }

    /**
     * Written only by the REQUEST_CODE_AREA branch of onActivityResult.
     */
    private AreaSelectActivity.SelectedArea mSelectedArea = null;
    String areaName;
    /**
     * Kept apart from the avatar codes 1 to 3 so the area result takes its own branch.
     */
    private final int REQUEST_CODE_AREA = 100;

}
