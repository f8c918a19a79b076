/*
 * Runs a camera or picture scan and routes the decoded text. getBundleData reads an optional
 * "shopId,logo" argument, and a shop id turns on the scan-to-buy views. Once the camera permission
 * is granted, startScan puts a CaptureFragment in the container. Camera and picked-picture results
 * both land in mAnalyzeCallback: a caller waiting for a result gets the text, otherwise
 * QrCodeUtils parses it. In shop mode a bar code may come back through addCar, which keeps the
 * screen open, adds the product to the local offline cart and restarts the scanner. onResume
 * refreshes the cart count.
 */
package com.welvozo.app.im.ui.fragment.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.common.R;
import com.welvozo.app.im.ui.view.RoundNumber;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.bean.BarCodeProduct;
import com.welvozo.app.mall.db.OfflineShopCarEntity;
import com.welvozo.app.mall.db.OfflineShopCarImpl;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.ImageUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The scan screen. A screen that waits for a result gets the text back under "code"; otherwise
 * QrCodeUtils opens what the code names. Given "shopId,logo" it is the offline shop's scan-to-buy
 * page: the shop's logo and a cart button with the number of goods in its cart; a scanned product
 * bar code goes into that cart and the scanner stays open for the next one.
 */
public class QRCodeFragment extends BaseFragment {

    /**
     * Request code that onActivityResult matches for the picture picked from the gallery.
     */
    private static final int REQUEST_PIC = 1;

    FrameLayout mQrcodeContainer;
    ImageView mQrcodeBack;
    ImageView mQrcodeFlash;
    TextView mQrcodePic;
    ImageView shuoming;
    RelativeLayout saomagou;
    TextView gouwuche;
    RoundNumber gouwcheNum;
    ImageView startview;
    TextView shuomingText;
    ImageView businesslogo;

    private String mShopId;
    private String mShopLogo;
    /**
     * The flash state is kept only here. It starts off, and each tap flips it and passes it on.
     */
    private boolean isOpen = false;
    /**
     * Cleared before each parse and set by addCar. After parseQrCode returns, a true value keeps
     * the screen open for the next scan.
     */
    private boolean mScanToBuy = false;

    @Override
    protected void getBundleData(boolean isFirst) {
        super.getBundleData(isFirst);
        if (mParamData instanceof String && !TextUtils.isEmpty((String) mParamData)) {
            // The limit of 2 keeps later commas in the logo: "7,a,b" gives shop "7" and logo
            // "a,b". With no comma, the logo is empty.
            String[] values = ((String) mParamData).split(",", 2);
            mShopId = values[0];
            mShopLogo = values.length > 1 ? values[1] : "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrcode, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // Without a shop id the screen is a plain scanner, with the cart area and logo hidden. The
        // help text always starts hidden.
        boolean isShop = !TextUtils.isEmpty(mShopId);
        saomagou.setVisibility(isShop ? View.VISIBLE : View.GONE);
        businesslogo.setVisibility(isShop ? View.VISIBLE : View.GONE);
        shuomingText.setVisibility(View.GONE);
        if (isShop) {
            GlideUtil.showImg(mActivity, mShopLogo, businesslogo);
        }
        // The scanner is created only once the camera is granted. On denial a message shows and no
        // capture view is added.
        mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                startScan();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showMsg(R.string.camera_deny);
            }
        });
    }

    private void startScan() {
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.qrcode_caram);
        captureFragment.setAnalyzeCallback(mAnalyzeCallback);
        // Each call puts in a new capture fragment, which is how scanning restarts after a cart
        // add. Allowing state loss lets this run from a network callback that may arrive after the
        // state is saved.
        getChildFragmentManager().beginTransaction().replace(R.id.qrcode_container, captureFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the count on return, for example from the cart screen.
        showCarNum();
    }

    private void showCarNum() {
        if (!TextUtils.isEmpty(mShopId) && gouwcheNum != null) {
            Account account = AppApplication.getInstance().getAccount();
            // The count is the number of cart entries for this shop and user, not the sum of their
            // quantities. With no account it is 0.
            int count = account == null ? 0 : new OfflineShopCarImpl().queryBusiness(mShopId, account.innerAccount).size();
            gouwcheNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            gouwcheNum.setMessage(String.valueOf(count));
        }
    }

    /** Scan-to-buy: the scanned bar code's product of this shop goes into its offline cart (one more if already there). */
    private void addCar(String barCode) {
        mScanToBuy = true;
        Map<String, Object> params = new TreeMap<>();
        params.put("bar_code", barCode);
        params.put("supply_id", mShopId);
        // On error, doOnError restarts the scanner, so a failed lookup does not leave the camera
        // stopped.
        new MallApi().getProductByBarCode(params).observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> startScan())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity result) {
                        if (result.getStatus() == 1) {
                            // Converts whatever getData holds into a BarCodeProduct through a JSON
                            // round trip.
                            BarCodeProduct product = new Gson().fromJson(new Gson().toJson(result.getData()), BarCodeProduct.class);
                            String userId = AppApplication.getInstance().getAccount().innerAccount;
                            OfflineShopCarImpl shopCar = new OfflineShopCarImpl();
                            OfflineShopCarEntity item = null;
                            // Entries with this bar code from other shops are skipped. If several
                            // match this shop, the last one wins.
                            for (OfflineShopCarEntity e : shopCar.queryProductId(barCode, userId)) {
                                if (mShopId.equals(e.getShop_id())) item = e;
                            }
                            if (item != null) {
                                item.setNum(item.getNum() + 1);
                                shopCar.updOne(item);
                            } else {
                                item = new OfflineShopCarEntity();
                                item.setUser_id(userId);
                                item.setShop_id(mShopId);
                                item.setShop_name(product.getSupply_name());
                                item.setProduct_id(product.getProduct_id());
                                item.setBar_code(barCode);
                                item.setProduct_name(product.getProduct_name());
                                item.setProduct_logo(product.getPicture());
                                item.setProduct_sellprice(product.getSell_price());
                                // The old price is set to the sell price too, as no separate old
                                // price is read from the product.
                                item.setProduct_oldprice(product.getSell_price());
                                item.setProduct_score("0");
                                item.setExt_name(product.getProduct_properties());
                                item.setNum(1);
                                shopCar.insertProduct(item);
                            }
                            showMsg(R.string.mall_173);
                            showCarNum();
                        } else {
                            // Any other status shows the server's message and adds nothing.
                            showMsg(result.getInfo());
                        }
                        // The scanner restarts whether or not the product was added.
                        startScan();
                    }
                });
    }

    @Override
    protected void initEvents() {
        mQrcodeBack.setOnClickListener(v -> mActivity.finish());
        mQrcodeFlash.setOnClickListener(v -> {
            isOpen = !isOpen;
            CodeUtils.isLightEnable(isOpen);
        });
        mQrcodePic.setOnClickListener(v -> mActivity.requestRuntimePermisssions(
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        innerIntent.setType("image/*");
                        startActivityForResult(innerIntent, REQUEST_PIC);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        showMsg(R.string.pick_pic_deny);
                    }
                }));
        shuoming.setOnClickListener(v -> shuomingText.setVisibility(
                shuomingText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        gouwuche.setOnClickListener(v -> ActivityRouter.startStrContentActivity(mActivity,
                ActivityRouter.Mall.A_OfflineShoppingCart, mShopId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick has no data and is ignored.
        if (requestCode == REQUEST_PIC && data != null && data.getData() != null) {
            try {
                // The picked image's file path goes to the same callback as camera scans. A path
                // or decode exception shows the failure message.
                CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(mActivity, data.getData()), mAnalyzeCallback);
            } catch (Exception e) {
                showMsg(R.string.qrcode_failer);
            }
        }
    }

    private final CodeUtils.AnalyzeCallback mAnalyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // Empty text is dropped, and so is any result while mActivity is null.
            if (TextUtils.isEmpty(result) || mActivity == null) {
                return;
            }
            mScanToBuy = false;
            // Set only when the activity was started for a result. The text then goes back under
            // "code" and the screen finishes.
            if (mActivity.getCallingActivity() != null) {
                mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("code", result));
            } else {
                QrCodeUtils utils = QrCodeUtils.createInstance(mActivity);
                if (!TextUtils.isEmpty(mShopId)) {
                    utils.setSaomagou(QRCodeFragment.this::addCar);
                }
                utils.parseQrCode(result);
            }
            // Every path finishes the screen except a scan handed to addCar, which keeps scanning.
            if (!mScanToBuy) {
                mActivity.finish();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            showMsg(R.string.qrcode_failer);
        }
    };
}
