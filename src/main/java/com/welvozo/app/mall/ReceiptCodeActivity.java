/*
 * Shows the signed-in account's receiving QR code, lets the user attach an amount and a note or
 * fixed sum that the server turns into a new code, and saves a separate poster image to the
 * gallery. initView binds the views, draws the code from the cached Account, then refreshes that
 * account from the user-info call and draws again, while initData fetches the poster code into
 * downImg and mQRBitmap. The title bar's right button opens ReceiptCodeSettingActivity with the
 * current type, and its reply flows through onActivityResult into getdata, which picks the
 * personal or business endpoint. The save button asks for storage permission, then saveQr and
 * doSave write mQRBitmap as a JPEG under DCIM and register it with the media store.
 */
package com.welvozo.app.mall;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.model.CommonDataRepository;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ReceiptCodeActivity extends BaseActivity {


    /**
     * These view fields are filled by ReceiptCodeActivity_ViewBinding through ButterKnife.bind in
     * initView, so they are null before that call and again after unbind.
     */
    TitleBarView titleBarView;
    LinearLayout top;
    ImageView qrcode;
    TextView saveQrcode;
    TextView xiaofeiPrice2;
    TextView remarks;
    LinearLayout userSetting;
    TextView xiaofeiPrice;
    TextView notJoinMoney;
    LinearLayout businessSetting;
    TextView receiptJieshao;
    TextView receiptHistory;
    ImageView downImg;
    private MallApi mApi = new MallApi();
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_receipt_code);
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        // The translucent status bar and the top padding are applied on every API level except 22;
        // the padding equals the status bar height, so the top layout starts below the bar.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            Eyes.setTranslucent(this);
            this.top.setPadding(0, Eyes.getStatusBarHeight(this), 0, 0);
        }

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                ReceiptCodeActivity.this.finish();
            }

            @Override
            public void rightClick() {
                // type tells the settings screen whether to show amount and note hints (0) or a
                // numeric fixed field (1); onActivityResult accepts any RESULT_OK reply that has
                // data, whatever its request code.
                intent = new Intent(ReceiptCodeActivity.this, ReceiptCodeSettingActivity.class);
                intent.putExtra("type", type);
                startActivityForResult(intent, 1000);
            }
        });
        // init draws the code from the cached account first, and getQrInfo draws it again when the
        // user-info call returns.
        init();
        getQrInfo();
    }

    /**
     * Finishes the screen when no account is cached; otherwise it sets the title, switches type to
     * business when the qrcode type is "offline", and draws the transfer code into the main image.
     * getQrInfo calls it a second time, and that call can set type to 1 but never back to 0.
     */
    private void init() {
        if (account == null) {
            finish();
            return;
        }
        if ("offline".equals(account.getQrcode_type())){
            titleBarView.setText(getString(R.string.mall_176));
            type = 1;
        } else {
            if ("online".equals(account.getIs_shop())){
                titleBarView.setText(getString(R.string.mall_178));
            } else {
                titleBarView.setText(getString(R.string.mall_178));
            }
        }

        String qrcode = account.getQrcode_transfer();
        Bitmap qrBitmap =QrCodeUtils.creatQRCodeImg(qrcode);
        this.qrcode.setImageBitmap(qrBitmap);
    }

    /**
     * Copies is_shop, qrcode, qrcode_transfer and quick_pay from fresh user info onto the account
     * field and re-runs init; a failed call or empty data leaves the cached values and the first
     * drawing in place.
     */
    private void getQrInfo() {
        CommonDataRepository.getInstance().getUserInfo(null, null, new Consumer<Result<UserInfo>>() {
            @Override
            public void accept(Result<UserInfo> result) throws Exception {
                if (result != null && result.isSuccess()) {
                    UserInfo userInfo = result.getData();
                    if (userInfo != null) {
                        account.setIs_shop(userInfo.getIs_shop());
                        account.setQrcode(userInfo.getQrcode());
                        account.setQrcode_transfer(userInfo.getQrcode_transfer());
                        account.setQuick_pay(userInfo.getQuick_pay());
                        init();
                    }
                }
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // The poster fetch is separate from the receiving code drawn in initView and fills only
        // downImg and mQRBitmap.
        getCreatePoster();
    }


    /**
     * xiaofei and nojoin hold the last values returned by the settings screen, and getdata sends
     * them.
     */
    private String xiaofei = "";
    private String nojoin = "";
    /**
     * Read once when the activity object is created; init finishes the screen if it is null.
     */
    private Account account = AppApplication.getInstance().getAccount();
    private Intent intent;
    private int type = 0;   //0 个人 1商家
    /**
     * Sent as the wallet_type extra when the history screen is opened.
     */
    private String KEY_MONEY = "money";

    /**
     * Always sends the amount as total, and sends nojoin as remark for a personal code (type 0) or
     * as fixed for a business code (type 1). For example, amount 20 with note "tea" and type 0
     * sends {remark=tea, total=20}, because the TreeMap keeps its keys sorted.
     */
    private void getdata() {
        Map<String, Object> map = new TreeMap<>();
        map.put("total",xiaofei);
        if (type == 0){
            map.put("remark",nojoin);
            getPersonQrcode(map);
        } else{
            map.put("fixed", nojoin);
            getBusinessQrcode(map);
        }
    }



    /**
     * Shows the progress dialog and requests a personal code. On status 1 the returned string is
     * drawn as the new main QR image, and any other status shows the server's info text. Results
     * are observed on the main thread so the views can be changed.
     */
    private void getPersonQrcode(Map<String,Object> map){
        myProgressDialog.show();
        mApi.getUserQrcode(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this) {
            @Override
            public void onNexts(BaseEntity baseEntity) {
                myProgressDialog.dismiss();
                if (baseEntity.getStatus() == 1){
                    String code = baseEntity.getData().getAsString();
                    qrcode.setImageBitmap(QrCodeUtils.creatQRCodeImg(code));
                } else {
                    ToastUtil.showToast(baseEntity.getInfo());
                }
            }
        });
    }

    /**
     * Follows the same flow as getPersonQrcode, but calls the business endpoint.
     */
    private void getBusinessQrcode(Map<String,Object> map){
        myProgressDialog.show();
        mApi.getBusinessQrcode(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this) {
            @Override
            public void onNexts(BaseEntity baseEntity) {
                myProgressDialog.dismiss();
                if (baseEntity.getStatus() == 1){
                    String code = baseEntity.getData().getAsString();
                    qrcode.setImageBitmap(QrCodeUtils.creatQRCodeImg(code));
                } else {
                    ToastUtil.showToast(baseEntity.getInfo());
                }
            }
        });

    }

    /**
     * Requests the poster code with an empty parameter map and draws it into downImg. mQRBitmap
     * keeps the same bitmap because doSave writes that bitmap to storage. The save button shows
     * only when the bitmap was built; a null bitmap or a status other than 1 hides it and shows a
     * toast.
     */
    private void getCreatePoster(){
        myProgressDialog.show();
        TreeMap<String, Object> map = new TreeMap<>();
        mApi.CreatePoster(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this) {
            @Override
            public void onNexts(BaseEntity baseEntity) {
                myProgressDialog.dismiss();
                if (baseEntity.getStatus() == 1){
                    String code = baseEntity.getData().getAsString();
                    LogUtil.d("ReceiptCode",code);
                     mQRBitmap = QrCodeUtils.creatQRCodeImg(code);
                    downImg.setImageBitmap(mQRBitmap);
                    if (mQRBitmap==null){
                        saveQrcode.setVisibility(View.GONE);
                        ToastUtil.showToast(getString(R.string.mall_180));
                        return;
                    }
                    saveQrcode.setVisibility(View.VISIBLE);
                } else {
                    saveQrcode.setVisibility(View.GONE);
                    ToastUtil.showToast(baseEntity.getInfo());
                }
            }
        });
    }
    /**
     * The binding class routes clicks on the save, intro and history views here. Save goes through
     * the runtime permission request, and a denial does nothing. Intro opens a web page under
     * HttpMethods.BASE_SITE, and history opens the consumption screen through ActivityRouter with
     * the money wallet type.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.save_qrcode) {
            requestRuntimePermisssions(MUST_PERMISSION, new PermissionListener() {
                @Override
                public void onGranted() {
                    saveQr();
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                }
            });
        } else if (id == R.id.receipt_jieshao) {
            Web.startWebActivity(ReceiptCodeActivity.this, HttpMethods.BASE_SITE + "wap/#/user/receivables/intro",getString(R.string.mall_181), null);
        } else if (id == R.id.receipt_history) {
            intent = ActivityRouter.getIntent(this, "com.welvozo.app.my.Consumption");
            intent.putExtra("wallet_type", KEY_MONEY);
            startActivity(intent);
        }
    }

    /**
     * Write access to external storage is requested because doSave writes into the public DCIM
     * folder.
     */
    private String[] MUST_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Bitmap mQRBitmap;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The save button is hidden, the new values appear in the personal or business panel
        // depending on type, and getdata asks the server for a code that carries them. The
        // personal panel puts ¥ before the amount, so 20 shows as ¥20.
        if (resultCode == RESULT_OK && data != null) {
            saveQrcode.setVisibility(View.GONE);
            xiaofei = data.getStringExtra("xiaofei");
            nojoin = data.getStringExtra("nojoin");
            if (type == 0) {
                userSetting.setVisibility(View.VISIBLE);
                xiaofeiPrice2.setText("¥" + xiaofei);
                remarks.setText(nojoin);
            } else {
                businessSetting.setVisibility(View.VISIBLE);
                xiaofeiPrice.setText(xiaofei);
                notJoinMoney.setText(nojoin);
            }
            getdata();
        }

    }

    /**
     * result tells whether the file was written; path is its absolute path and file is the name
     * without extension, and both are null on failure.
     */
    private interface FileSaveResult {
        void onSave(boolean result, String path, String file);
    }

    /**
     * After a successful write, registers the image in the media store with the account name as
     * its title, broadcasts a scan of the file path and shows the path. A failed write does
     * nothing here because doSave has already reported it.
     */
    private void saveQr() {
        doSave((result, path, file) -> {
            if (result) {
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(), path, file, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    LogUtil.d("ReceiptCode",e.toString());
                }
                // 最后通知图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

                showResult(getString(R.string.person_qr_save_success) + path);
            }
        });
    }
    /**
     * Writes the poster bitmap to DCIM as the inner account name plus ".jpg", deleting any earlier
     * file of that name so each save replaces the last. With no bitmap it reports false and shows
     * a toast without touching storage. The image is saved as JPEG at quality 100, and
     * try-with-resources closes the stream even when compress or flush throws; both catch paths
     * show the failure text and report false.
     */
    private void doSave(FileSaveResult callback) {
        if (mQRBitmap == null) {
            callback.onSave(false, null, null);
            ToastUtil.showToast(getString(R.string.mall_183));
            return;
        }
        String sdcard = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath();
        String name=AppApplication.getInstance().getAccount().getInnerAccount();
        try {
            File file = new File(sdcard, name + ".jpg");
            if (file.exists()) {
                file.delete();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                mQRBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            callback.onSave(true, file.getAbsolutePath(), name);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showResult(getString(R.string.person_qr_save_fail));
            callback.onSave(false, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            showResult(getString(R.string.person_qr_save_fail));
            callback.onSave(false, null, null);
        }
    }
}
