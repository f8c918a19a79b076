/*
 * Builds and submits a skill-exchange post: two grids list the skills the user can offer and the
 * skills they want, each toggled by tapping, plus a note and attached images. initView binds the
 * views and wires adapters over the shared lists mCanSkillBeanList, mWantSkillBeanList and
 * tempSelectBitmap, and initData attaches the listeners and loads both skill lists from
 * SkillDataRepository. Publishing validates the selections, uploads the images through
 * DataRepository, then sends the post with exchangeAdd using the joined image URLs. One progress
 * dialog covers loading, upload and posting. Camera and gallery results are appended to
 * tempSelectBitmap, which the image adapter shows and edits in place.
 */
package com.welvozo.app.my.skill;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.im.utils.Pic;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.my.localalbum.bean.LocalFile;
import com.welvozo.app.my.skill.adapter.SkillAdapter;
import com.welvozo.app.my.skill.adapter.SkillPulishImgAdapter;
import com.welvozo.app.my.skill.bean.SkillBean;
import com.welvozo.app.my.skill.common.SkillTextWatcher;
import com.welvozo.app.my.skill.model.SkillDataRepository;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 技能交换发布
 */
public class ExChangeSkillActivity extends BaseActivity {
    private final String TAG = ExChangeSkillActivity.class.getSimpleName();
    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;
    @BindView(R.id.skills_can_gv)
    NoScrollGridView mSkillsCanGv;
    @BindView(R.id.input_can_skill_etv)
    EditText mInputCanSkillEtv;
    @BindView(R.id.add_can_skill_btn)
    Button mAddCanSkillBtn;
    @BindView(R.id.add_can_ly)
    LinearLayout mAddCanLy;
    @BindView(R.id.skills_want_gv)
    NoScrollGridView mSkillsWantGv;
    @BindView(R.id.input_want_skill_etv)
    EditText mInputWantSkillEtv;
    @BindView(R.id.add_want_skill_btn)
    Button mAddWantSkillBtn;
    @BindView(R.id.add_want_ly)
    LinearLayout mAddWantLy;
    @BindView(R.id.note_ev)
    EditText mNoteEv;
    @BindView(R.id.note_num_tv)
    TextView mNoteNumTv;
    @BindView(R.id.skills_img_gv)
    NoScrollGridView mSkillsImgGv;
    @BindView(R.id.publish_btn)
    Button mPublishBtn;
    private SkillAdapter mCanSkillAdapter;
    private SkillAdapter mWantSkillAdapter;
    private List<SkillBean> mCanSkillBeanList = new ArrayList<>();
    private List<SkillBean> mWantSkillBeanList = new ArrayList<>();
    /**
     * TYPE_CAN and TYPE_WANT tell showInput which add-skill row to toggle.
     */
    private final int TYPE_CAN = 1;
    private final int TYPE_WANT = 2;
    private int mType = 0;

    private SkillPulishImgAdapter mSkillPulishImgAdapter;
    private MyProgressDialog mLoading;

    /**
     * Request codes passed when launching the camera or gallery picker and matched again in
     * onActivityResult.
     */
    private final int TAKE_CAMERA = 100;
    private final int TAKE_PICTURES = 200;
    /**
     * Caps attached images: it is handed to the image adapter, and it sets how many more the
     * gallery picker may return.
     */
    private final int MAX_IMG_COUNT = 3;

    /**
     * Kept in a field so the popup's own button handlers can dismiss it.
     */
    private PopupWindow mPicPopWin;

    private Unbinder mUnbinder;

    private SkillDataRepository mRepository = SkillDataRepository.getInstance();
    private DataRepository mUploadRepository = DataRepository.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_exchange_skill);
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding must run before any @BindView field is used below; the Unbinder is kept so
        // onDestroy can release the views.
        mUnbinder=ButterKnife.bind(this);
        // Each adapter holds the same list instance as this activity, so later code changes the
        // lists in place and then calls notifyDataSetChanged instead of replacing them.
        mCanSkillAdapter = new SkillAdapter(this, mCanSkillBeanList);
        mWantSkillAdapter = new SkillAdapter(this, mWantSkillBeanList);
        mSkillsCanGv.setAdapter(mCanSkillAdapter);
        mSkillsWantGv.setAdapter(mWantSkillAdapter);

        // The first callback removes the image at the tapped position. The second runs on the
        // add-image cell: it asks for camera and storage permission and opens the picker popup
        // only if granted. A denial does nothing.
        mSkillPulishImgAdapter = new SkillPulishImgAdapter(this, position -> {
            tempSelectBitmap.remove(position);
            mSkillPulishImgAdapter.notifyDataSetChanged();
        }, v -> requestRuntimePermisssions(PIC_STORAGE_PERMISSION, new PermissionListener() {
            @Override
            public void onGranted() {
                showPicPop();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        }), MAX_IMG_COUNT, tempSelectBitmap);
        mSkillsImgGv.setAdapter(mSkillPulishImgAdapter);


        mNoteEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current note length against 100, e.g. typing "hello" passes "5" and
                // "100" into the skill_exchange_num format.
                mNoteNumTv.setText(String.format(getString(R.string.skill_exchange_num), String.valueOf(s.toString().length()), String.valueOf(100)));
            }
        });



        mLoading = new MyProgressDialog(this, getString(R.string.hold_on));
    }

    @Override
    protected void initData() {
        super.initData();

        // Both title-bar buttons ask for confirmation before leaving rather than closing directly.
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                showCancleAlert();
            }

            @Override
            public void rightClick() {
                showCancleAlert();
            }
        });


        // A position equal to the list size, one past the last skill, is taken as the add cell and
        // toggles the input row. Any other tap flips isHas between 1 and 0, and entries with an
        // empty name are ignored.
        mSkillsCanGv.setOnItemClickListener((parent, view, position, id) -> {
            if (position == mCanSkillBeanList.size()) {
                showInput(TYPE_CAN);
            } else {
                SkillBean tempBean = mCanSkillBeanList.get(position);
                if (tempBean != null && !TextUtils.isEmpty(tempBean.name)) {
                    if (tempBean.isHas == 1) {
                        tempBean.isHas = 0;
                    } else {
                        tempBean.isHas = 1;
                    }
                    mCanSkillAdapter.notifyDataSetChanged();
                }
            }

        });

        // Same handling as the offered-skills grid, applied to the wanted list and its adapter.
        mSkillsWantGv.setOnItemClickListener((parent, view, position, id) -> {
            if (position == mWantSkillBeanList.size()) {
                showInput(TYPE_WANT);
            } else {
                SkillBean tempBean = mWantSkillBeanList.get(position);
                if (tempBean != null && !TextUtils.isEmpty(tempBean.name)) {
                    if (tempBean.isHas == 1) {
                        tempBean.isHas = 0;
                    } else {
                        tempBean.isHas = 1;
                    }
                    mWantSkillAdapter.notifyDataSetChanged();
                }
            }

        });

        mAddCanSkillBtn.setOnClickListener(v -> addCanSkill());

        mInputCanSkillEtv.addTextChangedListener(new SkillTextWatcher(this, mInputCanSkillEtv, mAddCanSkillBtn));

        mAddWantSkillBtn.setOnClickListener(v -> addWantSkill());

        mInputWantSkillEtv.addTextChangedListener(new SkillTextWatcher(this, mInputWantSkillEtv, mAddWantSkillBtn));

        mPublishBtn.setOnClickListener(v -> publisSkill());

        // Loading starts only after all listeners are attached, so the results land in grids that
        // already respond to taps.
        getSkillsData();

    }


    /**
     * Toggles the add row for the given type between shown and gone; a type other than TYPE_CAN or
     * TYPE_WANT changes nothing.
     */
    private void showInput(int type) {
        switch (type) {
            case TYPE_CAN:
                if (mAddCanLy != null && mAddCanLy.getVisibility() == View.VISIBLE) {
                    mAddCanLy.setVisibility(View.GONE);
                } else {
                    mAddCanLy.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_WANT:
                if (mAddWantLy != null && mAddWantLy.getVisibility() == View.VISIBLE) {
                    mAddWantLy.setVisibility(View.GONE);
                } else {
                    mAddWantLy.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Shared leave confirmation for the title bar and the back key: Yes closes the dialog and
     * finishes the activity, No only closes the dialog.
     */
    private void showCancleAlert() {
        MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.exchange_cancel_alert));
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Trims the input and rejects it if empty, or if it exactly matches an existing name. The
     * match is case-sensitive: "  Piano " becomes "Piano" and is refused if "Piano" exists, but
     * "piano" is accepted. New entries start with isHas 1, so they are selected at once.
     */
    private void addCanSkill() {
        String tempStr = mInputCanSkillEtv.getText().toString().trim();
        if (TextUtils.isEmpty(tempStr)) {
            showResult(getString(R.string.skill_input_hint));
            return;
        }
        for (SkillBean bean : mCanSkillBeanList) {
            if (!TextUtils.isEmpty(bean.name)) {
                if (bean.name.equals(tempStr)) {
                    showResult(getString(R.string.skill_add_error_df));
                    return;
                }
            }
        }
        if (mCanSkillBeanList != null) {
            SkillBean tempBean = new SkillBean();
            tempBean.name = tempStr;
            tempBean.isHas = 1;
            mCanSkillBeanList.add(tempBean);
            mCanSkillAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Mirror of addCanSkill for the wanted list, using the same checks and hint strings.
     */
    private void addWantSkill() {
        String tempStr = mInputWantSkillEtv.getText().toString().trim();
        if (TextUtils.isEmpty(tempStr)) {
            showResult(getString(R.string.skill_input_hint));
            return;
        }
        for (SkillBean bean : mWantSkillBeanList) {
            if (!TextUtils.isEmpty(bean.name)) {
                if (bean.name.equals(tempStr)) {
                    showResult(getString(R.string.skill_add_error_df));
                    return;
                }
            }
        }
        if (mWantSkillBeanList != null) {
            SkillBean tempBean = new SkillBean();
            tempBean.name = tempStr;
            tempBean.isHas = 1;
            mWantSkillBeanList.add(tempBean);
            mWantSkillAdapter.notifyDataSetChanged();
        }


    }


    /**
     * Collects one upload path per attached image, in list order, then uploads them as a batch and
     * reports through callBack. Small images go as their original path. Others are compressed from
     * their bitmap and saved under AllUtils.getTime() plus the index, then sent from
     * FileUtils.SDPATH + name + ".JPEG".
     */
    private void uploadImgs(UpoloadImgCallBack callBack) {
        List<String> tempData = new ArrayList<>();
        for (int i = 0; i < tempSelectBitmap.size(); i++) {
            LocalFile info = tempSelectBitmap.get(i);
            // The size limit is 1024 * 1024 * 2 = 2,097,152 bytes: a recorded size of "1500000"
            // uploads the original file, while "3000000" goes through compression.
            if (info != null && !TextUtils.isEmpty(info.getSize()) && Integer.parseInt(info.getSize()) < 1024 * 1024 * 2) {
                tempData.add(info.getOriginalUri());
            } else {
                String picName = AllUtils.getTime() + i;
                Bitmap smallBitmap = PictureUtil.compress(info.getBitmap());
                FileUtils.saveBitmap(smallBitmap, picName);
                String sdpath = FileUtils.SDPATH + picName + ".JPEG";
                tempData.add(sdpath);
            }
        }
        // On success the URLs are joined with commas and the trailing comma is cut, e.g. ["a","b"]
        // gives "a,b," and then "a,b". On failure the error is shown and the callback gets false
        // with "". With no images there is no network call and the callback gets true with "".
        if (tempData.size() > 0) {
            mUploadRepository.uploadFiles("article", tempData, result -> {
                String urls = "";
                if (result != null && result.isSuccess()) {
                    List<String> urlpaths = result.getData();
                    if (urlpaths != null && urlpaths.size() > 0) {
                        for (String url : urlpaths) {
                            urls = urls + url + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(urls)) {
                        urls = urls.substring(0, urls.length() - 1);
                    }
                    callBack.onResult(true, urls);
                } else {
                    showErrorResult(result);
                    callBack.onResult(false, "");
                }
            });

        } else {
            callBack.onResult(true, "");
        }
    }

    /**
     * success tells whether publishing may continue; imgs is a comma-separated URL list, or ""
     * when there are no images or the upload failed.
     */
    public interface UpoloadImgCallBack {
        void onResult(boolean success, String imgs);
    }

    /**
     * Joins the selected names (isHas 1, non-empty) of each list with commas and counts them. The
     * checks run in order: at least one offered skill, then at least one wanted skill, then at
     * most 5 in each list. Each check stops at its own message. Example: with A and B selected,
     * "A,B," is built and sent as "A,B".
     */
    private void publisSkill() {
        String canStr = "";
        String wantSkill = "";
        int canNum = 0;
        int wantNum = 0;
        for (SkillBean bean : mCanSkillBeanList) {
            if (!TextUtils.isEmpty(bean.name) && bean.isHas == 1) {
                canStr = canStr + bean.name + ",";
                canNum = canNum + 1;
            }
        }
        if (TextUtils.isEmpty(canStr)) {
            showResult(getString(R.string.exchange_save_can_error));
            return;
        }
        for (SkillBean bean : mWantSkillBeanList) {
            if (!TextUtils.isEmpty(bean.name) && bean.isHas == 1) {
                wantSkill = wantSkill + bean.name + ",";
                wantNum = wantNum + 1;
            }
        }
        if (TextUtils.isEmpty(wantSkill)) {
            showResult(getString(R.string.exchange_save_want_error));
            return;
        }

        if (canNum > 5 || wantNum > 5) {
            showResult(getString(R.string.skill_num_selecte_limit));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("skill_goodat_str", canStr.substring(0, canStr.length() - 1));
        params.put("skill_want_str", wantSkill.substring(0, wantSkill.length() - 1));


        // Shown here and dismissed either on upload failure below or in doPublish's callback, so
        // it stays up across both requests.
        mLoading.show();

        // Images are uploaded first so their URLs can be sent in img_str with the same post.
        uploadImgs((success, imgs) -> {
            if (success) {
                doPublish(params, imgs);
            } else {
                mLoading.dismiss();
            }
        });


    }

    @Override
    public void onBackPressed() {
        showCancleAlert();
    }

    /**
     * Completes params with the image URLs and the trimmed note, then posts them. The dialog is
     * dismissed before the result is checked, so it closes in every case. On success it shows a
     * message, posts RxNotice(8) on RxBus and finishes; a null or failed result shows the error
     * and stays open.
     */
    private void doPublish(Map<String, String> params, String imgs) {
        String remark = mNoteEv.getText().toString().trim();
        params.put("img_str", imgs);
        params.put("remark", remark);
        mRepository.exchangeAdd(params, result -> {
            mLoading.dismiss();
            if (result != null) {
                if (result.isSuccess()) {
                    showResult(getString(R.string.add_skill_publish_successs));
                    RxBus.getInstance().post(new RxNotice(8));
                    finish();
                } else {
                    showErrorResult(result);
                }
            } else {
                showErrorResult(result);
            }
        });
    }


    /**
     * Clears both lists and starts two requests that share one progress dialog. Either callback
     * dismisses it, so it closes when the first request finishes. Wanted skills keep the isHas
     * values from the server. Offered skills are all forced to 1, so they start selected.
     */
    private void getSkillsData() {

        mWantSkillBeanList.clear();


        mLoading.show();

        mRepository.getSkillLists(null, result -> {
            mLoading.dismiss();
            if (result != null) {
                if (result.isSuccess()) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        mWantSkillBeanList.addAll(result.getData());
                    }
                    mWantSkillAdapter.notifyDataSetChanged();
                } else {
                    showErrorResult(result);
                }
            } else {
                showErrorResult(result);
            }
        });

        mCanSkillBeanList.clear();
        // Cleared before the request so a reload replaces the list rather than appending to it;
        // the wanted list is handled the same way above.
        mRepository.getCanSkillLists(null, result -> {
            mLoading.dismiss();
            if (result != null) {
                if (result.isSuccess()) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        mCanSkillBeanList.addAll(result.getData());
                        for (int i = 0; i < mCanSkillBeanList.size(); i++) {
                            mCanSkillBeanList.get(i).isHas = 1;
                        }
                    }
                    mCanSkillAdapter.notifyDataSetChanged();
                } else {
                    showErrorResult(result);
                }
            } else {
                showErrorResult(result);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case TAKE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera branch adds only on RESULT_OK and while fewer than 3 images are
                    // attached. The thumbnail in the "data" extra is saved under the current
                    // millis, and the saved file's length is stored as the size that uploadImgs
                    // checks.
                    if (tempSelectBitmap.size() < 3) {
                        final String imgName = String.valueOf(System.currentTimeMillis());
                        Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                        FileUtils.saveBitmap(imageBitmap, imgName);
                        LocalFile info = new LocalFile();
                        info.setBitmap(imageBitmap);
                        info.setOriginalUri(FileUtils.SDPATH + imgName + ".JPEG");
                        info.setIshttp(false);
                        info.setSize(String.valueOf(new File(info.getOriginalUri()).length()));
                        tempSelectBitmap.add(info);
                        mSkillPulishImgAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case TAKE_PICTURES:
                // The gallery branch checks only that data is non-null. Each returned Uri is
                // resolved with Pic.getPicAddress and used as both original and thumbnail path; no
                // bitmap or size is set.
                if (data != null) {
                    List<Uri> tempcon = Matisse.obtainResult(data);
                    for (int i = 0; i < tempcon.size(); i++) {
                        Uri uri = tempcon.get(i);
                        LocalFile info = new LocalFile();
                        String path = Pic.getPicAddress(uri);
                        info.setOriginalUri(path);
                        info.setThumbnailUri(path);
                        tempSelectBitmap.add(info);
                    }
                    mSkillPulishImgAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * Attached images, shared by reference with the image adapter and changed in place by the add,
     * remove and result paths.
     */
    private List<LocalFile> tempSelectBitmap = new ArrayList<>();
    /**
     * Requested together before the picker popup, since the popup offers both the camera and a
     * saved-image choice.
     */
    private String[] PIC_STORAGE_PERMISSION = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Opens a bottom popup with camera, album and cancel buttons. The album choice limits the
     * picker to the remaining slots, e.g. with 1 image attached it allows 3 - 1 = 2. The window is
     * dimmed to 0.5 alpha while the popup shows.
     */
    final void showPicPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        view.findViewById(R.id.btn1).setOnClickListener(v2 -> {
            //调用相机
            Intent in1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(in1, TAKE_CAMERA);
            mPicPopWin.dismiss();
        });
        view.findViewById(R.id.btn2).setOnClickListener(v3 -> {
            // 调用相册
            mPicPopWin.dismiss();
            Pic.from(this).getMatisseLocal(TAKE_PICTURES, MAX_IMG_COUNT - tempSelectBitmap.size());
        });
        view.findViewById(R.id.btn_cancel)
                .setOnClickListener(v4 -> mPicPopWin.dismiss());
        // The final true makes the popup focusable, so touches outside or the back key can dismiss
        // it.
        mPicPopWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置动画
        mPicPopWin.setAnimationStyle(R.style.dialogAnim);
        // 设置背景颜色
        mPicPopWin.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // 设置好参数之后再show
        AllUtils.backgroundAlpha(0.5f, getWindow());
        mPicPopWin.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Restores full alpha on every dismissal, whether by button, outside touch or back key.
        mPicPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AllUtils.backgroundAlpha(1f, getWindow());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the bound view fields after the activity is destroyed.
        super.onDestroy();
        if (mUnbinder!=null){
            mUnbinder.unbind();
        }
    }
}
