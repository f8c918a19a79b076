/*
 * Lets the user compose a post made of text plus exactly one kind of attachment: a grid of
 * pictures, one video whose path arrives in the intent, or a share card built from intent extras.
 * initData picks the mode, and the right title button sends the post. A share post is sent at
 * once. A video is uploaded first with tag 1, and the reply is turned into a VideoBean and posted.
 * Pictures are uploaded with tag 3, and the returned URLs are posted as a comma list. Every post
 * request uses tag 2 and carries the visibility, location and reminder choices that
 * onActivityResult stores in whostr, weizhistr, tixingstr and users_ids.
 */
package com.welvozo.app.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.R;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.im.utils.Pic;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.MapActivity;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.adapter.PublishGridAdapter;
import com.welvozo.app.my.beans.VideoBean;
import com.welvozo.app.my.localalbum.bean.LocalFile;
import com.welvozo.app.my.recording.VideoPreviewActivity;
import com.welvozo.app.my.view.EmojiEditText;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.EmojiHandler;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.PictureUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
*内容发表
* */

public class Publish extends BaseActivity implements View.OnClickListener, BusinessResponse {
    /**
     * Created only in picture mode; the camera, album and gallery results call
     * notifyDataSetChanged on it.
     */
    private PublishGridAdapter adapter = null;
    /**
     * These request codes tell onActivityResult which launched screen is answering; they are a
     * separate numbering from the HTTP tags 1 to 3 handled in OnMessageResponse.
     */
    private final int SHUAXIN = 4;//拍照
    private final int TAKE_PICTURES = 2;//相册
    private final int MAP = 1;//地图
    private final int TIXING = 3;//提醒谁看
    private final int WHO = 5;//谁看
    private final int PHOTO = 6;//多张图片选择
    private TitleBarView titleBarView;
    private ImageView imageViewShow;
    private TextView tixing, weizhi, who, xuanxiang;
    /**
     * Set only in video mode and sent by addVideo.
     */
    private File file;
    private String path = "";//文件路径
    private NoScrollGridView noScrollgridview;
    private EmojiEditText content;
    private OkHttps httpclient;
    private PopupWindow popupWindow;
    /**
     * An empty value means the screen is not sharing; a non-empty one selects share mode both in
     * initData and when sending.
     */
    private String sharestr = "";
    private String shareurl;
    private List<String> shareimglist;
    /**
     * Holds one of "0" to "3", matching the permit codes listed above Publish and set from the
     * Whosee result.
     */
    private String whostr = "0";//谁可以看默认公开
    private String weizhistr = "0";//位置，默认0
    private String tixingstr = "0";//提醒那些人看
    private RelativeLayout shareview;
    private ImageView shareimg;
    private TextView sharetext;
    private Intent intent;
    /**
     * Comma-separated user ids returned by Whosee for the partial-view or excluded cases, sent as
     * user_ids.
     */
    private String users_ids = "";
    /**
     * Requested before the camera/album chooser opens.
     */
    private String[] VIDEO_PERMISSION = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    /**
     * In share mode this holds the first share image with the Common.IMGURl prefix removed; in
     * picture mode it is rebuilt as the comma list from the upload reply.
     */
    private String imglist = "";
    /**
     * This same list instance is handed to the grid adapter, so every change here must be followed
     * by notifyDataSetChanged to show up.
     */
    private List<LocalFile> checkedItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_publishs);
    }


    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gridviewimg);

        findViewById(R.id.shuikeyikan).setOnClickListener(this);
        findViewById(R.id.suozaiweizhi).setOnClickListener(this);
        findViewById(R.id.tixingshuikan).setOnClickListener(this);
        voidview = (RelativeLayout) findViewById(R.id.voidview);
        imageViewShow = (ImageView) findViewById(R.id.imageView_show);
        content = (EmojiEditText) findViewById(R.id.content);
        weizhi = (TextView) findViewById(R.id.weizhi);
        tixing = (TextView) findViewById(R.id.tixing);
        who = (TextView) findViewById(R.id.who);
        xuanxiang = (TextView) findViewById(R.id.xuanxiang);

        shareview = (RelativeLayout) findViewById(R.id.shareview);
        shareimg = (ImageView) findViewById(R.id.shareimg);
        sharetext = (TextView) findViewById(R.id.sharetext);
    }

    /**
     * If the list is empty, imglist stays "" and the share card shows only text. This method
     * expects a non-null list.
     */
    private void setData(String text, List<String> imglist) {
        sharetext.setText(text);
        if (imglist.size() > 0) {
            GlideUtil.showImg(this, imglist.get(0), shareimg);
            this.imglist = imglist.get(0);
        }
        // Strips the server prefix so image_url carries a relative path, e.g. IMGURl + "a/b.jpg"
        // becomes "a/b.jpg".
        this.imglist = this.imglist.replace(Common.IMGURl, "");
        shareview.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        // Missing keys fall back to "" for the strings read with getString, while shareimglist
        // stays null when "imglist" is absent.
        if (intent != null && intent.getExtras() != null) {
            path = intent.getExtras().getString("path", "");
            sharestr = intent.getExtras().getString("sharetext", "");
            shareurl = intent.getExtras().getString("shareurl", "");
            shareimglist = intent.getStringArrayListExtra("imglist");
        }
        // Mode order: a share text wins, then a video path, and only with neither does the picture
        // grid appear.
        if ("".equals(sharestr)) {
            if ("".equals(path)) {
                noScrollgridview.setVisibility(View.VISIBLE);
                adapter = new PublishGridAdapter(Publish.this, checkedItems);
                noScrollgridview.setAdapter(adapter);
                noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The cell after the last picture (position equal to the list size) asks
                        // for camera and storage permission and then opens the chooser; a denial
                        // does nothing.
                        if (position == checkedItems.size()) {
                            requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                                @Override
                                public void onGranted() {
                                    pop();
                                }

                                @Override
                                public void onDenied(List<String> deniedPermission) {

                                }
                            });
                        } else {
                            // Tapping an existing picture opens GalleryActivity with the whole
                            // list and the tapped index; its PHOTO result replaces the list.
                            Intent intent = new Intent(Publish.this, GalleryActivity.class);
                            intent.putExtra("position", "1");
                            intent.putExtra("ID", position);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("list", (Serializable) checkedItems);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, PHOTO);
                        }
                    }
                });
            } else {
                voidview.setVisibility(View.VISIBLE);
                //创建MediaMetadataRetriever对象
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                //设置MediaMetadataRetriever的数据源
                mmr.setDataSource(path);
                // Called with no time argument, it returns a representative frame, which serves as
                // the preview thumbnail.
                Bitmap bitmap = mmr.getFrameAtTime();
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imageViewShow.setImageBitmap(bitmap);
                imageViewShow.setOnClickListener(this);
                file = new File(path);

            }
        } else {
            shareview.setVisibility(View.VISIBLE);

            setData(sharestr, shareimglist);
        }
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                // Cancelling goes through the same confirmation dialog as the back key.
                showCancleAlert();
            }

            @Override
            public void rightClick() {//发送
                if (!"".equals(sharestr)) {
                    // share_info is a JSON string with image_url (relative first image), head (the
                    // share text) and url (the shared link).
                    JSONObject object = new JSONObject();
                    try {
                        object.put("image_url", imglist);
                        object.put("head", sharestr);
                        object.put("url", shareurl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SharePublish(EmojiHandler.getEmojisText(content.getText().toString()), "", "", object.toString());

                } else {
                    // The video is not posted here; addVideo uploads it and the tag-1 reply
                    // triggers the post.
                    if (!"".equals(path)) {
                        addVideo();
                    } else {
                        // With no pictures, a text-only post is sent with empty imgs and a null
                        // video.
                        if (checkedItems.size() > 0) {
                            addImage();
                        } else
                            Publish(EmojiHandler.getEmojisText(content.getText().toString()), "",null);
                    }
                }
            }
        });
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
    }

    /**
     * Preview area shown only in video mode; tapping its image opens VideoPreviewActivity.
     */
    private RelativeLayout voidview;//视频预览
//type：视频用v_collect//图片用product
//permit：0 公开，1 私密，2 部分人看,3不给谁看//xuanxiang
//position：地址 //weizhi
//user_ids：部分人看或不给谁看的用户 //user_ids_remind：提醒那些人看//tixing
//is_share：0,1 转发为1

    private void Publish(String content, String imgs, VideoBean videoBean) {
        // keys[i] is paired with values[i], so both arrays must keep the same order and length,
        // nine entries each.
        String[] keys = {//视频
                "is_share",
                "content",
                "imgs",
                "videos",
                "videos_img",
                "position",
                "permit",
                "user_ids",
                "user_ids_remind",};
        String[] values = {//视频
                "0",//是否分享
                content,
                imgs,
                videoBean==null?"":videoBean.getVideo(),
                videoBean!=null?GlideUtil.getMyUrl(videoBean.getImage()):"",
                weizhistr,
                whostr,
                users_ids,
                tixingstr,
        };
        // Tag 2 routes the reply to the success branch of OnMessageResponse.
        httpclient.httppost(Common.FENSIQUANFABIAOSHIPIN, httpclient.getCanshuPaixu(keys, values), true, 2);
    }


    /**
     * Uses the same endpoint and tag as Publish but sends is_share "1" and share_info in place of
     * videos_img.
     */
    private void SharePublish(String content, String imgs, String videos, String shareinfo) {
        String[] keys = {//分享
                "is_share",
                "content",
                "imgs",
                "videos",
                "share_info",
                "position",
                "permit",
                "user_ids",
                "user_ids_remind",
        };
        String[] values = {//分享
                "1",
                content,
                imgs,
                videos,
                shareinfo,
                weizhistr,
                whostr,
                users_ids,
                tixingstr,
        };
        httpclient.httppost(Common.FENSIQUANFABIAOSHIPIN, httpclient.getCanshuPaixu(keys, values), true, 2);
    }

    private void addVideo() {
        // The form field is named "file" and the type "v_collect", the code the permit notes give
        // for videos.
        String[] key = new String[]{
                "formname",
                "type"
        };
        String[] values = new String[]{
                "file",
                "v_collect"
        };
        httpclient.setProgressDialogTitle("视频上传中...");
        // Tag 1 makes OnMessageResponse parse the reply as a VideoBean and then post.
        httpclient.postAsynFile(Common.UPLOADVIDEO, httpclient.getCanshuPaixu(key, values), file, true, 1);
    }


    /**
     * Files under 2097152 bytes (2 MiB, 2 * 1024 * 1024) are uploaded as they are. Larger ones, or
     * items with an empty size, are compressed from their bitmap (a picked picture has none and is
     * read from its path) and saved under FileUtils.SDPATH first.
     */
    private void addImage() {
        List<String> addimglist = new ArrayList<>();

        for (int i =0 ;i <checkedItems.size();i++){
            LocalFile model = checkedItems.get(i);
            if (model!=null&&!TextUtils.isEmpty(model.getSize())&&Integer.parseInt(model.getSize()) < 2097152) {
                addimglist.add(model.getOriginalUri());
            } else {
                // Appending the loop index keeps names distinct when several pictures are
                // compressed within the same time value, e.g. "T0" and "T1".
                String fileName = AllUtils.getTime() +i;
                FileUtils.saveBitmap(PictureUtil.compress(model.getBitmap() != null ? model.getBitmap() : BitmapFactory.decodeFile(model.getOriginalUri())), fileName);
                // The path is built the same way as the camera branch of onActivityResult builds
                // it for a saved bitmap.
                addimglist.add(FileUtils.SDPATH + fileName + ".JPEG");
            }
        }
        if (addimglist.size() > 0) {
            String[] key = new String[]{
                    "formname",
                    "type"
            };
            String[] values = new String[]{
                    "file",
                    "product"
            };
            // Tag 3 makes OnMessageResponse join the returned URLs and post them.
            httpclient.postAsynFile(Common.WENJIANSHANGCHUANS, httpclient.getCanshuPaixu(key, values), addimglist, true, 3);
        }
    }


    @Override
    public void OnMessageResponse(int where, String info) {
        // where is the tag given at request time: 1 for a video upload, 2 for a post, 3 for a
        // picture upload.
        switch (where) {
            case 1:
                if (info != null) {
                    VideoBean s = httpclient.getGson().fromJson(info, new TypeToken<VideoBean>() {
                    }.getType());
                    Publish(EmojiHandler.getEmojisText(content.getText().toString()), "",s);
                }
                break;
            case 2:
                // Only the exact text "true" counts as success; any other reply leaves the screen
                // open without a message.
                if ("true".equals(info)) {
                    toast("发表成功！");
                    // Tells MyDynamic to reload its list the next time it checks the flag.
                    MyDynamic.isRefresh = true;
                    this.finish();
                }
                break;
            case 3:
                if (info != null) {
                    List<String> s = httpclient.getGson().fromJson(info, new TypeToken<List<String>>() {
                    }.getType());
                    imglist = "";
                    for (int i = 0; i < s.size(); i++) {
                        imglist += s.get(i) + ",";
                    }
                    // Drops the trailing comma, e.g. ["a","b"] builds "a,b," and sends "a,b".
                    String imgs = imglist.substring(0, imglist.length() - 1);
                    Publish(EmojiHandler.getEmojisText(content.getText().toString()), imgs,null);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case MAP:
                if (Activity.RESULT_OK == resultCode) {
                    // On OK the chosen address is both shown and sent as position; a cancel resets
                    // it to "0" and clears the label.
                    weizhistr = data.getStringExtra("address");
                    weizhi.setText(weizhistr);
                } else {
                    weizhistr = "0";
                    weizhi.setText("");
                }
                break;
            case TAKE_PICTURES:
                 // Only the presence of data is checked here, not resultCode.
                 if (data != null) {
                     List<Uri> mSelected = Matisse.obtainResult(data);
                     for (int i = 0; i < mSelected.size(); i++) {
                         Uri uri = mSelected.get(i);
                         LocalFile model = new LocalFile();
                         // No size is set on these items, so addImage compresses each one from the
                         // decoded file.
                         model.setOriginalUri(Pic.getPicAddress(uri));
                         model.setThumbnailUri(Pic.getPicAddress(uri));
                         checkedItems.add(model);
                     }
                     adapter.notifyDataSetChanged();
                 }
                break;
            case TIXING:
                if (Activity.RESULT_OK == resultCode) {
                    // The label shows the count of ids, e.g. "3,7,9" gives 3; an empty list leaves
                    // the earlier choice in place.
                    if (data.getStringExtra("data").length() > 0) {
                        String[] tixings = data.getStringExtra("data").split(",");
                        tixing.setText(getString(R.string.app_string_415) + tixings.length +getString(R.string.app_string_416));
                        tixingstr = data.getStringExtra("data");
                    }
                } else {
                    tixing.setText("");
                    tixingstr = "0";
                }
                break;
            case SHUAXIN:
                // data is null when the camera was cancelled
                if (checkedItems.size() < 9 && data != null && data.getExtras() != null) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    // Without EXTRA_OUTPUT the camera returns only a small bitmap in the "data"
                    // extra, and that bitmap is what gets saved.
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    FileUtils.saveBitmap(bm, fileName);
                    LocalFile model = new LocalFile();
                    model.setBitmap(bm);
                    model.setOriginalUri(FileUtils.SDPATH + fileName + ".JPEG");
                    model.setIshttp(false);
                    // The size is read from the saved file so addImage can decide whether the
                    // picture needs compressing.
                    model.setSize(String.valueOf(new File(model.getOriginalUri()).length()));
                    checkedItems.add(model);
                    adapter.notifyDataSetChanged();
                }
                break;
            case WHO:
                if (Activity.RESULT_OK == resultCode) {
                    // pd defaults to 1 (public); 1 to 4 map to permit "0" (public), "1" (private),
                    // "2" (only listed users) and "3" (all but listed users).
                    switch (data.getIntExtra("pd", 1)) {
                        case 1:
                            xuanxiang.setText(getString(R.string.app_string_417));
                            who.setText(getString(R.string.app_string_418));
                            whostr = "0";
                            break;
                        case 2:
                            xuanxiang.setText(getString(R.string.app_string_419));
                            who.setText(getString(R.string.app_string_420));
                            whostr = "1";
                            break;
                        case 3:
                            // whostr changes even when the returned list is empty; users_ids and
                            // the labels then keep their earlier values.
                            whostr = "2";
                            if (data.getStringExtra("data").length() > 0) {
                                String[] users = data.getStringExtra("data").split(",");
                                who.setText(users.length + getString(R.string.app_string_421));
                                xuanxiang.setText(getString(R.string.app_string_422));
                                users_ids = data.getStringExtra("data");
                            }
                            break;
                        case 4:
                            whostr = "3";
                            if (data.getStringExtra("data").length() > 0) {
                                String[] users = data.getStringExtra("data").split(",");
                                who.setText(users.length + getString(R.string.app_string_423));
                                xuanxiang.setText(getString(R.string.app_string_424));
                                users_ids = data.getStringExtra("data");
                            }
                            break;
                    }
                } else {
                    // A cancel changes only this label and keeps whostr and users_ids as they
                    // were.
                    who.setText(getString(R.string.app_string_425));
                }
                break;
            case PHOTO:
                if (Activity.RESULT_OK == resultCode) {
                    // The gallery returns the full list it edited, so it replaces rather than
                    // extends the current one.
                    checkedItems.clear();
                    checkedItems.addAll((List<LocalFile>)data.getSerializableExtra("list"));
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tixingshuikan:
                // The intent field is reused for each launch, so it no longer holds the starting
                // intent after this.
                intent = new Intent(this, FriendData.class);
                startActivityForResult(intent, TIXING);
                break;
            case R.id.suozaiweizhi:
                intent = new Intent(this, MapActivity.class);
                startActivityForResult(intent, MAP);
                break;
            case R.id.shuikeyikan:
                intent = new Intent(this, Whosee.class);
                startActivityForResult(intent, WHO);
                break;
            case R.id.btn1:
                startActivityForResult(new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE), SHUAXIN);
                // The popup is a field set by pop, which must have run before any of these buttons
                // can be tapped.
                popupWindow.dismiss();
                break;
            case R.id.btn2:
                popupWindow.dismiss();
                // The album picker may add up to 5 minus the pictures held, e.g. 2 held allows 3
                // more.
                Pic.from(this).getMatisseLocal(TAKE_PICTURES,5 - checkedItems.size());
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            case R.id.imageView_show://预览
                intent = new Intent(this, VideoPreviewActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
                break;
            case R.id.shareview:
                // Tapping the share card hands the shared link to the QR parser.
                QrCodeUtils.createInstance(this).parseQrCode(shareurl);
                break;
        }
    }

    private void pop() {
        // Shows the camera/album/cancel sheet from the bottom.
        View view = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        view.findViewById(R.id.btn1).setOnClickListener(this);
        view.findViewById(R.id.btn2).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Dims the window to half alpha while the sheet is open; the dismiss listener restores
        // full alpha.
        AllUtils.backgroundAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AllUtils.backgroundAlpha(1f, getWindow());
            }
        });
    }

    @Override
    public void onBackPressed() {
        showCancleAlert();
    }

    /**
     * Choosing Yes closes the screen and drops the draft, including any chosen pictures or video.
     */
    private void showCancleAlert() {
        final MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.exchange_cancel_alert));
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                Publish.this.finish();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
