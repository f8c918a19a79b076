/*
 * Lets the user name a new group, choose one of three group kinds and supply an avatar, then asks
 * the presenter to create the group. The avatar comes from the gallery or the camera through a
 * bottom dialog. Either result is sent to the system crop activity, and the cropped file is read
 * back as a bitmap, saved and uploaded. The server path that comes back is kept in mPicPath for
 * the create call. When toGroupConversion receives the new group, it either forwards a pending
 * message taken from ThreadLocalForward into that group or opens the group's conversation, and
 * then closes the activity.
 */
package com.welvozo.app.im.ui.fragment.group;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.AppApplication;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.base.util.UriUtil;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.ForwardData;
import com.welvozo.app.im.pojo.ThreadLocalForward;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.model.CommonDataRepository;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.ui.view.BottomOperationDialog;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 创建群的
 */

public class NewGroupNameFragment extends BaseFragment<GroupNameContract.Presenter> implements GroupNameContract.View {

    /**
     * View fields filled in by NewGroupNameFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView; they are null before that and after unbind.
     */
    TopBackBar mGroupNameTopBar;
    EditText mGroupNameEdName;
    Button mGroupNameBtCreate;
    CircularImage groupLogo;
    ImageView createGroupOne;
    LinearLayout createGroupOneLin;
    ImageView createGroupTwo;
    LinearLayout createGroupTwoLin;
    ImageView createGroupThree;
    LinearLayout createGroupThreeLin;
    TextView groupUserd;

    /**
     * Request code for the crop activity; onActivityResult sends this result to setImageToView.
     */
    private final int CROP_SMALL_PICTURE = 3;

    private static final String TAG = "GroupNameFragment";

    /**
     * Request codes for the gallery pick and the camera capture; they must differ from
     * CROP_SMALL_PICTURE (3) so onActivityResult can tell the three results apart.
     */
    private static final int CODE_FROM_LOCAL = 0x1001;
    private static final int CODE_CAMERA = 0x1002;

    private BottomOperationDialog mBuilder;

    /**
     * takePicUri is where the camera writes its photo and is set just before the camera starts;
     * cropImageUri is the crop output file, set in cropImageUri and read back in setImageToView.
     */
    private Uri takePicUri;
    private Uri cropImageUri;
    /**
     * Server path of the uploaded avatar; it stays null until an upload succeeds, and the
     * title-bar create action refuses to run while it is null or empty.
     */
    private String mPicPath;
    /**
     * Pending message to forward, captured in initViews; when it is non-null, a newly created
     * group receives it instead of opening its conversation.
     */
    private ForwardData mForwardData;
    /**
     * Selected kind 0, 1 or 2, changed by the three option rows and mapped to the second and third
     * createGroup arguments.
     */
    private int type = 0;       //群类型

    /**
     * Square crop size in pixels, passed to the crop activity as outputX and outputY.
     */
    private final int CROP_IMG_WIDTH = 400;       //图片宽
    private final int CROP_IMG_HEIGHT = 400;      //图片高

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_newgroup_name, container, false);
        // Binding must come before the dialog listeners and initViews use the view fields;
        // mUnbinder holds the binding so it can be cleared later.
        mUnbinder = ButterKnife.bind(this, view);
        //初始化集成bottomdialog
        mBuilder = new BottomOperationDialog(mActivity, mActivity.getWindow(),
                getString(R.string.code_from_local), getString(R.string.code_camera));
        // Gallery option: once the nested storage permission requests are both granted, it
        // dismisses the dialog and opens an image picker whose result returns with
        // CODE_FROM_LOCAL.
        mBuilder.setOperation1ClickListerner(new View.OnClickListener() {
            //从本地获取
            @Override
            public void onClick(View v) {
                mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                            @Override
                            public void onGranted() {
                                mBuilder.dismiss();
                                //从本地相册找一张图片裁剪
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, CODE_FROM_LOCAL);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                showDeny();
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        showDeny();
                    }
                });
            }
        });
        // Camera option: it needs camera and both storage permissions, and the output URI is
        // created before the camera starts so the photo is written to a known file.
        mBuilder.setOperation2ClickListerner(new View.OnClickListener() {
            //拍照获取
            @Override
            public void onClick(View v) {
                //动态申请权限
                mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        mBuilder.dismiss();
                        //申请成功去调系统相机
                        takePicUri = getSomeUri();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, takePicUri);
                        startActivityForResult(intent, CODE_CAMERA);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        showDeny();
                    }
                });

            }
        });
        return view;
    }

    @Override
    protected void getBundleData(boolean isGet) {
        // Ignores isGet and always passes false to the base implementation.
        super.getBundleData(false);
    }

    @Override
    protected void initViews() {
        // The instance is not kept here; the create actions reach the presenter through
        // mPresenter.
        new GroupNamePresenter(this, null);
        mGroupNameTopBar.setLeftTv(v -> mActivity.finish())
                .setRighterTvTextOnclick(R.string.create_group_new, R.color.default_titlebar_right_color, v -> {
                    String trim = mGroupNameEdName.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        ToastUtil.showToast(R.string.please_set_the_group_name);
                        return;
                    }
                    // After trimming, the name must be 2 to 32 characters. For example, " a "
                    // trims to "a" and gets the length message, while an empty name gets its own
                    // message first.
                    if (trim.length() < 2 || trim.length() > 32) {
                        ToastUtil.showToast(R.string.please_enter_a_community_name);
                        return;
                    }
                    // Unlike the bottom button in initEvents, this action requires an uploaded
                    // avatar.
                    if (mPicPath == null || TextUtils.isEmpty(mPicPath)) {
                        ToastUtil.showToast(R.string.please_upload_a_group_avatar);
                        return;
                    }
                    // Kind 0 sends ("0","1"), kind 1 sends ("1","1") and kind 2 sends ("2","0");
                    // any other type value sends nothing.
                    if (type == 0) {
                        mPresenter.createGroup(trim, "0", "1", mPicPath);
                    } else if (type == 1) {
                        mPresenter.createGroup(trim, "1", "1", mPicPath);
                    } else if (type == 2) {
                        mPresenter.createGroup(trim, "2", "0", mPicPath);
                    }
                })
                .setMiddleTv(R.string.xinjianshequn, R.color.default_titlebar_title_color);
        // Shows the creator's nickname, and falls back to the user name when the nickname is null
        // or only whitespace.
        Account account = AppApplication.getInstance().getAccount();
        if (account.nickName != null && account.nickName.trim().length() > 0) {
            groupUserd.setText(account.nickName);
        } else {
            groupUserd.setText(account.userName);
        }
        groupLogo.setOnClickListener(v -> mBuilder.show());
        // Each row sets type and shows only its own check mark, so one indicator is visible after
        // a tap.
        createGroupOneLin.setOnClickListener(v -> {
            type = 0;
            createGroupOne.setVisibility(View.VISIBLE);
            createGroupTwo.setVisibility(View.GONE);
            createGroupThree.setVisibility(View.GONE);
        });
        createGroupTwoLin.setOnClickListener(v -> {
            type = 1;
            createGroupOne.setVisibility(View.GONE);
            createGroupTwo.setVisibility(View.VISIBLE);
            createGroupThree.setVisibility(View.GONE);
        });
        createGroupThreeLin.setOnClickListener(v -> {
            type = 2;
            createGroupOne.setVisibility(View.GONE);
            createGroupTwo.setVisibility(View.GONE);
            createGroupThree.setVisibility(View.VISIBLE);
        });
        // The forward payload is read once, when the views are set up.
        mForwardData = ThreadLocalForward.getInstance().getMessage();
    }

    @Override
    protected void initEvents() {
        // This path passes an empty avatar path, and runs the same name and length checks as the
        // title action.
        mGroupNameBtCreate.setOnClickListener(v -> {
            String trim = mGroupNameEdName.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                ToastUtil.showToast(R.string.please_set_the_group_name);
                return;
            }
            if (trim.length() < 2 || trim.length() > 32) {
                ToastUtil.showToast(R.string.please_enter_a_community_name);
                return;
            }
            // Same kind-to-argument mapping as the title-bar action.
            if (type == 0) {
                mPresenter.createGroup(trim, "0", "1", "");
            } else if (type == 1) {
                mPresenter.createGroup(trim, "1", "1", "");
            } else if (type == 2) {
                mPresenter.createGroup(trim, "2", "0", "");
            }
        });
    }

    private void showDeny() {
        showMsg(R.string.permission_deny);
    }

    @Override
    public void toGroupConversion(ImGroup imGroup) {
        // Forward path: it sends the pending message to the new group, posts Notice(8) on RxBus,
        // reports success and closes without opening the chat.
        if (mForwardData != null) {
            forwardData(imGroup);
            RxBus.getInstance().post(new Notice(8));
            showMsg(R.string.forward_success);
            mActivity.finish();
            return;
        }
        // Otherwise it builds a Chat for the new group, with 0 as the last argument, and opens
        // ConversionFragment with it before finishing this activity.
        Chat chat = new Chat(imGroup.groupId, imGroup.groupName, imGroup.invitePeople, 0);
        targetFragment4P(ConversionFragment.class.getName(), chat);
        mActivity.finish();
    }

    private void forwardData(ImGroup group) {
        // The payload type picks the send call: 4098 sends getData as text, 4097 sends it as an
        // image and 4099 sends getShareData. Any other type sends nothing, yet toGroupConversion
        // still reports forward success.
        switch (mForwardData.getType()) {
            case 4098:
                //文字消息
                mPresenter.sendText(group.groupId, mForwardData.getData());
                break;
            case 4097:
                //图片消息
                mPresenter.sendImage(group.groupId, mForwardData.getData());
                break;
            case 4099:
                //转发数据
                mPresenter.sendShare(group.groupId, mForwardData.getShareData());
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results continue, so a cancelled pick, capture or crop leaves the
        // current avatar unchanged. Camera and gallery results both start the crop activity with
        // CROP_SMALL_PICTURE, so the crop result arrives here a second time and goes to
        // setImageToView.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_CAMERA) {
                if (takePicUri != null) {
                    cropImageUri(takePicUri, CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE);
                }
            } else if (requestCode == CODE_FROM_LOCAL) {
                if (data != null) {
                    cropImageUri(data.getData(), CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE);
                }
            } else if (requestCode == CROP_SMALL_PICTURE) {
                setImageToView(data);
            }
        }
    }


    /**
     * 从系统相册取照片后进行裁剪 剪裁图片Uri为file
     */
    private void cropImageUri(Uri imageUri, int outputX, int outputY, int requestCode) {
        // Each crop gets a new timestamp-named .jpg under FileUtils.SDPATH, and the directory is
        // created if needed; cropImageUri is a plain file URI kept for setImageToView.
        String cropPath = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File file = new File(FileUtils.SDPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        cropImageUri = Uri.fromFile(new File(cropPath));
        //为了适配7.0以后的相机机制，需要将fileUri转换为contentUri，所以这里添加如下判断，根据不同版本进行适配

        if (imageUri.toString().startsWith("file://") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = UriUtil.getFileUri(mActivity, new File(imageUri.getPath()));
        }
        // Uses the crop action string shown here; the read and write grants let the crop app read
        // the source and write the output.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        // With return-data false, the result is expected in the EXTRA_OUTPUT file rather than as a
        // bitmap in the intent, which is why setImageToView falls back to reading cropImageUri.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // start the activity - we handle returning in onActivityResult
        startActivityForResult(intent, requestCode);
    }

    /**
     * 获取file类型的输出路径URI 7.0
     */
    public Uri getFileUri(Context context, File file) {
        // From Android N, a FileProvider content URI is used to hand a file to another app;
        // earlier versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.welvozo.bfhsc.fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }


    /**
     * Builds a timestamp-named .jpg path for the camera output; only the directory is created, not
     * the file itself.
     */
    private Uri getSomeUri() {
        String path = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File file = new File(FileUtils.SDPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file1 = new File(path);
        return getFileUri(getActivity(), file1);
    }

    /**
     * 裁剪完成后的处理结果
     */
    protected void setImageToView(Intent picData) {
        // Prefers a bitmap in the "data" extra, and when that is absent it decodes the crop output
        // file instead. A failed read is printed and leaves photo null, which ends the method
        // without any message.
        Bundle extras = picData != null ? picData.getExtras() : null;
        Bitmap photo = null;
        if (extras != null) {
            photo = extras.getParcelable("data");
        }
        //获取缩略图
        if (photo == null) {
            try {
                photo = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), cropImageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (photo == null) return;
        // The loading indicator is hidden only inside the upload callback, and only when the
        // result there is non-null.
        showLoading();
        //将图片保存并压缩到Sd卡上
        String savePath = FileUtils.saveBitmap(photo);
        LogUtil.d("tester", savePath);
        //图片保存成功后上传到服务端
        Consumer<Result<String>> consumer = result -> {
            if (result != null) {
                LogUtil.d("tester", result.toString());
                hindeLoading();
                if (result.isSuccess()) {
                    // The returned server path becomes the avatar passed to createGroup and is
                    // also shown in groupLogo.
                    mPicPath = (String) result.getData();
                    GlideUtil.showImg(getActivity(), mPicPath, groupLogo);
                } else {
                    showResult(result.getInfo());
                }
            }

        };
        //上传至服务器上传
        CommonDataRepository.getInstance().uploadImFile("avatar", savePath, consumer);
    }
}
