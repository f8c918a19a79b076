/*
 * Shows and edits one chat group's details: its members, name, avatar, invite mode, message
 * toggles and the join, leave or dismiss button. The group comes either as an ImGroup parameter,
 * or it is fetched through the presenter using the id of a Chat parameter, and the result arrives
 * in showGroupInfo. The fragment, the presenter and the member adapter all hold the same
 * mGroupMembers list, so refreshes change its contents in place. Fields mGroup, mGroupId, groupAdd
 * and mAllowedStatused are shared state: presenter callbacks write them and the click handlers
 * read them. Changing the avatar runs pick or camera, then crop, then compress and save, then
 * presenter.updateIco.
 */
package com.welvozo.app.im.ui.fragment.detial.group;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.base.util.UriUtil;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.SlideSwitchButton;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.base.view.XGridView;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.ui.dialog.ButtomDialog.ButtomDialog;
import com.welvozo.app.im.ui.dialog.deleteMessage.DeleteMessage;
import com.welvozo.app.im.ui.dialog.edit.EditDialogFragment;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.im.ui.fragment.detial.group.adapter.GroupMemberAdapter;
import com.welvozo.app.im.ui.fragment.detial.group.del.DelMemberFragment;
import com.welvozo.app.im.ui.fragment.detial.group.invitate_invalid.InvitateInvalidFragment;
import com.welvozo.app.im.ui.fragment.detial.group.more.GDetialMoreFragment;
import com.welvozo.app.im.ui.fragment.detial.group.qr.GroupQRFragment;
import com.welvozo.app.im.ui.fragment.detial.single.DetailFragment;
import com.welvozo.app.im.ui.fragment.group.changeowner.ChangeGroupOwnerFragment;
import com.welvozo.app.im.ui.fragment.group.circle.GroupCircleFragment;
import com.welvozo.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import com.welvozo.app.im.ui.fragment.pic.vp.PicFragment;
import com.welvozo.app.im.utils.Pic;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.ui.view.BottomOperationDialog;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.PictureUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GDetialFragment extends BaseFragment<GDetialContract.Presenter> implements GDetialContract.View {
    private static final String TAG = "GDetialFragment";
    /**
     * The member grid has 5 columns. SHOW_MEMBER_SIZE is 5 * 10 - 2 = 48, and showGroupInfo
     * compares the member count against SHOW_MEMBER_SIZE - 2 = 46.
     */
    public static final int SHOW_MEMBER_COLUMN = 5;
    public static final int SHOW_MEMBER_ROW = 10;
    public static final int SHOW_MEMBER_SIZE = (SHOW_MEMBER_COLUMN * SHOW_MEMBER_ROW) - 2;
    @BindView(R.id.gdetial_name_tips)
    TextView mGdetialNameTips;
    @BindView(R.id.gdetial_invite_tips)
    TextView mGdetialInviteTips;
    @BindView(R.id.group_ico)
    RoundImageView mGroupIco;
    @BindView(R.id.group_r_manager)
    TextView mManagerMore;
    @BindView(R.id.gdetial_selfnickname_tips)
    TextView mGdetialSelfnicknameTips;
    @BindView(R.id.gdetial_disturbing)
    TextView mGdetialDisturbing;
    @BindView(R.id.group_dismiss)
    Button mGroupDismiss;
    @BindView(R.id.group_invite_qr)
    TextView mGdetialInviteQr;
    @BindView(R.id.gdetial_invite)
    TextView mGdetialInvite;
    @BindView(R.id.gdetial_name)
    TextView mGdetialName;
    @BindView(R.id.gdetial_clear)
    TextView mGdetialClear;
    @BindView(R.id.gdetial_ico)
    TextView mGdetialIco;
    @BindView(R.id.detial_disturbing_slide)
    SlideSwitchButton mDetialDisturbingSlide;
    @BindView(R.id.group_info)
    TextView mGroupInfo;
    @BindView(R.id.gdetial_topbar)
    TopBackBar mGdetialTopbar;
    @BindView(R.id.gdetial_parent)
    ScrollView mGdetialParent;
    @BindView(R.id.group_person_gsl)
    XGridView mGroupPerson;
    @BindView(R.id.group_r_ico_p)
    RelativeLayout mGroupIcoP;
    LinearLayout mLlGroupName;
    LinearLayout mLlSelfNickname;
    LinearLayout ll_shequnquan;
    View mLlSelfNickname_line;
    @BindView(R.id.gdetial_invite_line)
    View mGdetialInviteLine;
    @BindView(R.id.gdetial_disturbing_line)
    View mGdetialDisturbingLine;

    @BindView(R.id.gdetial_shield)
    TextView mGdetialShield;

    @BindView(R.id.gdetial_shield_slide)
    SlideSwitchButton mGdetialShieldSlide;

    @BindView(R.id.auth_see_layout)
    RelativeLayout mAuthSeeLayout;

    @BindView(R.id.auth_see_slide)
    SlideSwitchButton mAuthSeeSlide;

    @BindView(R.id.auth_see_line)
    View mAuthSeeLine;

    @BindView(R.id.grdetial_auth_see)
    TextView mAuthSeeSet;

    private EditDialogFragment mNickNameDialogFragment;
    private EditDialogFragment mDialogFragment;
    private Chat mChat;
    private String[] mButtomTips;

    private ButtomDialog mButtomDialog;
    private BottomOperationDialog mBuilder;

    private List<GroupMember> mGroupMembers = new ArrayList<>();

    private DeleteMessage mDeleteMessage;
    private GroupMemberAdapter mMemberAdapter;
    /**
     * Membership state set by showGroupSate. showInvite reads 1 as already in the group, 2 as may
     * join and 3 as invitations closed. It stays 0 until the presenter reports a value.
     */
    private int groupAdd = 0;
    private boolean isOwner = false;
    private String mGroupId;
    private ImGroup mGroup;
    /**
     * Current invite mode: 0 is owner only, 1 needs approval, 2 is free. It mirrors mGroup.auth in
     * showInvite and the show*Invitate callbacks. It is also passed to addGroup when a non-member
     * asks to join.
     */
    private int mAllowedStatused = 0;

    /**
     * Request codes for the gallery pick and the camera. CROP_SMALL_PICTURE is the third request
     * code, used for the crop activity. onActivityResult dispatches on all three.
     */
    private static final int CODE_FROM_LOCAL = 4097;//本地图片
    private static final int CODE_CAMERA = 4098;//使用相机
    /**
     * Set when the camera permission is granted. onActivityResult reads it back to find the photo
     * that was just taken.
     */
    private File mCameraFile;//相机拍照文件
    private String mPicPath;
    private final int CROP_SMALL_PICTURE = 3;
    private final int CROP_IMG_WIDTH = 700;
    private final int CROP_IMG_HEIGHT = 700;
    /**
     * Output file given to the crop activity. setImageToView reads it when the result intent
     * carries no bitmap.
     */
    private Uri cropImageUri;
    private Account mAccount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gdetial, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        // Resets the scroll view to the top every time the screen comes back to the foreground.
        mGdetialParent.scrollTo(0, 0);
        super.onResume();
    }

    @Override
    protected void initViews() {
        mGdetialTopbar.setLeftTv(v -> mActivity.finish())
                .setMiddleTv(R.string.shequnxinxi, R.color.default_titlebar_right_color);

        mAccount = AppApplication.getInstance().getAccount();
        if (mChat != null) {
            mGroupId = mChat.getId();
        }
        mManagerMore.setOnClickListener(v -> {
            // Reads mGroup when the click happens, so it needs group info to be loaded by then.
            targetFragment4S(ChangeGroupOwnerFragment.class.getName(), mGroup.groupId);
        });
        // The presenter is built with this view and the shared member list. The next lines already
        // call mPresenter, so this construction has to come before them.
        new GDetialPresenter(this, mGroupMembers);
        // With an ImGroup parameter, the screen is filled from it directly. Without one, only the
        // id is known: the adapter is made without an owner and the full group is loaded online,
        // arriving later in showGroupInfo.
        if (mGroup != null) {
            mGroupId = mGroup.groupId;
            mPresenter.isAdd(mGroupId);
            mMemberAdapter = new GroupMemberAdapter(mActivity, mGroupMembers, mGroup.groupOwner);
            // Called here for its side effect: it pushes the owner flag into the adapter that was
            // just created.
            isOwner();
            mDetialDisturbingSlide.setDefaultState(mGroup.isBother == 1);
            showInvite(mGroup);
        } else {
            mPresenter.isAdd(mGroupId);
            LogUtil.d("dev_debug", "测试222");
            mMemberAdapter = new GroupMemberAdapter(mActivity, mGroupMembers);
            mPresenter.getOnlineGroupInfo(mGroupId);
        }
        mButtomTips = getResources().getStringArray(R.array.group_chat_invite);
        mGroupPerson.setNumColumns(SHOW_MEMBER_COLUMN);
        mGroupPerson.setAdapter(mMemberAdapter);
        // Each tab switches the invite mode only when it differs from the current one. For
        // example, with mAllowedStatused 1, tapping the middle tab shows current_staus_yes and
        // calls no presenter method. The presenter reports success through showOnlyOwnerInvitate,
        // showOwnerInvitate or showFreeInvitate.
        mButtomDialog = new ButtomDialog(mActivity, mButtomTips, R.style.ButtomDialogStyle, new ButtomDialog.ButtomTabOnClick() {
            @Override
            public void topTab(View v) {//仅群主邀请
                if (mAllowedStatused != 0) {
                    mPresenter.groupInvitateOwner(mGroupId);
                } else {
                    showMsg(R.string.current_staus_yes);
                }
            }

            @Override
            public void middleTab(View v) {//群成员邀请
                if (mAllowedStatused != 1) {
                    //需要同意才能进群
                    mPresenter.groupMemberInvitate(mGroupId);
                } else {
                    showMsg(R.string.current_staus_yes);
                }
            }

            @Override
            public void buttomTab(View v) {//自由邀请
                if (mAllowedStatused != 2) {
                    //直接进行邀请
                    mPresenter.groupfreeInvitate(mGroupId);
                } else {
                    showMsg(R.string.current_staus_yes);
                }
            }
        });
        // Bottom dialog with two operations: pick a local image, or take a photo.
        mBuilder = new BottomOperationDialog(mActivity, mActivity.getWindow(), getString(R.string.code_from_local), getString(R.string.code_camera));

        mBuilder.setOperation1ClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先申请外部存储的写入权限
                mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, CODE_FROM_LOCAL);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        showDeny();
                    }
                });

            }
        });
        mBuilder.setOperation2ClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        // Keeps the file the camera result will be written to, so the CODE_CAMERA
                        // branch of onActivityResult can crop it.
                        mCameraFile = Pic.from(GDetialFragment.this)
                                .getCamerResult(CODE_CAMERA);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        showDeny();
                    }
                });
            }
        });


        // Edits your own nickname in this group. The entered text goes to the presenter, and
        // success comes back through showUpdateNickName4Group.
        mLlSelfNickname.setOnClickListener(v -> {
            //设置自己的群内昵称
            mNickNameDialogFragment = EditDialogFragment.getInstance(getString(R.string.my_nickname_ingroup), getString(R.string.gdetial_search));
            mNickNameDialogFragment.setOkOnclick((dialogFragment, editText) -> {
                mPresenter.updateNickName4Group(mGroup.groupId, editText);
            });

            mNickNameDialogFragment.show(getChildFragmentManager(), mNickNameDialogFragment.getClass().getSimpleName());
        });

    }

    private void showDeny() {
        showMsg(R.string.permission_deny);
    }

    /**
     * Compares the signed-in account's innerAccount with the group owner and caches the answer in
     * the isOwner field. It also hands the flag to the adapter each time, so mMemberAdapter must
     * already exist. When mGroup is null it returns the cached value, which is false until a group
     * has been seen.
     */
    private boolean isOwner() {
        if (mGroup != null) {
            isOwner = AppApplication.getInstance().getAccount().innerAccount.equals(mGroup.groupOwner);
            mMemberAdapter.setOwner(isOwner);
            return isOwner;
        }
        return isOwner;
    }

    /**
     * The parameter shadows the mGroup field, so the auth checks below read the argument. Owners
     * get the invite rows, the dismiss label and an invite mode taken from auth. Non-owners get a
     * layout chosen by groupAdd.
     */
    private void showInvite(ImGroup mGroup) {
        if (isOwner()) {
            mGdetialInviteTips.setVisibility(View.VISIBLE);
            mGdetialInvite.setVisibility(View.VISIBLE);
            mGdetialInviteLine.setVisibility(View.VISIBLE);

            mGdetialNameTips.setVisibility(View.VISIBLE);

            mGdetialClear.setVisibility(View.VISIBLE);
            ll_shequnquan.setVisibility(View.VISIBLE);
            mLlSelfNickname.setVisibility(View.VISIBLE);
            mLlSelfNickname_line.setVisibility(View.VISIBLE);

            mManagerMore.setVisibility(View.GONE);
            mGroupDismiss.setText(R.string.group_dismiss);

            if (mGroup != null)
                LogUtil.i(TAG, mGroup.toString());
            // For example, auth 2 sets mAllowedStatused to 2 and shows group_invite_open. An auth
            // outside 0 to 2 leaves both the previous mode and the previous text in place.
            if (mGroup != null && mGroup.auth == 1) {//需要同意才能进群
                mAllowedStatused = 1;
                mGdetialInviteTips.setText(getString(R.string.group_invite_group));
            } else if (mGroup != null && mGroup.auth == 2) {//自由邀请
                mAllowedStatused = 2;
                mGdetialInviteTips.setText(getString(R.string.group_invite_open));
            } else if (mGroup != null && mGroup.auth == 0) {//仅群主邀请
                mAllowedStatused = 0;
                mGdetialInviteTips.setText(getString(R.string.group_invite_only));
            }
        } else {
            mGdetialInviteTips.setVisibility(View.GONE);
            mGdetialInvite.setVisibility(View.GONE);
            mGdetialInviteLine.setVisibility(View.GONE);

            mManagerMore.setVisibility(View.GONE);

            mGdetialNameTips.setVisibility(View.VISIBLE);

            //是否为群成员
            if (groupAdd == 1) {//已在群中
                mGdetialClear.setVisibility(View.VISIBLE);
                ll_shequnquan.setVisibility(View.VISIBLE);
                mLlSelfNickname.setVisibility(View.VISIBLE);
                mLlSelfNickname_line.setVisibility(View.VISIBLE);
                mGroupDismiss.setText(R.string.group_leave);
            } else if (groupAdd == 2) {//可以邀请
                mGdetialClear.setVisibility(View.GONE);
                ll_shequnquan.setVisibility(View.GONE);
                mGroupDismiss.setText(R.string.join_btn);
            } else if (groupAdd == 3) {//该群已经禁止邀请
                mGroupDismiss.setText(R.string.join_btn);
                // The join button is disabled here by making it unclickable and giving it a greyed
                // background, not by setEnabled.
                mGroupDismiss.setClickable(false);
                mGroupDismiss.setBackgroundResource(R.drawable.exit_button_noable_click);
                mGdetialClear.setVisibility(View.GONE);
                ll_shequnquan.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Builds the intent that hosts this fragment, with the Chat as its parameter. getBundleData
     * later picks that Chat up.
     */
    public static final Intent getIntent(Context context, Chat chat) {
        return getParIntent(context, chat, GDetialFragment.class.getName());
    }

    @Override
    protected void getBundleData(boolean justMyParcelable) {
        // Always calls super with true, whatever was passed in. mParamData is then either a Chat
        // or an ImGroup, and that choice decides which path initViews takes.
        super.getBundleData(true);
        if (mParamData instanceof Chat) {
            mChat = (Chat) mParamData;
            LogUtil.i(TAG, mChat.toString());
        }
        if (mParamData instanceof ImGroup) {
            mGroup = (ImGroup) mParamData;
        }
    }

    @Override
    public void showUpdateNickName4Group(String editText) {
        // Shows the new nickname at once, then refreshes the repository's cache for this member.
        // Finally it asks the presenter to reload the member, which comes back through
        // showGroupMember.
        mGdetialSelfnicknameTips.setText(editText);//同步服务器缓存
        ImDataRepository.getInstance().refershGroupUser(mAccount.innerAccount, mGroupId);
        mPresenter.refershUserInfo(mGroupId, mAccount.innerAccount);
    }

    @Override
    public void succeed(Object object) {
        if (object instanceof Notice) {
            Notice notice = (Notice) object;
            // Notice type 9 closes the screen. Types 12 and 13 reload group info from the server.
            // Other types and non-Notice objects are ignored.
            if (9 == notice.mType) {
                mActivity.finish();
            } else if (12 == notice.mType || 13 == notice.mType) {
                LogUtil.i(TAG, "=== succeed==getOnlineGroupInfo===========");
                mPresenter.getOnlineGroupInfo(mGroupId);
            }
        }
    }

    @Override
    protected void initEvents() {
        // Only the owner can open the avatar source dialog. For others the tap does nothing.
        mGdetialIco.setOnClickListener(v -> {
            if (isOwner()) {
                mBuilder.show();
            }
        });

        ll_shequnquan.setOnClickListener(v -> {
            targetFragment4S(GroupCircleFragment.class.getName(), mGroup.groupId);
        });

        mGdetialInviteQr.setOnClickListener(v -> {
            targetFragment4P(GroupQRFragment.class.getName(), mGroup);
        });

        // Opens the picture viewer with the group id and the original-size avatar, read from
        // mGroup at click time.
        mGroupIco.setOnClickListener(v -> {
            targetFragment4SList(PicFragment.class.getName(), PicFragment.getGroupLogoData(mGroup.groupId,
                    mGroup.getMAvatarOrigin()));
        });
        mDetialDisturbingSlide.setSlideListener((isOpen, view) -> {
            //消息免打扰
            if (isOpen) {
                mPresenter.disturbingGroup(mGroup);
            } else {
                mPresenter.unDisturbingGroup(mGroup);
            }
        });
        // Switch on sends 0 and switch off sends 1. This matches showGroupInfo, where the switch
        // shows on when getAuth_see() is 0.
        mAuthSeeSlide.setSlideListener((isOpen, view) -> {
            //可见群成员
            if (isOpen) {
                mPresenter.setAuthSee(mGroup, 0);
            } else {
                mPresenter.setAuthSee(mGroup, 1);
            }
        });
        mGdetialShieldSlide.setSlideListener((isOpen, view) -> {
            //屏蔽信息
            if (isOpen) {
                // The owner may not block their own group. The switch is put back to off and no
                // request is sent.
                if (isOwner()) {
                    showMsg(R.string.group_admin_err);
                    mGdetialShieldSlide.setDefaultState(false);
                    return;
                }
                mPresenter.blockGroupMessage(mGroup);
            } else {
                mPresenter.unblockGroupMessage(mGroup);
            }
        });

        // One button with three roles: the owner dismisses the group, a member (groupAdd 1) leaves
        // it, and anyone else applies to join using the current invite mode. The answer to a join
        // arrives in addSuccess.
        mGroupDismiss.setOnClickListener((view) -> {
            if (isOwner()) {//群主
                mPresenter.destroyGroup(mGroupId);
            } else if (groupAdd == 1) {//退群
                mPresenter.exitGroup(mGroupId);
            } else {//申请加入
                mPresenter.addGroup(mGroupId, mAllowedStatused);
            }
        });

        // The invite row and its tip text open the same mode dialog, and only for the owner.
        mGdetialInvite.setOnClickListener(v -> {
            if (isOwner()) {
                mButtomDialog.show();
            }
        });
        mGdetialInviteTips.setOnClickListener(v -> {
            if (isOwner()) {
                mButtomDialog.show();
            }
        });

        mLlGroupName.setOnClickListener(v -> {
            if (isOwner()) {
                //设置群名称
                mDialogFragment = EditDialogFragment.getInstance(getString(R.string.input_group_name), getString(R.string.input_group_name_hint));
                // Blank input is rejected with a message and the dialog's callback returns early.
                mDialogFragment.setOkOnclick((view1, editText) -> {
                    if (TextUtils.isEmpty(editText)) {
                        showMsg(R.string.group_name_not_empty);
                        return;
                    }
                    // group refers to the same object as mGroup, not a copy, so mGroup already
                    // holds the new name before the server answers. The message sent is the user's
                    // nickname, then change_group_name, then the trimmed name.
                    ImGroup group = mGroup;
                    group.groupName = editText.trim();
                    String msg = mAccount.nickName + getString(R.string.change_group_name) + editText.trim();
                    mPresenter.updateGrouNmae(1, msg, group);
                });
                mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass().getSimpleName());

            }
        });
        mGdetialClear.setOnClickListener(v -> {
            mDeleteMessage.show();
        });
        mGroupInfo.setOnClickListener(v -> {
            targetFragment4P(GDetialMoreFragment.class.getName(), mGroup);
        });
        // Created at the end of initEvents, which is still before any click on the clear entry can
        // reach mDeleteMessage. It uses mChat, or a group Chat built from mGroup when the screen
        // was opened with an ImGroup.
        mDeleteMessage = new DeleteMessage(mActivity, R.style.ButtomDialogStyle, v -> {
            showMsg(R.string.delete_message_ok);
            Chat chat = mChat != null ? mChat : new Chat(mGroup.getGroupId(), mGroup.getGroupName(), TextUtils.isEmpty(mGroup.invitePeople) ? "" : mGroup.invitePeople, 3, mGroup.mInviteId, mGroup.groupOwner);
            // Deletes the local conversation for the chat's bare JID. It then notifies the message
            // provider URI with the chat id appended, so observers of that URI reload.
            XsyIMClient.getInstance().chatManager().deleteConversation(chat.getBareJid(), true);
            Uri uri = Uri.withAppendedPath(Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/id"), chat.getId());
            mActivity.getContentResolver().notifyChange(uri, null);
        });
        // Owner grid: with 12 adapter items, position 11 opens member removal, 10 opens invite,
        // and 0 to 9 are members. Non-owner grid: only the last position is the invite cell.
        mGroupPerson.setOnItemClickListener((parent, view, position, id) -> {
            int number = mMemberAdapter.getCount();
            if (isOwner()) {
                if (position == (number - 1)) {//删除
                    targetFragment4SForResult(DelMemberFragment.class.getName(), mGroupId);
                } else if (position == (number - 2)) {//添加
                    // The owner invites with confirm flag 1.
                    CreateGroupFragment.GroupType type = new CreateGroupFragment.GroupType("GROUP_INVITE", mGroupId, 1);
                    targetFragment4P(CreateGroupFragment.class.getName(), type);
                    mActivity.overridePendingTransition(R.anim.up_down_enter,
                            R.anim.up_down_exit);
                } else {//查看好友详情
                    GroupMember member = (GroupMember) mMemberAdapter.getItem(position);
                    // Tapping yourself opens your own profile activity, found by class name.
                    // Tapping anyone else opens the single-user DetailFragment.
                    if (member.account != null && member.account.equals(mAccount.innerAccount)) {
                        //自己
                        ActivityRouter.startActivity(mActivity, "com.welvozo.app.my.personal_info.PersonalInfoActivity");
                    } else {
                        Chat chat = new Chat(0, member.getAccount(), member.getNickName());
                        targetFragment4P(DetailFragment.class.getName(), chat);
                    }
                }
            } else {
                if (position == (number - 1)) {//添加
                    // Non-owners may invite only when allowInvites() is 1. With no group loaded,
                    // the check is skipped.
                    if (mGroup != null && mGroup.allowInvites() != 1) {
                        showMsg("仅群主可以邀请");
                        return;
                    }

                    // Inverted flag: a group whose inviteNeedConfirm() is 1 passes 0, and any
                    // other value, or no group, passes 1.
                    int isConfirm = (mGroup != null && mGroup.inviteNeedConfirm() == 1) ? 0 : 1;
                    CreateGroupFragment.GroupType type = new CreateGroupFragment.GroupType("GROUP_INVITE", mGroupId, isConfirm);
                    targetFragment4P(CreateGroupFragment.class.getName(), type);
                } else {//查看好友详情
                    GroupMember member = (GroupMember) mMemberAdapter.getItem(position);
                    LogUtil.i(TAG, member.account + "\t" + mAccount.innerAccount);
                    if (member.account != null && member.account.equals(mAccount.innerAccount)) {
                        //自己
                        ActivityRouter.startActivity(mActivity, "com.welvozo.app.my.Setting");
                    } else {
                        Chat chat = new Chat(0, member.getAccount(), member.getNickName());
                        targetFragment4P(DetailFragment.class.getName(), chat);
                    }
                }
            }

        });
    }

    public void showMember() {
        mMemberAdapter.notifyDataSetChanged();
        // The scroll reset is posted 500 ms later, after the grid has had time to lay out the
        // changed items.
        mGdetialParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGdetialParent.scrollTo(0, 0);
            }
        }, 500);
    }

    @Override
    public void setBlocked(boolean isBlocked) {
        mGdetialShieldSlide.setDefaultState(isBlocked);
    }

    @Override
    public void setAuthSeeSuccess(boolean success) {
        mAuthSeeSlide.setDefaultState(success);
    }

    /**
     * Replaces the member with the same account at the same index, so grid order is kept. If no
     * account matches, the list is unchanged, but the adapter is still notified.
     */
    @Override
    public void showGroupMember(GroupMember member) {
        LogUtil.i(TAG, "=====" + member);
        if (mGroupMembers == null || mMemberAdapter == null) {
            return;
        }
        for (int i = 0; i < mGroupMembers.size(); i++) {
            if (TextUtils.equals(mGroupMembers.get(i).account, member.account)) {
                LogUtil.i(TAG, "=====" + member);
                mGroupMembers.remove(i);
                mGroupMembers.add(i, member);
                break;
            }
        }
        mMemberAdapter.notifyDataSetChanged();
    }

    @Override
    public void showOnlyOwnerInvitate() {
        //仅群主邀请
        mAllowedStatused = 0;
        mGdetialInviteTips.setText(getString(R.string.group_invite_only));
    }

    @Override
    public void showOwnerInvitate() {
        //需要群主同意才能进
        mAllowedStatused = 1;
        mGdetialInviteTips.setText(getString(R.string.group_invite_group));
    }

    @Override
    public void showFreeInvitate() {
        //自由邀请
        mAllowedStatused = 2;
        mGdetialInviteTips.setText(getString(R.string.group_invite_open));
    }

    /**
     * Main refresh after an online load. The shared list is refilled with clear and addAll rather
     * than reassigned, because the adapter and the presenter hold this same instance.
     */
    @Override
    public void showGroupInfo(ImGroup group) {
        LogUtil.d("dev_debug", new Gson().toJson(group));
        this.mGroup = group;
        mGdetialNameTips.setText(mGroup.groupName);
        mGroupMembers.clear();
        mGroupMembers.addAll(this.mGroup.mUserList);
        mDetialDisturbingSlide.setDefaultState(this.mGroup.isBother == 1);
        if (isOwner()) {
            mAuthSeeLayout.setVisibility(View.VISIBLE);
            mAuthSeeLine.setVisibility(View.VISIBLE);
            mAuthSeeSlide.setDefaultState(this.mGroup.getAuth_see() == 0);
        } else {
            mAuthSeeLayout.setVisibility(View.GONE);
            mAuthSeeLine.setVisibility(View.GONE);
        }
        showInvite(group);
        // The "more info" entry shows only above 46 members: 47 members show it, 46 hide it.
        boolean ifShow = mGroupMembers.size() > SHOW_MEMBER_SIZE - 2;
        mGroupInfo.setVisibility(ifShow ? View.VISIBLE : View.GONE);
        ShowImageUtils.loadAvatar(mActivity, group.groupLogo, mGroupIco);

        //自己的群内昵称
        if (mGroup != null && mGroup.mUserList != null && mGroup.mUserList.size() > 0) {
            for (int i = 0; i < mGroup.mUserList.size(); i++) {
                GroupMember member = mGroup.mUserList.get(i);
                if (member == null || member.account == null) {
                    continue;
                }
                if (member.account.equals(mAccount.innerAccount)) {
                    mGdetialSelfnicknameTips.setText(member.getNickName());
                    break;
                }
            }
        }
        showMember();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {   //跳转系统图片编辑
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A successful result with any other request code,
        // for example from the removal screen opened for a result, reloads group info.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_CAMERA) {
                if (mCameraFile != null && mCameraFile.exists()) {
                    // On API 24 and above, the camera file is turned into a FileProvider URI
                    // before the crop activity receives it.
                    cropImageUri(getFileUri(getActivity(), mCameraFile), CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE);
                }
            } else if (requestCode == CODE_FROM_LOCAL) {
                if (data != null) {
                    cropImageUri(data.getData(), CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE);
                }
            } else if (requestCode == CROP_SMALL_PICTURE) {
                setImageToView(data);
            } else {
                LogUtil.i(TAG, "====onActivityResult ===getGroupInfo=============");
                mPresenter.getOnlineGroupInfo(mGroupId);
            }
        }
    }

    @Override
    public void showGroupSate(int groupAdd) {
        this.groupAdd = groupAdd;
    }

    @Override
    public void addSuccess(ImGroup imGroup) {    //申请加群
        // auth 0 opens the invalid-invitation screen with need_qunzhu_invitation as its error.
        // auth 1 only confirms that the application was sent. Any other value joins the room right
        // away, opens its conversation and closes this screen.
        if (imGroup.auth == 0) {//仅群主
            imGroup.mErrorInfo = getString(R.string.need_qunzhu_invitation);
            startActivity(InvitateInvalidFragment.getGroupIntent(mActivity, imGroup));
        } else if (imGroup.auth == 1) {//需要同意
            ToastUtil.showToast(getString(R.string.shenqing_push_success));
        } else {//2自由邀请
            imGroup.mIsQr = true;
            XsyIMClient.getInstance().groupManager().joinRoom(imGroup.groupId);
            Chat chat = new Chat(imGroup.getGroupId(), imGroup.getGroupName(), TextUtils.isEmpty(imGroup.invitePeople) ? "" : imGroup.invitePeople, 3, imGroup.mInviteId, imGroup.groupOwner);
            targetFragment4P(ConversionFragment.class.getName(), chat);
            mActivity.finish();
        }
    }

    private void updateIco() {
        // The logo is swapped to the local path of the saved image, and the previous logo value is
        // passed to the presenter alongside it.
        String mOldIco = mGroup.groupLogo;
        mGroup.groupLogo = mPicPath;
        mPresenter.updateIco(mGroup, mOldIco);
    }

    /**
     * 裁剪图片方法实现
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        // Each crop writes to a new timestamp-named jpg under FileUtils.SDPATH, creating the
        // directory first if needed.
        String path = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File dir = new File(FileUtils.SDPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cropImageUri = Uri.fromFile(new File(path));
        if (uri.toString().startsWith("file://") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = UriUtil.getFileUri(mActivity, new File(uri.getPath()));
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //通过FLAG_GRANT_READ_URI_PERMISSION和FLAG_GRANT_WRITE_URI_PERMISSION授予用户一定时间的Uri的读写权限，该权限在Activity生命周期结束后被自动收回。
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");//设置剪切
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        // The result is not returned inline: the crop app writes a 1:1 JPEG scaled to outputX by
        // outputY (700 by 700 here) to cropImageUri.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    public Uri getFileUri(Context context, File file) {
        // API 24 is Android N. The authority string must match the FileProvider declared in the
        // app manifest.
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, "com.welvozo.bfhsc.fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * 裁剪
     *
     * @param picturedata
     */

    protected void setImageToView(Intent picturedata) {
        Bitmap mbitmap = null;
        // The bitmap is taken from the "data" extra when present, and otherwise read from
        // cropImageUri. A read error is only logged, and if no bitmap results the method returns
        // without uploading anything.
        Bundle extras = picturedata != null ? picturedata.getExtras() : null;
        if (extras != null) {
            mbitmap = extras.getParcelable("data");
        }

        try {
            //未返回图片数据时，从cropImageUri指定的路径读取裁剪结果
            if (mbitmap == null) {
                mbitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), cropImageUri);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null == mbitmap) {
            return;
        }
        // The bitmap is compressed, saved to a file, and that file's path becomes the new logo
        // through updateIco.
        Bitmap bitmap = PictureUtil.compress(mbitmap);
        mPicPath = FileUtils.saveBitmap(bitmap);
        updateIco();
    }

}
