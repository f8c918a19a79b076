/*
 * Activity screen that publishes a new product or edits an existing one, chosen by whether
 * product_id is empty. On start it loads the selling configuration (request 6) and, when a product
 * bean arrives in the "data" extra, fills the form and fetches the stored HTML description
 * (request 8). Each form field is filled by a child activity, popup or dialog; the child
 * activities return through onActivityResult, keyed by the request-code constants. Submitting runs
 * a strict chain: isOK validates, addImage uploads local images (5), addVideo uploads a recorded
 * video if any (9), then getPeiZhi sends publish (4) or edit (7). Every server reply arrives in
 * OnMessageResponse, keyed by the same numeric code passed to httppost or postAsynFile.
 */
package com.welvozo.app.merchants;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.im.utils.Pic;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.merchants.adapter.LogisticsCostAdapter;
import com.welvozo.app.merchants.adapter.PublishGridAdapter;
import com.welvozo.app.merchants.adapter.QuYuAdapter;
import com.welvozo.app.merchants.beans.CommodityManagementFragmentDataBean;
import com.welvozo.app.merchants.beans.LogisticsCostBean;
import com.welvozo.app.merchants.beans.LogisticsCostListBean;
import com.welvozo.app.merchants.beans.ReleasesPeiZhiBean;
import com.welvozo.app.merchants.beans.SpecAttributeBean;
import com.welvozo.app.merchants.beans.VideoBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.my.localalbum.bean.LocalFile;
import com.welvozo.app.my.view.AllDialog;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.PictureUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own click listener for the form rows and popup buttons, and as the response listener
 * for the OkHttps client created in initData.
 */
public class Releases extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private PopupWindow popupWindow;//底部弹窗
    private PublishGridAdapter adapter = null;
    private Intent intent;
    private TitleBarView titleBarView;
    private NoScrollGridView noScrollgridview;
    /**
     * TAKE_PICTURES (1) equals the first argument passed to getMatisseLocal, and its result is
     * read with Matisse.obtainResult.
     */
    private final int TAKE_PICTURES = 0x00000001;//相册图片
    /**
     * Request code for the system camera capture started from the popup's first button.
     */
    private final int SHUAXIN = 0x00000002;
    private final int TAKE_LEIMU = 0x00000003;//类目
    private final int TAKE_UIGE = 0x00000004;//规格
    private final int TAKE_DESC = 0x00000005;//描述
    private final int PHOTO = 0x00000006;//图片
    private final int FENLEI = 0x00000007;//分类
    private final int VOIDE = 0x00000008;//视频
    private OkHttps httpclient;
    private TextView leimuTextView;//类目的值
    private TextView guigeTextView;//规格的值
    private TextView yunfeiTextView;//运费的值
    private TextView fenleiTextView;//分类的值
    private TextView miaoshuTextView;//商品描述的值
    private TextView addvoide;//添加视频
    private String voideUrl;//视频路径
    private String voideLocalPath;//本地录制的视频路径
    private TextView quyuTextView;//区域的值
    private String category_id = "";//商品分类
    private ImageView topimgImageView;//商品顶部大图框
    private EditText nameEditText;
    /**
     * Image URLs for the "image" parameter, sent as a JSON array string; rebuilt at the start of
     * each addImage run.
     */
    private JSONArray imglist = new JSONArray();//上传图片成功返回的ID
    /**
     * Region id; it must be set before the spec screen can open and before submitting, and it is
     * filled by the region picker or by the configuration reply.
     */
    private String sell_type ="";
    private String desc = "";//商品描述
    /**
     * Spec and price JSON; it is emptied whenever the category or region changes, which forces the
     * spec step to be redone.
     */
    private String spec_price = "";//价格
    /**
     * In setUI the value "0" is treated as having no freight template chosen.
     */
    private String freight_id = "";//物流ID
    private String category_supply_id = "";
    /**
     * Configuration from request 6; the region picker and both submit calls read it, and isOK
     * refuses to submit while it is null.
     */
    private ReleasesPeiZhiBean quyudata;//配置数据
    /**
     * An empty value means publish; a non-empty value means edit (see getPeiZhi).
     */
    private String product_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setView is expected to drive initView and initData, so view lookups happen before data
        // setup.
        setView(R.layout.activity_releases);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gridviewimg);
        findViewById(R.id.leimu).setOnClickListener(this);
        findViewById(R.id.dianneifenlei).setOnClickListener(this);
        findViewById(R.id.yunfei).setOnClickListener(this);
        findViewById(R.id.shangpinmiaoshu).setOnClickListener(this);
        findViewById(R.id.guige).setOnClickListener(this);
        findViewById(R.id.imgRelativeLayout).setOnClickListener(this);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        findViewById(R.id.okButton).setOnClickListener(this);
        leimuTextView = (TextView) findViewById(R.id.leimuTextView);
        guigeTextView = (TextView) findViewById(R.id.guigeTextView);
        yunfeiTextView = (TextView) findViewById(R.id.yunfeiTextView);
        fenleiTextView = (TextView) findViewById(R.id.fenleiTextView);
        miaoshuTextView = (TextView) findViewById(R.id.miaoshuTextView);
        topimgImageView = (ImageView) findViewById(R.id.topimgImageView);
        addvoide = (TextView) findViewById(R.id.addvoide);
        addvoide.setOnClickListener(this);
        quyuTextView = (TextView) findViewById(R.id.quyuTextView);
        quyuTextView.setOnClickListener(this);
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
        // checkedItems is a field initializer, so it already exists here even though it is
        // declared further down; each change to it is followed by notifyDataSetChanged.
        adapter = new PublishGridAdapter(this, checkedItems);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // A tap at index checkedItems.size(), one past the last image, opens the add-image
                // popup; any lower index previews that image.
                if (i == checkedItems.size()) {
                    // The popup opens only while the adapter reports at most 5 cells; otherwise a
                    // toast shows the limit.
                    if (adapter.getCount() <= 5) {
                        requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                            @Override
                            public void onGranted() {
                                pop();
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {

                            }
                        });
                    } else {
                        ToastUtil.showToast(getString(R.string.pic_countall));
                    }
                } else {
                    // The gallery gets the whole list plus the tapped index, and its PHOTO result
                    // replaces checkedItems.
                    intent = ActivityRouter.getIntent(Releases.this, "com.welvozo.app.my.GalleryActivity");
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", i);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) checkedItems);
                    intent.putExtras(bundle);
                    Releases.this.startActivityForResult(intent, PHOTO);
                }
            }
        });
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        intent = getIntent();
        // A product bean in the "data" extra switches the screen into edit mode.
        CommodityManagementFragmentDataBean data = (CommodityManagementFragmentDataBean) intent.getSerializableExtra("data");
        if (data != null) {
            setUI(data);
        }
        // Runs in both modes; for a new product it sends an empty id.
        getData();
    }

    private boolean isEdit = false;

    private void setUI(CommodityManagementFragmentDataBean data) {
        titleBarView.setText(getString(R.string.app_string_1282));
        // Must be set before getHtmlData, because that request sends product_id.
        product_id = data.getProduct_id();
        getHtmlData();
        if (!TextUtils.isEmpty(data.getImage_list())) {
            // Image_list is comma separated and empty pieces are skipped; for example
            // "a.jpg,,b.jpg" gives two items.
            String imageUrls[] = data.getImage_list().split(",");

            for (int i = 0, length = imageUrls.length; i < length; i++) {
                if (imageUrls[i].length() > 0) {
                    LocalFile file = new LocalFile();
                    // Marked as remote, so addImage puts these URLs straight into imglist instead
                    // of uploading them again.
                    file.setIshttp(true);
                    file.setOriginalUri(imageUrls[i]);
                    checkedItems.add(file);
                }
            }
            adapter.notifyDataSetChanged();
            GlideUtil.showImg(this, checkedItems.get(0).getOriginalUri(), topimgImageView);
        }
        nameEditText.setText(data.getProduct_name());
        leimuTextView.setText(getString(R.string.app_string_331));
        category_id = data.getCategory_id();

        freight_id = data.getFreight_id();
        // Any value other than "0" counts as an existing freight template, so the row shows a
        // set-state label instead of a name.
        if (!freight_id.equals("0")) {
            yunfeiTextView.setText(getString(R.string.app_string_332));
        }
        category_supply_id = data.getCategory_supply_id();
        if (!TextUtils.isEmpty(category_supply_id)) {
            fenleiTextView.setText(getString(R.string.app_string_333));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Matisse picks are appended to the existing images; this case checks only for a null
            // intent, not resultCode.
            case TAKE_PICTURES:
                if (data != null) {
                    List<Uri> uris = Matisse.obtainResult(data);
                    for (int i = 0; i < uris.size(); i++) {
                        Uri uri = uris.get(i);
                        LocalFile file = new LocalFile();
                        file.setOriginalUri(Pic.getPicAddress(uri));
                        file.setThumbnailUri(Pic.getPicAddress(uri));
                        checkedItems.add(file);
                    }
                    if (checkedItems.size() > 0) {
                        GlideUtil.showImgSD(this, checkedItems.get(0).getOriginalUri(), topimgImageView);
                        adapter.notifyDataSetChanged();
                    } else {
                        GlideUtil.showImg(this, R.mipmap.jianbianbeijing, topimgImageView);
                    }
                }
                break;
            case FENLEI:
                if (RESULT_OK == resultCode) {
                    Bundle b = data.getExtras();
                    category_supply_id = b.getString("parent_id");
                    fenleiTextView.setText(b.getString("name"));
                }
                break;
            case SHUAXIN:
                if (resultCode == RESULT_OK) {
                    // A camera shot is stored only while fewer than 3 images exist; otherwise it
                    // is dropped silently.
                    if (checkedItems.size() < 3) {
                        String fileName = String.valueOf(System.currentTimeMillis());
                        // The capture intent has no output URI, so only the thumbnail bitmap in
                        // the "data" extra is available.
                        Bitmap bm = (Bitmap) data.getExtras().get("data");
                        //这里就是照相之后得到的bitmap在bm里面
                        FileUtils.saveBitmap(bm, fileName);
                        //在保存bitmap的时候，就能得到文件的地址
                        LocalFile file = new LocalFile();
                        file.setOriginalUri(FileUtils.SDPATH + fileName + ".JPEG");
                        // The size is recorded in bytes so that addImage can skip recompressing
                        // files under 2 MB.
                        file.setSize(String.valueOf(new File(file.getOriginalUri()).length()));
                        checkedItems.add(file);
                        adapter.notifyDataSetChanged();
                        if (checkedItems.size() > 0) {
                            GlideUtil.showImgSD(this, checkedItems.get(0).getOriginalUri(), topimgImageView);
                        } else {
                            GlideUtil.showImg(this, R.mipmap.jianbianbeijing, topimgImageView);
                        }
                    }
                }
                break;
            case TAKE_LEIMU:
                if (resultCode == RESULT_OK) {
                    Bundle b = data.getExtras();
                    // A new category invalidates the spec, so the spec label and spec_price are
                    // cleared and the spec step must be done again.
                    leimuTextView.setText(getString(R.string.app_string_334));
                    category_id = b.getString("id");
                    guigeTextView.setText("");
                    spec_price = "";
                }
                break;
            case TAKE_UIGE:
                if (resultCode == RESULT_OK) {
                    Bundle b = data.getExtras();
                    guigeTextView.setText(getString(R.string.app_string_335));
                    spec_price = b.getString("spec_price");
                    // Clearing before the reassignment empties the old list object, in case
                    // another reference still points to it.
                    editSpecListBean.clear();
                    editSpecListBean = b.getParcelableArrayList("spec_price_value");
                    Log.d("fbx==", editSpecListBean.size() + "==");
                }
                break;
            case TAKE_DESC:
                if (resultCode == RESULT_OK) {
                    Bundle b = data.getExtras();
                    desc = b.getString("html");
                    // The description row shows its marker only while HTML is present.
                    if (!TextUtils.isEmpty(desc)) {
                        miaoshuTextView.setVisibility(View.VISIBLE);
                    } else {
                        miaoshuTextView.setVisibility(View.GONE);
                    }
                }
                break;
            case PHOTO:
                //预览回来的
                if (Activity.RESULT_OK == resultCode) {
                    // The preview returns the full edited list, so the local list is replaced
                    // rather than merged; the top image is reset only when nothing is left.
                    checkedItems.clear();
                    checkedItems.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    adapter.notifyDataSetChanged();
                    if (checkedItems.size() == 0) {
                        GlideUtil.showImg(this, R.mipmap.jianbianbeijing, topimgImageView);
                    }
                }
                break;
            case VOIDE:
                if (resultCode == RESULT_OK) {
                    addvoide.setText(getString(R.string.app_string_336));
                    // Both fields hold the local recording path for now; response 9 later
                    // overwrites voideUrl with the server URL, while voideLocalPath stays for the
                    // upload.
                    voideUrl = data.getStringExtra("path");
                    voideLocalPath = voideUrl;
                }
                break;


        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.leimu) {//选择类目
            this.intent = new Intent(this, ProductNewCategory.class);
            this.startActivityForResult(intent, TAKE_LEIMU);
        } else if (id == R.id.dianneifenlei) {//店内分类
            intent = new Intent(this, Classification.class);
            intent.putExtra("pd", true);
            this.startActivityForResult(intent, FENLEI);
        } else if (id == R.id.yunfei) {
            getYunFeiData();
        } else if (id == R.id.btn1) {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            this.startActivityForResult(intent, SHUAXIN);
            popupWindow.dismiss();
        } else if (id == R.id.btn2) {
            popupWindow.dismiss();
            // Requests only the remaining slots; for example, with 2 images already chosen it
            // allows up to 5 - 2 = 3 more.
            Pic.from(this).getMatisseLocal(1, 5 - checkedItems.size());
        } else if (id == R.id.btn_cancel) {
            popupWindow.dismiss();
        } else if (id == R.id.shangpinmiaoshu) {
            intent = new Intent(this, RichEditorActivity.class);
            intent.putExtra("desc", desc);
            this.startActivityForResult(intent, TAKE_DESC);
        } else if (id == R.id.guige) {
            // The spec screen needs both the category id and sell_type, and it receives isEdit and
            // editSpecListBean so it can show the saved specs.
            if (TextUtils.isEmpty(category_id)) {
                toast("请先选择类目！");
            } else if (TextUtils.isEmpty(sell_type)) {
                toast("请先选择区域！");
            } else {
                intent = new Intent(this, Specifications.class);
                intent.putExtra("id", category_id);
                intent.putExtra("sell_type", sell_type);
                intent.putExtra("isEdit", isEdit);
                intent.putParcelableArrayListExtra("edit_spec_price", editSpecListBean);
                this.startActivityForResult(intent, TAKE_UIGE);
            }
        } else if (id == R.id.imgRelativeLayout) {//商品上传图片
            requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                @Override
                public void onGranted() {
                    pop();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {

                }
            });
        } else if (id == R.id.okButton) { //提交审核
            if (isOK()) {
                // Starts the upload chain; the publish or edit request is sent only after the
                // image and video replies arrive.
                addImage();
            }
        } else if (id == R.id.addvoide) {//添加视频
            // 5242880 is 5 × 1024 × 1024 bytes, so recording needs at least 5 MB free.
            if (AllUtils.getFreeSpace() >= 5242880) {//默认最小 5M
                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        Releases.this.intent = ActivityRouter.getIntent(Releases.this, "com.welvozo.app.my.recording.RecordVideo");
                        Releases.this.startActivityForResult(intent, VOIDE);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                });

            } else {
                toast("剩余空间不够充足！");
            }
        } else if (id == R.id.quyuTextView) {//区域数据
            getQuYuData();
        }
    }

    /**
     * The same camera and storage pair is requested before both the image popup and video
     * recording.
     */
    private String[] VIDEO_PERMISSION = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The checks run in a fixed order, and the first failing one shows its toast and stops; the
     * configuration check comes last.
     */
    private boolean isOK() {
        if (checkedItems.size() == 0) {
            toast("请选择商品图片！");
            return false;
        } else if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            toast("请输入商品名称！");
            return false;
        } else if (TextUtils.isEmpty(category_id)) {
            toast("请选择类目！");
            return false;
        } else if (TextUtils.isEmpty(sell_type)) {
            toast("请先选择区域！");
            return false;
        } else if (TextUtils.isEmpty(spec_price)) {
            toast("请编辑产品规格！");
            return false;
        } else if (TextUtils.isEmpty(desc)) {
            toast("请编辑产品描述！");
            return false;
        } else if (quyudata == null) {
            toast("请检查网络缺少必要数据！");
            return false;
        }
        return true;
    }

    private List<LocalFile> checkedItems = new ArrayList<>();

    /**
     * The bottom popup dims the activity window to 0.5 alpha, and the dismiss listener brings it
     * back to 1.
     */
    private void pop() {
        View view = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        view.findViewById(R.id.btn1).setOnClickListener(this);
        view.findViewById(R.id.btn2).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // A focusable popup, so a tap outside or the back key dismisses it and restores the alpha.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        AllUtils.backgroundAlpha(0.5f, getWindow());

        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AllUtils.backgroundAlpha(1f, Releases.this.getWindow());

            }
        });
    }

    /**
     * Shows the freight templates from response 1 in a bottom dialog; the adapter's setEdit
     * callback picks a template.
     */
    private void YunFeiPop(final List<LogisticsCostListBean> listdata) {
        Dialog dialog = new Dialog(this);
        View view = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.releasefenlei, null);
        ((TextView) view.findViewById(R.id.titleTextView)).setText(getString(R.string.app_string_337));
        ((TextView) view.findViewById(R.id.addTextView)).setText(getString(R.string.app_string_338));
        view.findViewById(R.id.xinjian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Opened with startActivity rather than a result code, so a new template does not
                // come back to this screen directly.
                Releases.this.intent = new Intent(Releases.this, AddLogisticsCost.class);
                Releases.this.startActivity(intent);
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.listview);
        LogisticsCostAdapter costAdapter = new LogisticsCostAdapter(this, listdata);
        costAdapter.setNoticeListener(new NoticeListener() {
            @Override
            public void setChecked(int i) {

            }

            @Override
            public void setDelete(int i) {

            }

            @Override
            public void setEdit(int i) {
                // Stores the chosen template's id for submission and shows its name in the row.
                freight_id = listdata.get(i).getId();
                yunfeiTextView.setText(listdata.get(i).getFreight_name());
                dialog.dismiss();
            }
        });
        listView.setAdapter(costAdapter);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final Window window = dialog.getWindow();
        // The zero padding and transparent decor, together with the MATCH_PARENT width, make the
        // dialog span the screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.dialogAnim;
        window.setAttributes(params);
        dialog.show();
        view.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());
    }

    @Override
    public void OnMessageResponse(int what, String result) {


        // A null result is ignored for every request code.
        if (result != null) {
            switch (what) {
                case 1://拿运费配置列表
                    LogisticsCostBean data = httpclient.getGson().fromJson(result, new TypeToken<LogisticsCostBean>() {
                    }.getType());
                    YunFeiPop(data.getList());
                    break;
                case 4://提交审核商品
                    toast("发布成功！");
                    finish();
                    break;
                case 5://图片
                    // Uploaded URLs are appended after the remote URLs that addImage already
                    // added; for example [remote A, local B, remote C] is sent as [A, C, uploaded
                    // B].
                    List<String> urls = httpclient.getGson().fromJson(result, new TypeToken<List<String>>() {
                    }.getType());
                    for (int i = 0; i < urls.size(); i++) {
                        imglist.put(urls.get(i));
                    }
                    // Continues the chain: upload the video if one was recorded, otherwise submit.
                    if (TextUtils.isEmpty(voideUrl)) {
                        getPeiZhi();
                    } else {
                        addVideo();
                    }
                    break;
                case 6://配置
                    quyudata = httpclient.getGson().fromJson(result, new TypeToken<ReleasesPeiZhiBean>() {
                    }.getType());
                    // A non-empty stored description means the product already exists, so its
                    // description and sell_type are restored and the region row is marked as set.
                    if (!TextUtils.isEmpty(quyudata.getProduct().getDesc())) {
                        desc = quyudata.getProduct().getDesc();
                        miaoshuTextView.setVisibility(View.VISIBLE);

                        sell_type = quyudata.getProduct().getSell_type();
                        quyuTextView.setText(getString(R.string.app_string_339));
                    }
                    if (!TextUtils.isEmpty(quyudata.getEdit_spec_price())) {
                        guigeTextView.setText(getString(R.string.app_string_339));
                        // The saved specs are loaded only while the list is empty, so specs just
                        // returned from the spec screen are not overwritten.
                        if (editSpecListBean.size() <= 0) {
                            isEdit = true;
                            // Edit_spec_price is a JSON object keyed by spec, and only its values
                            // are kept as list entries.
                            Map<String, SpecAttributeBean> entity = gson.fromJson(quyudata.getEdit_spec_price(),
                                    new TypeToken<HashMap<String, SpecAttributeBean>>() {
                                    }.getType());

                            for (Map.Entry<String, SpecAttributeBean> item : entity.entrySet()) {
                                editSpecListBean.add(item.getValue());
                            }
                        }
                        for (int i = 0; i < editSpecListBean.size(); i++) {
                            // Each entry's spec_group is copied from its spec_value before the
                            // list is serialized back into spec_price.
                            editSpecListBean.get(i).setSpec_group(editSpecListBean.get(i).getSpec_value());
                        }
                        spec_price = gson.toJson(editSpecListBean);
                    }
                    break;
                case 7://编辑
                    toast("编辑成功！");
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 8://编辑的时候拿HTML
                    try {
                        // Only product.desc is read; a parse failure is printed and leaves desc
                        // unchanged.
                        JSONTokener jsonTokener = new JSONTokener(new String(result));
                        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                        desc=jsonObject.getJSONObject("product").getString("desc");
                        miaoshuTextView.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 9://视频
                    VideoBean videoBean = httpclient.getGson().fromJson(result, new TypeToken<VideoBean>() {
                    }.getType());
                    // Replaces the local path with the server URL, which ReleaseShangPin sends as
                    // "video".
                    voideUrl = videoBean.getVideo();
                    getPeiZhi();
                    break;
            }
        }

    }

    private void getHtmlData() {
        // The key and value arrays are paired by index.
        String[] key = {"id"};
        String[] value = {product_id};
        httpclient.httppost(Common.SHANGPINMIAOSHU, httpclient.getCanshuPaixu(key, value), true, 8);
    }

    private void getYunFeiData() {
        String[] key = {"page"};
        // Only the first page of freight templates is requested.
        String[] value = {"1"};
        httpclient.httppost(Common.YUNFEILIEOBIAO, httpclient.getCanshuPaixu(key, value), true, 1);
    }

    private void ReleaseShangPin() {
        // The keys line up with the values by index, so the two arrays must be changed together.
        String[] key = {"product_name", "desc", "image", "category_id", "category_supply_id", "sell_type", "logistics_type", "spec_price", "freight_id", "video"};
        // logistics_type always takes the id of the first configuration entry; video is the server
        // URL from response 9, or unset when no video was added.
        String[] value = {nameEditText.getText().toString().trim(), desc, imglist.toString(), category_id, category_supply_id, sell_type, quyudata.getLogistics_type().get(0).getId().toString(), spec_price, freight_id, voideUrl};
        httpclient.httppost(Common.FABUSHANGPIN, httpclient.getCanshuPaixu(key, value), true, 4);
    }

    private void EditShangPin() {
        // Unlike publishing, the edit request sends no video parameter.
        String[] key = {"id", "product_name", "desc", "image", "category_id", "category_supply_id", "sell_type", "logistics_type", "spec_price", "freight_id"};
        String[] value = {product_id, nameEditText.getText().toString().trim(), desc, imglist.toString(), category_id, category_supply_id, sell_type, quyudata.getLogistics_type().get(0).getId().toString(), spec_price, freight_id};
        httpclient.httppost(Common.EDITSHANGPIN, httpclient.getCanshuPaixu(key, value), true, 7);
    }

    private void addImage() {
        // Reset on each submit so that a second attempt does not send duplicate URLs.
        imglist = new JSONArray();
        List<String> uri = new ArrayList<>();
        for (int i = 0; i < checkedItems.size(); i++) {
            if (!checkedItems.get(i).ishttp()) {
                LocalFile file = checkedItems.get(i);
                if (file != null) {
                    // 2 * 1024 * 1024 is 2097152 bytes; a local file with a known size below that
                    // is uploaded as is.
                    if (!TextUtils.isEmpty(file.getSize()) && Integer.parseInt(file.getSize()) < 2 * 1024 * 1024) {
                        uri.add(file.getOriginalUri());
                    } else {
                        // A file that is too large or has no recorded size is compressed only when
                        // a bitmap is held; otherwise the original path is uploaded.
                        if (file.getBitmap() == null) {
                            uri.add(file.getOriginalUri());
                        } else {
                            // The time plus the loop index keeps file names distinct within one
                            // batch.
                            String name = AllUtils.getTime() + i;
                            Bitmap bitmap = PictureUtil.compress(file.getBitmap());

                            FileUtils.saveBitmap(bitmap, name);
                            uri.add(FileUtils.SDPATH + name + ".JPEG");
                        }
                    }
                }
            } else {
                imglist.put(checkedItems.get(i).getOriginalUri());
            }
        }

        // All local files go in one upload (request 5); with none to upload, the chain skips
        // straight to the video or the submit step.
        if (uri.size() > 0) {
            String[] key = {"formname", "type"};
            String[] value = {"file", "product"};
            httpclient.postAsynFile(com.welvozo.app.model.net.okhttps.Common.WENJIANSHANGCHUANS, httpclient.getCanshuPaixu(key, value), uri, true, 5);
        } else {
            if (TextUtils.isEmpty(voideUrl)) {
                getPeiZhi();
            } else {
                addVideo();
            }
        }
    }
    private void addVideo(){
        // Uploads from voideLocalPath, because voideUrl may already hold a server URL from an
        // earlier run.
        File file=new File(voideLocalPath);
        String[] key = {"formname", "type"};
        String[] value = {"file", "v_product"};
        httpclient.setProgressDialogTitle("视频上传中...");
        httpclient.postAsynFile(com.welvozo.app.model.net.okhttps.Common.UPLOADVIDEO, httpclient.getCanshuPaixu(key, value), file, true, 9);
    }

    private void getPeiZhi() {
        // An empty product_id publishes a new product (4); anything else edits it (7).
        if (TextUtils.isEmpty(product_id)) {
            ReleaseShangPin();
        } else {
            EditShangPin();
        }
    }

    private void getData() {
        String[] key = {"id"};
        String[] value = {product_id};
        // Configuration request 6; for a new product the id is empty.
        httpclient.httppost(Common.GETPEIZHI, httpclient.getCanshuPaixu(key, value), true, 6);
    }

    private void getQuYuData() {
        // Does nothing until the configuration reply has arrived.
        if (quyudata == null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.money_hisoty_filter_list, null);
        AllDialog mydialog = new AllDialog(this, view, "");
        mydialog.show();
        ListView listView = view.findViewById(R.id.listview);
        listView.setAdapter(new QuYuAdapter(this, quyudata.getSell_type()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mydialog.dismiss();
                int siz = quyudata.getSell_type().size();
                // Only one region stays flagged as selected, so the adapter shows a single choice
                // when reopened.
                for (int i = 0; i < siz; i++) {
                    quyudata.getSell_type().get(i).setSelect(false);
                }
                quyudata.getSell_type().get(position).setSelect(true);
                sell_type = quyudata.getSell_type().get(position).getId();
                quyuTextView.setText(quyudata.getSell_type().get(position).getName());
                // 清空以前选择的规格和价格
                guigeTextView.setText("");
                // The spec depends on sell_type, so changing the region clears spec_price and its
                // label.
                spec_price = "";
            }
        });

    }
    /**
     * Used for the saved spec map and for re-serializing spec_price, separately from the client's
     * own Gson.
     */
    private Gson gson=new Gson();
    /**
     * Holds the specs passed to the spec screen; it is replaced by the spec screen's result or
     * filled from configuration when empty.
     */
    private ArrayList<SpecAttributeBean> editSpecListBean=new ArrayList<>();//编辑的时候 跳转规格界面用
}
