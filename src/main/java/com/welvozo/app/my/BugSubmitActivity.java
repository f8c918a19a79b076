/*
 * Collects a feedback text and one picture, then sends them in two chained requests.
 * submitQuestion checks the text, prepares the picture file and uploads it under request code
 * UPLOAD_IMG. OnMessageResponse passes the upload reply to AddFeedBack, which posts content,
 * account and file reference under ADD_FEEDBACK, and that reply finishes the screen. Pictures come
 * from the camera or the local picker through onActivityResult into checkedItems. The grid adapter
 * shares that same list to show and delete entries.
 */
package com.welvozo.app.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.fragment.mall.api.HttpUtil;
import com.welvozo.app.im.utils.Pic;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.adapter.BugSubmitImgAdapter;
import com.welvozo.app.my.localalbum.bean.LocalFile;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.PictureUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 问题反馈
 */

public class BugSubmitActivity extends BaseActivity implements BusinessResponse {

    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;
    @BindView(R.id.note_ev)
    EditText mNoteEv;
    @BindView(R.id.note_num_tv)
    TextView mNoteNumTv;
    @BindView(R.id.img_gv)
    NoScrollGridView mImgGv;
    @BindView(R.id.img_num_tv)
    TextView mImgNumTv;
    private Unbinder mUnbinder;
    private BugSubmitImgAdapter mImgAdapter;
    private final String TAG = "BugSubmitActivity";
    /**
     * MAX_IMG_COUNT of 1 limits the list to one picture. It sets both the camera guard and the
     * number of pictures the picker may return.
     */
    private final int TAKE_CAMERA = 100, TAKE_PICTURES = 200, MAX_IMG_COUNT = 1;
    /**
     * Both permissions must be granted before the camera or picker popup appears.
     */
    private String[] PIC_STORAGE_PERMISSION = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The adapter is given this same list, so adding or removing items here followed by
     * notifyDataSetChanged updates the grid.
     */
    private List<LocalFile> checkedItems = new ArrayList<>();
    private PopupWindow mPicPopWin;
    private MyProgressDialog mLoading;
    private OkHttps okHttps;
    /**
     * Read once when the activity is constructed; AddFeedBack uses its account as the contact.
     */
    private Account mLoginAccount = AppApplication.getInstance().getAccount();
    /**
     * Set by submitQuestion and read later by AddFeedBack, after the upload reply arrives.
     */
    private String question = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_bug_submit);
    }

    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        mLoading = new MyProgressDialog(this, getString(R.string.hold_on));
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                showCancleAlert();
            }

            @Override
            public void rightClick() {
                submitQuestion();
            }
        });
        mNoteEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count against a fixed 100. Typing 42 characters
                // fills the format with "42" and "100".
                mNoteNumTv.setText(String.format(getString(R.string.skill_exchange_num), String.valueOf(s.toString().length()), String.valueOf(100)));
            }
        });

        // The first callback removes the picture at the tapped position and refreshes the grid and
        // counter. The second asks for permissions and opens the picker popup only when they are
        // granted; a denial does nothing.
        mImgAdapter = new BugSubmitImgAdapter(BugSubmitActivity.this, position -> {//删除单个图片
            checkedItems.remove(position);
            mImgAdapter.notifyDataSetChanged();
            updateImgCount();
        }, v -> {//添加图片
            requestRuntimePermisssions(PIC_STORAGE_PERMISSION, new PermissionListener() {
                @Override
                public void onGranted() {
                    showPicPop();
                }

                @Override
                public void onDenied(List<String> deniedPermission) {

                }
            });
        }, MAX_IMG_COUNT, checkedItems);
        mImgGv.setAdapter(mImgAdapter);
        // Registers this activity so that both upload and feedback replies arrive in
        // OnMessageResponse.
        okHttps = new OkHttps(this);
        okHttps.addResponseListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Fills the counter with the list size and the limit: with one picture it shows "1" and "1".
     */
    private void updateImgCount() {
        if (checkedItems != null) {
            int num = checkedItems.size();
            mImgNumTv.setText(String.format(getString(R.string.bug_submit_img_count), num + "", MAX_IMG_COUNT + ""));
        }
    }

    /**
     * Validates the trimmed text first. Empty text is refused, and so is text of nine characters
     * or fewer, since at least 10 are needed.
     */
    private void submitQuestion() {// 上传图片
        question = mNoteEv.getText().toString().trim();
        if (TextUtils.isEmpty(question)) {
            showResult(getString(R.string.question_no_null));
            return;
        } else if (question.length() < 10) {
            showResult(getString(R.string.question_length_low));
            return;
        }

        // Only the first picture is used. Without any picture a toast asks for one and nothing is
        // sent.
        if (checkedItems.size() > 0) { // 上传图片
            LocalFile localFile = checkedItems.get(0);
            String path = null;
            // The image is recompressed from its bitmap (a picked picture has none and is read
            // from its path) and saved under a time-based name when it has no size or its size is
            // 2 * 1024 * 1024 = 2097152 bytes or more. Smaller files upload from their own path.
            if (localFile == null || TextUtils.isEmpty(localFile.getSize()) || Integer.parseInt(localFile.getSize()) >= 2 * 1024 * 1024) {// 拍照
                String filename = AllUtils.getTime() + "0";
                Bitmap bitmap = PictureUtil.compress(localFile.getBitmap() != null ? localFile.getBitmap() : BitmapFactory.decodeFile(localFile.getOriginalUri()));
                FileUtils.saveBitmap(bitmap, filename);
                path = FileUtils.SDPATH + filename + ".JPEG";
            } else { // 本地
                path = localFile.getOriginalUri();
            }
            // Normally a path exists here. If a local entry has an empty original path, the
            // feedback is sent without a file reference.
            if (!TextUtils.isEmpty(path)) {
                String[] strings = new String[]{"formname", "type"};
                String[] paramets = new String[]{"file", "feedback"};
                // Uploads the file with form fields formname=file and type=feedback. The reply
                // text becomes the file value of the feedback request.
                okHttps.postAsynFile(Common.WENJIANSHANGCHUAN, okHttps.getCanshuPaixu(strings, paramets), new File(path), true, UPLOAD_IMG);
            } else {
                AddFeedBack("");
            }
        } else {
            ToastUtil.showToast(getString(R.string.upload_img));
        }
    }

    /**
     * Asks before leaving, so the typed text and picture are not lost by accident. Only "Yes"
     * closes the screen.
     */
    private void showCancleAlert() {
        MyAlertDialog alertDialog = new MyAlertDialog(BugSubmitActivity.this, getString(R.string.exchange_cancel_alert));
        alertDialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                alertDialog.dismiss();
                finish();
            }

            @Override
            public void No() {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * The back key goes through the same confirmation as the title bar's left button.
     */
    @Override
    public void onBackPressed() {
        showCancleAlert();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_CAMERA:// 拍照
                // A cancelled camera returns early, so the counter update at the end is also
                // skipped.
                if (resultCode != RESULT_OK) {
                    return;
                }
                // Adds the camera picture only while the list is empty, which keeps it at the
                // one-picture limit.
                if (checkedItems.size() < 1) {
                    String filename = String.valueOf(System.currentTimeMillis());
                    // A capture intent without an output location returns its picture as a Bitmap
                    // in the "data" extra. That bitmap is saved under a millisecond-time name and
                    // kept on the entry.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    FileUtils.saveBitmap(bitmap, filename);
                    LocalFile localFile = new LocalFile();
                    localFile.setBitmap(bitmap);
                    localFile.setOriginalUri(FileUtils.SDPATH + filename + ".JPEG");
                    localFile.setIshttp(false);
                    // Records the saved file's length as the size. submitQuestion compares this
                    // with 2 MB to decide whether to recompress.
                    localFile.setSize(String.valueOf(new File(localFile.getOriginalUri()).length()));
                    checkedItems.add(localFile);
                    mImgAdapter.notifyDataSetChanged();
                }
                break;
            case TAKE_PICTURES:// 本地选择图片
                // Picker entries get only a path and a thumbnail, with no size, so submitQuestion
                // always recompresses them before upload.
                if (data != null) {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    for (int i = 0; i < mSelected.size(); i++) {
                        Uri uri = mSelected.get(i);
                        LocalFile localFile = new LocalFile();
                        localFile.setOriginalUri(Pic.getPicAddress(uri));
                        localFile.setThumbnailUri(Pic.getPicAddress(uri));
                        checkedItems.add(localFile);
                    }
                    mImgAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        // Runs after either kind of result, so the counter matches the list.
        updateImgCount();
    }

    /**
     * Builds a bottom popup with camera, picker and cancel buttons, and dims the window to half
     * opacity while it shows. The dismiss listener restores full opacity, however the popup
     * closes.
     */
    final void showPicPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        view.findViewById(R.id.btn1).setOnClickListener(v -> {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_CAMERA);// 相机
            mPicPopWin.dismiss();
        });
        view.findViewById(R.id.btn2).setOnClickListener(v -> {
            mPicPopWin.dismiss();
            // Asks the picker only for the remaining room, for example 1 - 0 = 1 when no picture
            // has been added yet.
            Pic.from(BugSubmitActivity.this).getMatisseLocal(TAKE_PICTURES, MAX_IMG_COUNT - checkedItems.size());// 本地 剩余可添加的数量
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> mPicPopWin.dismiss());
        mPicPopWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置动画
        mPicPopWin.setAnimationStyle(R.style.dialogAnim);
        // 设置背景颜色
        mPicPopWin.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        AllUtils.backgroundAlpha(0.5f, getWindow());
        //弹出位置
        mPicPopWin.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPicPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                AllUtils.backgroundAlpha(1f, getWindow());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Clears the shared list when the screen is destroyed, so the adapter holds no entries
        // afterwards.
        if (checkedItems != null && checkedItems.size() > 0) {
            checkedItems.clear();
        }
    }

    /**
     * These codes name requests sent through okHttps and are matched in OnMessageResponse.
     */
    private final int ADD_FEEDBACK = 100, UPLOAD_IMG = 101;

    private void AddFeedBack(String ima) {
        // An account without a number sends an empty contact instead of null.
        String username = mLoginAccount.account == null ? "" : mLoginAccount.account;
        String[] strings = new String[]{"content", "contact", "file"};
        String[] paramets = new String[]{question, username, ima};
        okHttps.httppost(HttpUtil.ADD_FEEDBACK, okHttps.getCanshuPaixu(strings, paramets), true, ADD_FEEDBACK);
    }

    private String imglist = "";

    /**
     * A null reply at either step does nothing, so the screen stays open and the user can submit
     * again.
     */
    @Override
    public void OnMessageResponse(int requestCode, String response) {
        switch (requestCode) {
            case ADD_FEEDBACK:
                if (response != null) {
                    toast(getString(R.string.fankui_success));
                    finish();
                }
                break;
            case UPLOAD_IMG:
                if (response != null) {
                    // The upload reply is passed on unchanged as the feedback's file value, which
                    // chains the second request.
                    AddFeedBack(response);
                }
                break;
        }
    }
}
