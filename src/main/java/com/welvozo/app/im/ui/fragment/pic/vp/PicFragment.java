/*
 * Shows one picture full screen with pinch zoom, from a plain URL or from a list that marks it as
 * an avatar and may carry a group id. Once Glide has put the image into the PhotoView, a
 * PhotoViewAttacher is set up: a tap closes the activity, and a long press opens an action dialog
 * and asks the presenter for the cached file path. That path returns through showPath, where a
 * decoded QR code adds a scan entry to the dialog.
 */
package com.welvozo.app.im.ui.fragment.pic.vp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.im.ui.dialog.pic.PicDialog;
import com.welvozo.app.im.utils.Logo;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

// 使用 PhotoView 和 Glide
public class PicFragment extends BaseFragment<PicContract.Presenter> implements PicContract.View {
    public static final String TRANSIT_PIC = "picture";
    /**
     * Second item of the lists built below: [url, marker] for a single avatar, [url, marker, gid]
     * for a group; getBundleData tells them apart by size, not by reading the marker.
     */
    private static final String PARAM_LOGO_IMG = "PARAM_LOGO_IMG";
    private static final String TAG = "PicFragment";
    PhotoView mConBigPic;


    private String mPicUrl;
    private PhotoViewAttacher mPhotoViewAttacher;
    private boolean mIsLogo;
    private PicDialog mDialog;
    private ArrayList<String> mList;
    private String mScanContent;
    private String mGid;

    public static ArrayList<String> getSingleLogoData(String url) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(url);
        arrayList.add(PARAM_LOGO_IMG);
        return arrayList;
    }

    public static ArrayList<String> getGroupLogoData(String gid, String url) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(url);
        arrayList.add(PARAM_LOGO_IMG);
        arrayList.add(gid);
        return arrayList;
    }

    public static PicFragment getInstance(String picUrl) {
        PicFragment frag = new PicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_DATA", picUrl);
        frag.setArguments(bundle);
        return frag;
    }

    public static Intent getPicIntent(Context context, String url) {
        return getStrIntent(context, url, PicFragment.class.getName());
    }

    @Override
    protected void getBundleData(boolean isSave) {
        super.getBundleData(false);
        // A String argument is the picture URL itself; a list is read only when the base flags it
        // as a string list, and sizes other than 2 or 3 leave mPicUrl unset, so nothing loads.
        if (mParamData instanceof String) {
            mPicUrl = (String) mParamData;
        } else {
            //如果是 ArrayList
            if (mIsArrayString) {

                ArrayList<String> list = (ArrayList<String>) mParamData;
                if (list.size() == 2) {
                    //显示头像
                    mPicUrl = list.get(0);
                    mIsLogo = true;
                } else if (list.size() == 3) {
                    mPicUrl = list.get(0);
                    mIsLogo = true;
                    mGid = list.get(2);
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // Not stored here: the presenter's constructor calls setPresenter on this view, which
        // mPresenter below depends on.
        new PicPresenter(this);

        //请求群头像
        if (mGid != null) {
            // Only group lists carry a gid; the reply arrives in showGroupAvatar, which reloads
            // the picture.
            mPresenter.getGroupAvatar(mGid);
        }

        if (!TextUtils.isEmpty(mPicUrl)) {
            showImg();
        }
    }

    private void showImg() {
        // Avatars load through Logo.getLogo(mPicUrl); the path lookup and the save make the same
        // choice, so all three use one address.
        Glide.with(mActivity).load(mIsLogo ? Logo.getLogo(mPicUrl) : mPicUrl)
                .placeholder(R.drawable.load_pic_err)
                .fitCenter()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The bound view may already have been cleared by unbind when the load
                        // finishes.
                        if (mConBigPic == null) {
                            return false;
                        }
                        // Gestures are attached only after a successful load, so a failed image
                        // cannot be tapped closed or long-pressed; each successful load, including
                        // the showGroupAvatar reload, builds a new attacher.
                        initPhotoView();

                        return false;
                    }

                })
                .error(R.drawable.load_pic_err)
                .into(mConBigPic);

    }

    private void initPhotoView() {
        mConBigPic.setDisplayMatrix(new Matrix());
        mPhotoViewAttacher = new PhotoViewAttacher(mConBigPic);
        mPhotoViewAttacher.setZoomable(true);
        mPhotoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mConBigPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        mPhotoViewAttacher.setOnViewTapListener((view, x, y) -> mActivity.finish());
        //保存图片返回路径
        mPhotoViewAttacher.setOnLongClickListener(view1 -> {
            // The background path lookup may add the scan entry while the dialog is already open.
            mPresenter.getImagPath(mIsLogo ? Logo.getLogo(mPicUrl) : mPicUrl);
            mDialog.show(getChildFragmentManager(), mDialog.getClass().getSimpleName());
            return true;
        });

    }


    @Override
    protected void initEvents() {
        // The dialog starts with just the save entry; showPath appends the scan entry.
        mList = new ArrayList<>();
        mList.add(getString(R.string.save_img));

        mDialog = PicDialog.newInstance(mList);
        mDialog.setOnClick(new PicDialog.PicItemClick() {
            @Override
            public void save(View view) {
                //保存图片
                mPresenter.saveImg(mIsLogo ? Logo.getLogo(mPicUrl) : mPicUrl, String.valueOf(System.currentTimeMillis()));
                // The save title is the current time in milliseconds, which becomes the file name
                // <millis>.jpg; the dialog closes while saving continues in the background.
                mDialog.dismiss();
            }

            @Override
            public void scan(View view) {
                QrCodeUtils.createInstance(mActivity).parseQrCode(mScanContent);
                mDialog.dismiss();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPhotoViewAttacher != null)
            mPhotoViewAttacher.cleanup();
    }

    @Override
    public void showPath(String path) {
        try {
            // path is "" when the download failed; exceptions from analysis are only printed,
            // leaving the dialog with the save entry alone.
            CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
                @Override
                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                    String scanTitle = getString(R.string.scan_qrcode);
                    // The contains check stops repeated long presses from adding the scan entry
                    // twice; the decoded text is stored only on that first addition.
                    if (!mList.contains(scanTitle)) {
                        mList.add(scanTitle);
                        mDialog.notifyDataSetChanged();
                        mScanContent = result;
                    }
                }

                @Override
                public void onAnalyzeFailed() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGroupAvatar(String avatar) {
        LogUtil.i(TAG, avatar);
        // Later lookups and saves use this URL; mIsLogo stays true, so it still passes through
        // Logo.getLogo.
        mPicUrl = avatar;
        showImg();
    }
}
