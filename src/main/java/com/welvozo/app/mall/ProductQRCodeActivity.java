/*
 * Shows a product's logo, name, price or points, seller name and a QR code built locally from the
 * URL in the launching intent. The title bar's right button opens a bottom popup to save the QR
 * image to the gallery or send it to a chat forward screen. Both actions first ask for external
 * storage write permission and then go through doSave, which writes the bitmap as a JPEG in the
 * public DCIM folder and reports the outcome through a FileSaveResult callback. The popup dims the
 * window while shown and restores it when dismissed.
 */
package com.welvozo.app.mall;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.GlideUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProductQRCodeActivity extends BaseActivity
        implements View.OnClickListener {
    private final String CAMERA_PATH = "/Camera";
    String score;
    /**
     * A value of 2 shows the score line instead of a currency price.
     */
    int sell_type;
    TitleBarView titleBar;
    ImageView productLogoImg;
    TextView productNameText;
    TextView productPriceYext;
    TextView productSuuperNameText;
    ImageView qrcodeImg;
    private String logoUrl = "";
    private String qrcodeUrl = "";
    private String productName = "";
    private String productPrice = "";
    private String businessName = "";
    private PopupWindow popupWindow;
    private View popView;
    /**
     * The generated QR bitmap, kept so doSave can write exactly what is displayed; null makes
     * every save report failure.
     */
    private Bitmap mQRBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null for an absent extra, replacing the empty-string defaults;
        // any exception while reading extras is swallowed and the screen is still built.
        try {
            logoUrl = getIntent().getStringExtra("logoUrl");
            sell_type = getIntent().getIntExtra("sell_type",0);
            score = getIntent().getStringExtra("score");
            qrcodeUrl = getIntent().getStringExtra("qrcodeUrl");
            productName = getIntent().getStringExtra("productName");
            productPrice = getIntent().getStringExtra("productPrice");
            businessName = getIntent().getStringExtra("businessName");
            Log.d("ProductQRCodeActivity", "logoUrl=" + logoUrl + ",qrcodeUrl=" + qrcodeUrl);
        } catch (Exception e) {

        }
        setView(R.layout.activity_qr_code);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        productLogoImg = (ImageView) findViewById(R.id.product_logo);
        productNameText = (TextView) findViewById(R.id.product_name);
        productPriceYext = (TextView) findViewById(R.id.product_price);
        productSuuperNameText = (TextView) findViewById(R.id.product_suuper_name);
        qrcodeImg = (ImageView) findViewById(R.id.qrcode);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                pop();
            }
        });
        titleBar.setRightImgVisable(true);
        GlideUtil.showImg(this,logoUrl,productLogoImg);
        // The bitmap is assigned inline so the displayed and the saved image are the same object.
        qrcodeImg.setImageBitmap(mQRBitmap = QrCodeUtils.creatQRCodeImg(qrcodeUrl));
        productNameText.setText(productName);
        // With sell_type 2 the text is the points label, a colon and the score, e.g. label:120;
        // otherwise a yuan sign is prefixed to the price, e.g. ¥9.90.
        if (sell_type == 2){
            productPriceYext.setText(getString(R.string.mall_sorce)+":"+score);
        }else{
            productPriceYext.setText("¥"+productPrice);
        }

        productSuuperNameText.setText(businessName);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.save) {
            // The save runs only once permission is granted; a denial does nothing.
            requestRuntimePermisssions(MUST_PERMISSION, new PermissionListener() {
                @Override
                public void onGranted() {
                    saveQr();
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                }
            });
        } else if (id == R.id.send) {
            requestRuntimePermisssions(MUST_PERMISSION, new PermissionListener() {
                @Override
                public void onGranted() {
                    sendToFriends();
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                }
            });
        } else if (id == R.id.btn_cancel) {
            // These three buttons live only in the popup view built by pop(), so popupWindow
            // already exists when this runs.
            popupWindow.dismiss();
        }
    }

    private String[] MUST_PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void sendToFriends() {
        // On success the forward screen gets a two-item list: the share type marker and the saved
        // file path.
        doSave((isSuccess, path, name) -> {
            if (isSuccess) {
                ArrayList<String> optionArray = new ArrayList<>();
                optionArray.add("SHARETYPE_IMG");
                optionArray.add(path);
                ActivityRouter.startArrayStrContentActivity(this,
                        "com.welvozo.app.im.ui.fragment.conversion.forward.ForwardFragment",
                        optionArray);
            }
        });
    }

    private void saveQr() {
        doSave((isSuccess, path, name) -> {
            if (isSuccess) {
                try {
                    // Registers the saved file with the gallery under the account name; if the
                    // file can't be found this is only logged and the scan broadcast and success
                    // message still follow.
                    MediaStore.Images.Media.insertImage(getContentResolver(), path, name, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                showResult(getString(R.string.person_qr_save_success) + path);
            }
        });
    }

    /**
     * Save outcome callback; path and name are null whenever isSuccess is false.
     */
    private interface FileSaveResult {
        void onSave(boolean isSuccess, String path, String name);
    }

    private void doSave(FileSaveResult saveResult) {
        // No bitmap means nothing to write; failure is reported without a message.
        if (mQRBitmap == null) {
            saveResult.onSave(false, null, null);
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String pathString = dir.getAbsolutePath();
        String innerAccount;
        // The file name comes from the account's inner account, or "xsy" without an account, so
        // each save replaces that account's single image.
        Account account = AppApplication.getInstance().getAccount();
        if (account != null) {
            innerAccount = account.getInnerAccount();
        } else {
            innerAccount = "xsy";
        }
        try {
            File imgFile = new File(pathString, innerAccount + ".jpg");
            // An existing file with the same name is deleted first so the new image replaces it.
            if (imgFile.exists()) {
                imgFile.delete();
            }
            FileOutputStream out = new FileOutputStream(imgFile);
            try {
                // Written as JPEG at quality 100.
                mQRBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            // The name passed back is the account part without the extension, which saveQr uses as
            // the gallery title.
            saveResult.onSave(true, imgFile.getAbsolutePath(), innerAccount);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showResult(getString(R.string.person_qr_save_fail));
            saveResult.onSave(false, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            showResult(getString(R.string.person_qr_save_fail));
            saveResult.onSave(false, null, null);
        }
    }


    /**
     * Builds the popup once and reuses it; later calls only re-dim the window and show it again.
     */
    private void pop() {
        if (popupWindow == null) {
            if (popView == null) {
                popView = LayoutInflater.from(this).inflate(R.layout.myqr_pop, null);
                popView.findViewById(R.id.save).setOnClickListener(this);
                popView.findViewById(R.id.send).setOnClickListener(this);
                popView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            }

            // The last argument makes the popup focusable, so it takes key and touch focus while
            // open.
            popupWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            // Dims the activity window to half opacity while the popup is open; the dismiss
            // listener sets it back to 1.0.
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
            // Registered once at creation and kept across reuse, so every dismissal restores full
            // opacity.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1.0f);
                }
            });
        } else {
            // Re-dims on reuse because the previous dismissal reset the alpha to 1.0.
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Changes the alpha of the whole activity window, from 0.0 transparent to 1.0 opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

}
