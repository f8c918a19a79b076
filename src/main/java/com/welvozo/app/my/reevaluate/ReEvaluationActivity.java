/*
 * Lets the user write a follow-up review for each product of an order, attach pictures from the
 * camera or the local album, and submit everything through a presenter. The product list arrives
 * as a parcelable extra. The adapter collects text and images per row and calls back here when a
 * row wants pictures. doSubmit builds one item per row that has text, and queues a SyneUploadUtils
 * for each row with images. The Handler then uploads the queued rows one at a time, each writing
 * its joined URLs into its item, and calls submit once the queue is empty. The presenter reports
 * back through submitSuccess, showErrorResult and the loading methods.
 */
package com.welvozo.app.my.reevaluate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.my.localalbum.LocalAlbum;
import com.welvozo.app.my.localalbum.bean.LocalFile;
import com.welvozo.app.my.localalbum.utils.LocalImageHelper;
import com.welvozo.app.my.reevaluate.adapter.ReEvaluationAdapter;
import com.welvozo.app.my.reevaluate.adapter.ReEvaluationAdapter.EvluateContent;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.pojo.Order;
import com.welvozo.app.pojo.ReEvaluationData;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReEvaluationActivity extends BaseActivity implements ReEvaluationContract.View{
    /**
     * Intent extra key for the parcelable list of order products.
     */
    public static String KEY_ORDER_PRODUCTS = "orderProducts";

    TitleBarView mTitleBar;

    ListView mListview;

    protected MyProgressDialog mProgressDialog;

    public List<Order.OrderProduct> mOrderProducts;

    private ReEvaluationContract.Presenter mPresenter;

    private ReEvaluationAdapter mReEvaluationAdapter;

    /**
     * Items to submit, keyed by eval_id; a later row with the same eval_id replaces the earlier
     * item.
     */
    private Map<String, ReEvaluationData.ReEvluateItem> mReEvluateItemsMap = new HashMap<>();

    protected Unbinder mUnbinder;

    private PopupWindow mPicPopWin;

    /**
     * Queue of rows whose images still need uploading; while it is non-empty, doSubmit ignores
     * further submit taps.
     */
    List<SyneUploadUtils> redayToUpload = new ArrayList<>();

    private final int MSG_UPLOAD_NEXTIMG = 100;

    // 逐个上传图片，全部上传完后提交
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPLOAD_NEXTIMG) {
                if (redayToUpload != null && redayToUpload.size() > 0) {
                    LogUtil.d("xucc", "handMSG_UPLOAD_NEXTIMG" + redayToUpload.size());
                    // The head stays in the queue until its upload succeeds, so the queue stays
                    // non-empty for the whole round and blocks repeated submits.
                    redayToUpload.get(0).upload(() -> {
                        redayToUpload.remove(0);
                        // Any pending trigger is dropped before posting the next one, so at most
                        // one upload message is queued at a time.
                        if ( mHandler.hasMessages(MSG_UPLOAD_NEXTIMG)) {
                            mHandler.removeMessages(MSG_UPLOAD_NEXTIMG);
                        }
                        mHandler.sendEmptyMessage(MSG_UPLOAD_NEXTIMG);
                    });
                }else {
                    LogUtil.d("xucc", "handMSG_UPLOAD_NEXTIMG 0");
                    // An empty queue means every row's images are uploaded, or there were none, so
                    // the items can be sent.
                    submit();
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_order_reevaluation);
    }

    @Override
    public void initView() {
        // A null or empty product list leaves nothing to review, so the screen reports the problem
        // and closes.
        mOrderProducts = getIntent().getParcelableArrayListExtra(KEY_ORDER_PRODUCTS);
        if (mOrderProducts == null || mOrderProducts.size() == 0) {
            showResult(getString(R.string.order_info_null));
            finish();
            return;
        }
        mUnbinder = ButterKnife.bind(this);
        mPresenter = new ReEvaluationPresenter(this);
    }

    @Override
    public void initData() {
        // The left button asks for confirmation before leaving; the right button starts the
        // submit.
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                showCancleAlert();
            }

            @Override
            public void rightClick() {
                doSubmit();
            }
        });
        mReEvaluationAdapter = new ReEvaluationAdapter(this, mOrderProducts);
        mReEvaluationAdapter.setSelectImgCallBack(mSelectImgCallBack);
        mListview.setAdapter(mReEvaluationAdapter);
    }

    @Override
    public void showReEvluateProducts() {

    }

    private void doSubmit() {
        if (mReEvaluationAdapter == null) return;
        Map<Integer, EvluateContent> map = mReEvaluationAdapter.getEvluateMap();
        // When no row has been edited, the user is told so and nothing is sent.
        if (map == null || map.size() == 0) {
            showResult(getString(R.string.mall_428));
            return;
        }
        // An upload round is still running, so this tap is ignored.
        if (redayToUpload.size() > 0) return;
        // Clearing first keeps items from an earlier, aborted attempt out of this submit.
        mReEvluateItemsMap.clear();
        for (Map.Entry<Integer, EvluateContent> entry : map.entrySet()) {
            int index = entry.getKey();
            EvluateContent value = entry.getValue();
            if (value == null) continue;
            // One row without text aborts the whole submit; the items put so far stay in the map
            // until the next doSubmit clears them.
            if (TextUtils.isEmpty(value.content)) {
                showResult(getString(R.string.mall_429));
                redayToUpload.clear();
                return;
            }else {
                // The map key is the adapter row position, which indexes mOrderProducts to find
                // the review id.
                String eval_id = mOrderProducts.get(index).eval_id;
                ReEvaluationData.ReEvluateItem reEvluateItem = new ReEvaluationData.ReEvluateItem();
                reEvluateItem.eval_id  = eval_id;
                reEvluateItem.zhui_content = value.content;
                mReEvluateItemsMap.put(eval_id, reEvluateItem);

                // Only rows with images are queued. For example, three rows with text, one of them
                // with 2 images, give 3 items and 1 queue entry: one upload, then submit sends all
                // 3.
                if (value.imgs != null && value.imgs.size() > 0) {
                    redayToUpload.add(new SyneUploadUtils(eval_id, value.imgs));
                }
            }
        }

        if (redayToUpload != null && redayToUpload.size() > 0) {
            // Starts the upload chain in the Handler; without pictures the items are submitted at
            // once.
            mHandler.sendEmptyMessage(MSG_UPLOAD_NEXTIMG);
        }else {
            submit();
        }
    }


    /**
     * Copies the items into a list, sends a single item through the one-item call and several
     * through the batch call, and sends nothing when the map is empty.
     */
    private void submit() {
        //提交
        if (mReEvluateItemsMap.size() > 0) {
            List<ReEvaluationData.ReEvluateItem> list = new ArrayList<>();
            for (Map.Entry<String, ReEvaluationData.ReEvluateItem> entry : mReEvluateItemsMap.entrySet()) {
                list.add(entry.getValue());

            }
            if (list.size() == 1) {
                mPresenter.doSubmitOneEvluate(list.get(0));
            }else {
                mPresenter.doSubmitAllEvluates(list);
            }
        }
    }

    /**
     * Holds one row's review id and image paths so that its upload can be run later from the
     * queue.
     */
    public class SyneUploadUtils {
        public List<String> imgs;
        public String eval_id;
        public int next;

        public SyneUploadUtils(String eval_id, List<String> imgs) {
            this.eval_id = eval_id;
            this.imgs = imgs;
        }

        /**
         * Uploads all images of the row through the presenter. The returned URLs are joined with
         * commas into the item's zhui_img, so URLs a and b give "a,b". The item is always there
         * because doSubmit puts it before queuing the row. onSuccess then advances the queue.
         */
        public void upload(UploadResult result) {
            mPresenter.uploadImgs(imgs, urls -> {
                mReEvluateItemsMap.get(eval_id).zhui_img = TextUtils.join(",", urls);
                result.onSuccess();
            });
        }
    }

    /**
     * Callback that the Handler passes in to pop the finished row and trigger the next upload.
     */
    public interface UploadResult{
        void onSuccess();
    }

    @Override
    public void submitSuccess() {
        showResult(getString(R.string.mall_430));
        // RESULT_OK tells the caller that the follow-up reviews were accepted.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading(String message) {
        // The dialog is created once, with the given message or the default hold-on text; later
        // calls only replace the text when a message is given.
        if (mProgressDialog == null) {
            if (TextUtils.isEmpty(message)) {
                mProgressDialog = new MyProgressDialog(this, getString(R.string.hold_on));
            }else {
                mProgressDialog = new MyProgressDialog(this, message);
            }
        }else {
            if (!TextUtils.isEmpty(message)) {
                mProgressDialog.setMsg(message);
            }
        }
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showErrorResult(Result r, String error) {
        // A failed upload ends this round, so the next submit uploads again instead of waiting.
        redayToUpload.clear();
        // A message from the server result takes priority over the error string; if both are
        // empty, nothing is shown.
        if (r != null && !TextUtils.isEmpty(r.getInfo())) {
            showResult(r.getInfo());
        }else if (!TextUtils.isEmpty(error)) {
            showResult(error);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation dialog as the title bar's left button.
        showCancleAlert();
    }

    private void showCancleAlert() {
        MyAlertDialog dialog = new MyAlertDialog(this,getString(R.string.exchange_cancel_alert));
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


    public ReEvaluationAdapter.SelectImgCallBack mSelectImgCallBack = new ReEvaluationAdapter.SelectImgCallBack() {
        @Override
        public void getImg(int num, int currentMum, ReEvaluationAdapter.OnGetImgsListner listner) {

            // The row's listener is kept so that onActivityResult can hand the picked images back
            // to the row that asked for them.
            mOnGetImgsListner = listner;
            requestRuntimePermisssions(PIC_STORAGE_PERMISSION, new PermissionListener() {
                @Override
                public void onGranted() {
                    // currentMum is passed on to the album picker; if permission is denied,
                    // nothing happens.
                    showPicPop(currentMum);
                }
                @Override
                public void onDenied(List<String> deniedPermission) {
                }
            });
        }
    };

    /**
     * Camera and storage permissions are both needed before the photo or album choice is offered.
     */
    private String[] PIC_STORAGE_PERMISSION = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    ReEvaluationAdapter.OnGetImgsListner mOnGetImgsListner;
    private void showPicPop(final int currentMum){
        View v = LayoutInflater.from(this).inflate(R.layout.personaldata_pop,null);
        v.findViewById(R.id.btn1).setOnClickListener(view -> {
            Intent inttakephoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(inttakephoto, TAKE_CAMERA);
            mPicPopWin.dismiss();
        });
        v.findViewById(R.id.btn2).setOnClickListener(view -> {
            // Clearing the album helper's checked items first means only this pick's selection
            // comes back in onActivityResult.
            if (LocalImageHelper.getInstance() != null) {
                if (LocalImageHelper.getInstance().getCheckedItems() != null)
                    LocalImageHelper.getInstance().getCheckedItems().clear();
            }

            Intent intent = new Intent(this, LocalAlbum.class);
            // The "num" extra passes currentMum to the LocalAlbum screen.
            intent.putExtra("num", currentMum);
            startActivityForResult(intent, TAKE_PICTURES);
            mPicPopWin.dismiss();
        });
        v.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> mPicPopWin.dismiss());
        mPicPopWin = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPicPopWin.setAnimationStyle(R.style.dialogAnim);
        mPicPopWin.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // The window is dimmed to half alpha while the popup shows; the dismiss listener restores
        // full alpha.
        AllUtils.backgroundAlpha(0.5f, getWindow());
        mPicPopWin
                .showAtLocation(v, Gravity.BOTTOM, 0, 0);
        mPicPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AllUtils.backgroundAlpha(1f, ReEvaluationActivity.this.getWindow());
            }
        });
    }

    /**
     * Request codes that onActivityResult uses to tell a camera shot from an album pick.
     */
    private final int TAKE_CAMERA = 100;
    private final int TAKE_PICTURES = 200;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case TAKE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        //获取相机返回的数据，并转换为图片格式
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        String fileName = String.valueOf(System.currentTimeMillis());
                        FileUtils.saveBitmap(bitmap, fileName);
                        String photoSrc = FileUtils.SDPATH + fileName + ".JPEG";
                        List<String> imgs = new ArrayList<>();
                        imgs.add(photoSrc);
                        if (mOnGetImgsListner != null) {
                            mOnGetImgsListner.onGetImgs(imgs);
                        }
                    }
                }
                break;
            // The album selection is read from the LocalImageHelper singleton rather than from the
            // result Intent, and each item's original URI is sent to the row.
            case TAKE_PICTURES:
                List<LocalFile> backImageList = new ArrayList<>();
                LogUtil.d("xucc", "local img:" + LocalImageHelper.getInstance().getCheckedItems().size());
                if (LocalImageHelper.getInstance() != null) {
                    if (null != LocalImageHelper.getInstance().getCheckedItems() && LocalImageHelper.getInstance().getCheckedItems().size() > 0) {
                        backImageList.addAll(LocalImageHelper.getInstance().getCheckedItems());
                    }

                }
                if (backImageList.size() > 0) {
                    List<String> imgs = new ArrayList<>();
                    for (int i = 0; i < backImageList.size(); i++) {
                        imgs.add(backImageList.get(i).getOriginalUri());
                    }
                    if (mOnGetImgsListner != null && imgs.size()  > 0) {
                        mOnGetImgsListner.onGetImgs(imgs);
                    }
                }
                break;
        }
    }
}
