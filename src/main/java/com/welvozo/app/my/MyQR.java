/*
 * Shows a QR code and lets the user save it to the DCIM folder or forward it. The code is either
 * loaded from an image path passed in the intent or generated from the current account's inner
 * account. Saving and forwarding each ask for storage permission first and then go through doSave.
 * doSave writes mQRBitmap as a JPEG and reports the file path and account id through a
 * FileSaveResult callback: saveQr then registers the file with the gallery, and sendToFriends
 * opens the forward page with the path. mQRBitmap is the state these steps share; it is set by
 * getData, so a save before it exists reports failure. The title bar's right button opens a bottom
 * popup whose save, send and cancel entries are handled in onClick.
 */
package com.welvozo.app.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.GlideUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人二维码功能实现
 */
public class MyQR extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key; when it carries a non-empty path, getData loads that image instead of
     * generating a code locally.
     */
    public static final String KEY_QR_PATH = "qrPath";

    private Button mSaveBtn;
    private Button mShareBtn;

    private View popView;
    private PopupWindow popupWindow;
    private TitleBarView titleBarView;
    private ImageView qrcode;
    private TextView name;
    /**
     * Holds the "type" extra; the value "supply" switches both the title and the kind of code that
     * is generated.
     */
    private String type = "";
    private Intent intent;
    /**
     * The bitmap that doSave writes; it stays null until getData generates it or the image loader
     * delivers it.
     */
    private Bitmap mQRBitmap;
    private String mQrPath;

    private ImageView mHeadImg;
    private TextView qrSuggest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mQrPath = intent.getStringExtra(KEY_QR_PATH);
        type = intent.getStringExtra("type");
        // Normalized to an empty string so that the later equals checks never run on null.
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        setView(R.layout.activity_myqr);
    }


    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        qrcode = (ImageView) findViewById(R.id.qrcode);
        name = (TextView) findViewById(R.id.name);
        qrSuggest = (TextView) findViewById(R.id.qr_suggest);
        mHeadImg = (ImageView) findViewById(R.id.head);
        mSaveBtn = (Button) findViewById(R.id.saveBtn);
        mShareBtn = (Button) findViewById(R.id.shareBtn);
    }

    @Override
    protected void initData() {
        super.initData();
        // Store mode replaces the default title with the shop QR title.
        if ("supply".equals(type)) {
            titleBarView.setText(getString(R.string.shop_erweima));
        }
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
            @Override
            public void rightClick() {
                pop();
            }

        });
        getData();
        //得到自己的账户信息
        Account account = AppApplication.getInstance().getAccount();
        // The avatar is shown only when an account is present; otherwise the head image stays as
        // the layout left it.
        if (account != null) {
            GlideUtil.showImg(this, account.ico, mHeadImg);
        }


        // The on-screen buttons call the same entry points as the popup entries, so both routes
        // behave the same.
        mSaveBtn.setOnClickListener((View view) -> {
            saveThisQr();
        });

        mShareBtn.setOnClickListener((View view) -> {
            sendQrToFriends();
        });

    }


    @Override
    public void onClick(View v) {
        // Receives clicks only from the popup views registered in pop(); the on-screen buttons use
        // their own lambdas.
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            popupWindow.dismiss();
        } else if (id == R.id.save) {
            saveThisQr();
        } else if (id == R.id.send) {
            sendQrToFriends();
        }
    }


    private String[] MUST_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 保存本地二维码
     */
    private void saveThisQr() {
        // saveQr runs only after the permission is granted; a denial does nothing and shows no
        // message.
        requestRuntimePermisssions(MUST_PERMISSION, new PermissionListener() {
            @Override
            public void onGranted() {
                saveQr();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    /**
     * 将二维码转发给好友
     */
    private void sendQrToFriends() {
        requestRuntimePermisssions(MUST_PERMISSION, new PermissionListener() {
            @Override
            public void onGranted() {
                sendToFriends();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    private void sendToFriends() {
        // Forwarding writes the same DCIM file as saving, and the forward page gets a two-item
        // list: the share-type tag first, then the absolute file path.
        doSave((isSuccess, qrPath, accountId) -> {
            if (isSuccess) {
                // 二维码保存成功后，打开转发页面
                ArrayList<String> params = new ArrayList<>();
                params.add("SHARETYPE_IMG");
                params.add(qrPath);
                ActivityRouter.startArrayStrContentActivity(this,
                        "com.welvozo.app.im.ui.fragment.conversion.forward.ForwardFragment", params);
            }
        });

    }


    /**
     * 保存图片到本地目录
     */
    private void saveQr() {
        doSave((isSuccess, qrPath, accountId) -> {
            if (isSuccess) {
                try { // 保存到系统的图库系统
                    //desc:图片保存已相册名字展示
                    MediaStore.Images.Media.insertImage(getContentResolver(), qrPath, accountId, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // 最后通知图库更新
                //将刚才存储的图片的目录发送给媒体扫描器。设置后，表示有一个新的图片被添加, 这样 图库应用就能知道。
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + qrPath)));
                // The success message ends with the full path, for example
                // ".../DCIM/<accountId>.jpg".
                showResult(getString(R.string.person_qr_save_success) + qrPath);
            }
        });
    }

    /**
     * 将二维码图片写入本地文件
     */
    private  void doSave(FileSaveResult callback) {
        // With no bitmap yet, for example while a remote image is still loading, the callback gets
        // false and no message is shown, unlike the failures below.
        if (mQRBitmap == null) {
            callback.onSave(false, null, null);
            return;
        }

        //为文件定义一个文件路径
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        //得到自己的账户信息
        Account account = AppApplication.getInstance().getAccount();
        if (account == null) {
            showResult(getString(R.string.person_qr_save_fail));
            callback.onSave(false, null, null);
            return;
        }
        // The inner account id names the file, so each save overwrites the same file: for id "A1"
        // the path is DCIM/A1.jpg.
        String accountId = account.getInnerAccount();

        try {
            /**
             * 这里没有删除本地图库的数据
             */
            //生成一个文件
            File file = new File(path, accountId + ".jpg");
            // An existing file with that name is deleted before the stream is opened, so the new
            // bitmap fully replaces it.
            if (file.exists()) { //如果文件已经存在删除原有的这个文件
                file.delete();
            }
            //重新创建一个文件用来写入图片
            FileOutputStream out = new FileOutputStream(file);
            //使用Bitmap的compress方法把图片写入文件流，参数100表示不压缩。
            boolean compressed = mQRBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            //刷新文件流
            out.flush();
            //关闭文件流
            out.close();
            // The stream is already closed when a failed compress is detected, so only the result
            // changes on this path.
            if (!compressed) {
                showResult(getString(R.string.person_qr_save_fail));
                callback.onSave(false, null, null);
                return;
            }
           // On success the absolute path and account id are handed back; saveQr uses the id as
           // the gallery title, and sendToFriends uses the path.
           callback.onSave(true, file.getAbsolutePath(), accountId);
        } catch (FileNotFoundException e) {
            // A file that cannot be opened and a write error both end the same way: a failure
            // message and a callback with false.
            e.printStackTrace();
            showResult(getString(R.string.person_qr_save_fail));
            callback.onSave(false, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            showResult(getString(R.string.person_qr_save_fail));
            callback.onSave(false, null, null);
        }
    }


    /**
     * 图片保存IO结果的回调
     */
    private interface FileSaveResult {
        /**
         * On failure both strings are null, so callers read them only when isSuccess is true.
         */
        void onSave(boolean isSuccess, String qrPath, String accountId);
    }

    /**
     * 加载二维码并且展示到UI中
     */
    private void getData() {
        // A passed path is loaded asynchronously; mQRBitmap is filled in only when the loader's
        // callback runs.
        if (!TextUtils.isEmpty(mQrPath)) {
            //显示被跳转用户的数据
            GlideUtil.showImg(this, mQrPath, qrcode, bitmap->{
                // Only this callback sets mQRBitmap for remote codes, so saving before it runs is
                // reported as failure.
                this.mQRBitmap = bitmap;
            });
            qrSuggest.setText(getString(R.string.person_qr_other));
        } else {
            //直接在本地生成二维码
            Account account = AppApplication.getInstance().getAccount();
            // With no account or no inner account the screen keeps its empty layout, and later
            // saves fail at the null-bitmap check.
            if (account == null) {
                return;
            }
            if (account.innerAccount == null) {
                return;
            }
            if (type != null) {
            Bitmap qrcodeBitmap;
            // Store mode encodes the inner account as a store-detail code; every other type
            // encodes it as a user code.
            if (type.equals("supply")) {
                //传递二维码的参数，参数是商家的InnerAccount
                mQRBitmap = QrCodeUtils.createInstance(this).getStoreDetail(account.innerAccount);
            } else {
                //传递二维码的参数，参数是用户的InnerAccount
                mQRBitmap = QrCodeUtils.createInstance(this).getUserQrCode(account.innerAccount);
            }
            //得到生成的二维码对应的Bitmap
            qrcodeBitmap = mQRBitmap;
            //将二维码Bitmap放置到ImageView中，显示在当前的UI上面
            if (qrcodeBitmap != null) {
                qrcode.setImageBitmap(qrcodeBitmap);
                //显示用户的名字
                name.setText(account.getNickName());
                qrSuggest.setText(getString(R.string.person_qr_suggest));
            }
        }

        }
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window: pop() dims it to 0.5 and the dismiss
        // listener restores 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;//0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void pop() {
        // The popup and its view are built once and then reused, so later calls only dim the
        // window and show it again.
        if (popupWindow == null) {
            if (popView == null) {
                popView = LayoutInflater.from(this).inflate(R.layout.myqr_pop, null);
                popView.findViewById(R.id.save).setOnClickListener(this);
                popView.findViewById(R.id.send).setOnClickListener(this);
                popView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            }
            // 创建PopupWindow对象，其中：
            // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
            // 第三个参数是PopupWindow的高度，第四个参数指定PopupWindow能否获得焦点
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置PopupWindow的动画
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            // 设置PopupWindow的背景
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);

            // 添加PopupWindow的关闭事件，主要是实现关闭时改变背景的透明度
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        } else {
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        }
    }

}
