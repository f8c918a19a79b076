/*
 * Drives the chat input bar. It has a text field, a toggle between voice and text, an emoji pager
 * with three tabs, and one button that opens the function panel while the input is empty and sends
 * while it holds text. A SendContract.Presenter does the sending; each outgoing text, image,
 * video, voice clip, location or file is passed to it with the chat type, the account and the
 * message data. The row of tab models, mCurrentTab and the pager page are kept in step by the tab
 * click handler, the emotion button, the send button and the text watcher. Picker and camera
 * results come back through onActivityResult, keyed by the REQUEST_CODE constants. The actions
 * chosen in the function panel reach succeed(), which ignores them while the fragment is paused.
 */
package com.welvozo.app.im.ui.fragment.emoji;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.im.XsyInitData;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.event.ConversionFunction;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.EmojiTabModel;
import com.welvozo.app.im.ui.fragment.emoji.adapter.EmojiFragmentPagerAdapter;
import com.welvozo.app.im.ui.fragment.emoji.adapter.TabAdapter;
import com.welvozo.app.im.ui.fragment.emoji.onclick.EmojiOnItemClick;
import com.welvozo.app.im.ui.fragment.emoji.recoder.view.AudioRecordButton;
import com.welvozo.app.im.ui.fragment.emoji.recoder.view.MediaManager;
import com.welvozo.app.im.ui.fragment.red_envelopes.send.SRedEnvelopesFragment;
import com.welvozo.app.im.ui.fragment.red_envelopes.send.SingleRedEnvelopesFragment;
import com.welvozo.app.im.ui.fragment.transfer.TransferSnedFragment;
import com.welvozo.app.im.ui.fragment.vedio_chat.VideoOnlineFragment;
import com.welvozo.app.im.ui.fragment.voice_chat.VoiceOnlineFragment;
import com.welvozo.app.im.ui.view.EmojiViewPager;
import com.welvozo.app.im.ui.view.EmotionKeyboard;
import com.welvozo.app.im.utils.Pic;
import com.welvozo.app.mall.ChatMapActivity;
import com.welvozo.app.qq_file.activity.MainFragmentActivity;
import com.welvozo.app.qq_file.bean.FileDao;
import com.welvozo.app.qq_file.bean.FileInfo;
import com.welvozo.app.qq_file.utils.FileUtil;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.PreferenceManager;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.app.xsylog.LogggerUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class EmojiFragment extends BaseFragment implements SendContract.View {
    /**
     * View states named by the ViewState IntDef. NORMAL shows the text field and CLICK shows the
     * hold-to-talk button; isTalk applies this to the two views.
     */
    public static final int CLICK = 1;
    public static final int NORMAL = 0;
    private static final String TAG = "EmojiFragment";
    /**
     * Values of mType as packed by getInstance. getType maps any value other than CHAT to GROUP.
     */
    public static final int CHAT = 0;
    public static final int GROUP = 1;
    //定位
    protected static final int REQUEST_CODE_MAP = 1;
    //照相机
    protected static final int REQUEST_CODE_CAMERA = 2;
    //本地图库
    protected static final int REQUEST_CODE_LOCAL = 3;
    /**
     * 发送文件
     */
    protected static final int REQUEST_CODE_FILE = 4;

    @BindView(R.id.bt_talk)
    AudioRecordButton mBtTalk;
    @BindView(R.id.iv_emoji_keyboard)
    ImageView mIvEmojiKeyboard;
    @BindView(R.id.et_cons_content)
    EditText mEtConsContent;
    /**
     * Serves as both the "more" button and the send button. onTextChanged and clearEditText switch
     * its size, its label and its background.
     */
    @BindView(R.id.iv_more_send)
    TextView mIvMoreSend;
    @BindView(R.id.iv_talk_keyboard)
    ImageView mIvTalkKeyboard;
    @BindView(R.id.ll_emotion_layout)
    RelativeLayout mLlEmotionLayout;
    @BindView(R.id.vp_emotionview_layout)
    EmojiViewPager mVpEmotionviewLayout;
    @BindView(R.id.recyclerview_horizontal)
    RecyclerView mRecyclerviewHorizontal;
    @BindView(R.id.ll_emoji_top_send)
    LinearLayout mEmojiTopSend;
    /**
     * Starts as NORMAL, so the text field is shown. record() flips it between NORMAL and CLICK,
     * and the emotion button and send button both set it back to NORMAL.
     */
    private int mKeyboardState = NORMAL;
    private EmotionKeyboard mEmotionKeyboard;
    private TabAdapter mTabAdapter;

    /**
     * It is 0 while the input is empty and 1 while it holds text. The send button's click handler
     * reads it to decide between opening the function tab and sending text.
     */
    private int mMore = 0;
    private ListView mConversionListView;
    /**
     * Set by bindToContentView. It must be set before initViews, because
     * EmotionKeyboard.bindToContent receives it at that point.
     */
    private View contentView;
    private int mType;
    private String mAccount;

    /**
     * It is true only between onResume and onPause. succeed() drops function-panel events while it
     * is false.
     */
    private boolean mIsShow = false;
    /**
     * Index into mEmojiTabModels and the pager page, both in the range 0 to 2. Tab 0 starts
     * selected in initDatas, so the initial value 0 matches it.
     */
    private int mCurrentTab = 0;

    private Friends mFriends;
    private boolean mIsGroup;
    private Chat mChat;
    private PopupWindow popupWindow;
    private ImGroup mImGroup;
    /**
     * 图片地址
     */
    protected File mCameraFile;
    private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
    private List<EmojiTabModel> mEmojiTabModels = new ArrayList<>();
    /**
     * Assigned only in setPresenter.
     */
    private SendContract.Presenter mPresenter;


    public void setImGroup(ImGroup imGroup) {
        mImGroup = imGroup;
    }

    public void setFriends(Friends friends) {
        mFriends = friends;
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    /**
     * Collapses mType into two values. For example, mType 0 gives CHAT, while 1 or 5 both give
     * GROUP.
     */
    private int getType() {
        return mType == CHAT ? CHAT : GROUP;
    }

    public void setMore(int more) {
        this.mMore = more;
    }

    public void setKeyboardState(int keyboardState) {
        this.mKeyboardState = keyboardState;
    }

    public void setChat(Chat chat) {
        this.mChat = chat;
    }

    @IntDef({NORMAL, CLICK})
    @Retention(RetentionPolicy.SOURCE)

    public @interface ViewState {

    }

    /**
     * Packs the state and account into a string list under "PARAM_DATA". getBundleData reads the
     * entries back by position, so the order in getArrayData must match it: index 0 is the state
     * as a decimal string and index 1 is the account.
     */
    public static EmojiFragment getInstance(int state, String account) {
        EmojiFragment emojiFragment = new EmojiFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("PARAM_DATA", getArrayData(state, account));
        emojiFragment.setArguments(bundle);
        return emojiFragment;
    }

    private static ArrayList<String> getArrayData(int state, String account) {
        ArrayList<String> data = new ArrayList<>();
        data.add(String.valueOf(state));
        data.add(account);
        return data;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getBundleData(boolean isArray) {
        // Always passes true, whatever isArray is, so the base class reads the arguments as a
        // list. mIsArrayString and mParamData are inherited fields that the branch below depends
        // on.
        super.getBundleData(true);

        if (mIsArrayString) {
            ArrayList arrayList = (ArrayList) mParamData;
            // Integer.parseInt throws NumberFormatException if index 0 is not a decimal number.
            // getInstance always writes it with String.valueOf, so a value written there parses.
            mType = Integer.parseInt((String) arrayList.get(0));
            mAccount = (String) arrayList.get(1);
            // Any nonzero type counts as a group. replaceFragment passes this flag to the fragment
            // factory.
            mIsGroup = mType != CHAT;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        mIsShow = false;
        MediaManager.pause();
    }

    @Override
    public void onResume() {
        // Set before super.onResume, so a succeed() call made during the base class's resume work
        // is already accepted.
        mIsShow = true;
        super.onResume();

        MediaManager.resume();

    }


    @Override
    protected void initViews() {
        // The new presenter is not stored here. mPresenter is set only in setPresenter, so the
        // SendPresenter constructor must call it, or the next line throws NullPointerException.
        new SendPresenter(this);
        mPresenter.subscribe();

        // Uses contentView, which must already be bound, and the views bound in onCreateView.
        // isInterceptBackPress and initEvents depend on mEmotionKeyboard being built here first.
        mEmotionKeyboard = EmotionKeyboard.with(mActivity).setEmotionView(mLlEmotionLayout).bindToContent(contentView).
                bindToEditText(mEtConsContent).bindToEmotionButton(mIvEmojiKeyboard).bindToSend(mIvMoreSend).build();

        initDatas();

        EmojiOnItemClick emojiOnItemClick = EmojiOnItemClick.getInstance(mActivity);
        emojiOnItemClick.attachToEditText(mEtConsContent);
        // A tapped emoji is sent at once as a text message instead of being inserted. hidden is
        // true only when mFriends is non-null and its hidden field equals 1.
        emojiOnItemClick.setEmojiListen(emoji -> {

            boolean hidden = false;
            if (mFriends == null || mFriends.hidden != 1) {

            } else {
                hidden = true;
            }

            mPresenter.sendText(getType(), mAccount, emoji, hidden);
            scrollBottom();
        });
    }

    @Override
    public boolean needAutoHide() {
        LogUtil.d("shop", "laallafalse");
        return false;
    }

    public void bindToContentView(View contentView) {
        this.contentView = contentView;
    }

    public void bindToListView(ListView conversionListView) {
        this.mConversionListView = conversionListView;
    }

    /**
     * The 500 ms delay lets the list take in the new message before it jumps to the last row. For
     * example, with 12 rows it selects index 11; an empty list gives -1.
     */
    public void scrollBottom() {
        if (null != mConversionListView) {
            mConversionListView.postDelayed(() -> {
                final int bottom = mConversionListView.getCount() - 1;
                mConversionListView.setSelection(bottom);
            }, 500);

        }
    }

    /**
     * replaceFragment adds three pages, so this loop builds three tab models. Tab 0 uses the
     * classic emotion icon and starts selected, tab 1 gets the code-emoji image, and tab 2 gets
     * the plus icon. The labels of tabs 1 and 2 append their index, for example other_face + "1".
     * Both lists are appended to and not cleared here.
     */
    protected void initDatas() {
        replaceFragment();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == 0) {
                EmojiTabModel emojiTabModel = new EmojiTabModel();
                emojiTabModel.icon = ContextCompat.getDrawable(mActivity, R.drawable.ic_emotion);
                emojiTabModel.flag = getString(R.string.classics_face);
                emojiTabModel.isSelected = true;
                mEmojiTabModels.add(emojiTabModel);


            } else if (i == 1) {
                EmojiTabModel emojiTabModel = new EmojiTabModel();
                emojiTabModel.icon = ContextCompat.getDrawable(mActivity, R.mipmap.daimabiaoqing);
                emojiTabModel.flag = getString(R.string.other_face) + i;
                emojiTabModel.isSelected = false;
                mEmojiTabModels.add(emojiTabModel);
            } else {

                EmojiTabModel emojiTabModel = new EmojiTabModel();
                emojiTabModel.icon = ContextCompat.getDrawable(mActivity, R.drawable.ic_plus);
                emojiTabModel.flag = getString(R.string.other_face) + i;
                emojiTabModel.isSelected = false;
                mEmojiTabModels.add(emojiTabModel);
            }
        }

        mTabAdapter = new TabAdapter(mActivity, mEmojiTabModels);
        mRecyclerviewHorizontal.setHasFixedSize(true);
        mRecyclerviewHorizontal.setAdapter(mTabAdapter);

        // A one-row GridLayoutManager oriented horizontally lays the tabs out as a single
        // scrolling strip.
        mRecyclerviewHorizontal.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));

        mTabAdapter.setOnClickItemListener(new TabAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(View view, int position, List<EmojiTabModel> stringList) {
                // Clicking the current tab changes nothing. Otherwise the old tab's flag is
                // cleared and the new one's is set, only those two rows are redrawn, and the pager
                // jumps to the matching page without animation.
                int last = mCurrentTab;
                if (position == mCurrentTab) {//判断点击的是不是同一个位置
                    return;
                }
                stringList.get(last).isSelected = false;
                mCurrentTab = position;
                stringList.get(mCurrentTab).isSelected = true;
                mTabAdapter.notifyItemChanged(last);
                mTabAdapter.notifyItemChanged(mCurrentTab);
                mVpEmotionviewLayout.setCurrentItem(position, false);
            }

            @Override
            public void onItemLongClick(View view, int position, List<EmojiTabModel> stringList) {

            }
        });


    }

    @Override
    public void succeed(final Object obj) {
        LogggerUtil.d("xucc", "succeed obj=" + obj);
        if (!mIsShow) {
            return;
        }
        if (obj instanceof ConversionFunction) {

            ConversionFunction conversionFunction = ((ConversionFunction) obj);
            switch (conversionFunction.getType()) {

                case 1:
                    localPic();
                    break;
                case 0:
                    cameraPic();
                    break;
                case 2:
                    mapGuide();
                    break;
                case 3:
                    transfer();
                    break;
                case 4:
                    readPacket();
                    break;
                case 5:
                    sendFile();
                    break;
                case 6:
                    tencentVoiceCall();
                    break;
                case 7:
                    tencentVedioCall();
                    break;
                default:
                    break;
            }
        }
    }

    private void tencentVedioCall() {
        mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                ArrayList data = new ArrayList();
                data.add(mAccount);
                data.add(String.valueOf(false));
                data.add("0");
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                showDeny();
            }
        });
    }

    /**
     * 去视频通话页面
     */
    private void router2VedioCall() {
        mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                ArrayList<String> data = new ArrayList<>();
                data.add(mAccount);
                data.add(String.valueOf(false));
                targetFragment4SList(VideoOnlineFragment.class.getName(), data);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                showDeny();
            }
        });
    }


    private void tencentVoiceCall() {
        mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                ArrayList data = new ArrayList();
                data.add(mAccount);
                data.add(String.valueOf(false));
                data.add("0");
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                showDeny();
            }
        });
    }


    /**
     * 去语音通话页面
     */
    private void router2VoiceCall() {
        mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                ArrayList<String> data = new ArrayList<>();
                data.add(mAccount);
                data.add(String.valueOf(false));
                targetFragment4SList(VoiceOnlineFragment.class.getName(), data);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                showDeny();
            }
        });
    }


    /**
     * After storage permission is granted it opens the file picker activity. Its result is not
     * read from the Intent; onActivityResult queries FileDao instead.
     */
    private void sendFile() {
        mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(mActivity, MainFragmentActivity.class);
                startActivityForResult(intent, REQUEST_CODE_FILE);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                showDeny();
            }
        });
    }

    /**
     * A one-to-one chat opens SingleRedEnvelopesFragment and a group opens SRedEnvelopesFragment.
     * Both get the account as their argument.
     */
    private void readPacket() {
        if (checkSend()) {
            if (getType() == CHAT) {
                targetFragment4S(SingleRedEnvelopesFragment.class.getName(), mAccount);
            } else {
                targetFragment4S(SRedEnvelopesFragment.class.getName(), mAccount);
            }
        }
    }

    private void transfer() {
        if (checkSend()) {
            targetFragment4S(TransferSnedFragment.class.getName(), mAccount);
        }
    }

    /**
     * Needs fine location permission. The map screen's coordinates and city come back under
     * REQUEST_CODE_MAP.
     */
    private void mapGuide() {
        mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionListener() {
            @Override
            public void onGranted() {
                startActivityForResult(new Intent(mActivity, ChatMapActivity.class), REQUEST_CODE_MAP);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                showDeny();
            }
        });
    }


    /**
     * Opens the Matisse gallery picker for REQUEST_CODE_LOCAL after write-storage permission is
     * granted. onActivityResult then splits the picked items into videos and images.
     */
    private void localPic() {
        mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                Pic.from(EmojiFragment.this).getMatisseLocal(REQUEST_CODE_LOCAL, 9);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                showDeny();
            }
        });
    }

    /**
     * Camera, read and write permission are all required. The returned File is kept in mCameraFile
     * so the result handler can find the photo.
     */
    private void cameraPic() {
        mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                LogggerUtil.i(TAG, "============cameraPic==================");
                mCameraFile = Pic.from(EmojiFragment.this).getCamerResult(REQUEST_CODE_CAMERA);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                showDeny();
            }
        });
    }

    /**
     * Shared denial handler for every permission request in this class.
     */
    final void showDeny() {
        showMsg(R.string.permission_deny);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode ==
                    REQUEST_CODE_CAMERA) {
                // The photo is sent only if the file the camera was told to write exists. A
                // cancelled capture that still reports OK therefore sends nothing.
                if (mCameraFile != null && mCameraFile
                        .exists()) {
                    if (checkSend()) {
                        sendImage(mCameraFile.getAbsolutePath());
                    }
                }

            } else if (requestCode == REQUEST_CODE_LOCAL) {
                if (data != null) {
                    // Each picked Uri is handled on its own. An exception is caught per item,
                    // shown as a message, and the loop goes on; for example, with three picks
                    // where the second fails, the first and third are still sent.
                    List<Uri> imagePathList = Matisse.obtainResult(data);
                    for (int i = 0; i < imagePathList.size(); i++) {
                        Uri uri = imagePathList.get(i);
                        try {
                            String picAddress = Pic.getPicAddress(uri);
                            // Only the wmv, rmvb, avi and mp4 suffixes are treated as video; every
                            // other path is sent as an image.
                            if (FileUtil.checkSuffix(picAddress, new String[]{"wmv", "rmvb", "avi", "mp4"})) {
                                //视频
                                MediaMetadataRetriever mmr = new MediaMetadataRetriever();//实例化MediaMetadataRetriever对象
                                String saveBitmap;
                                // A frame from the video is saved as a bitmap file to act as the
                                // cover. release() sits in finally, so the retriever is freed even
                                // when setDataSource or the frame grab throws.
                                try {
                                    mmr.setDataSource(picAddress);//本地视频文件路径
                                    Bitmap bitmap = mmr.getFrameAtTime();//获取第一帧图像的bitmap对象
                                    saveBitmap = FileUtils.saveBitmap(bitmap);
                                } finally {
                                    mmr.release();
                                }

                                Log.d(TAG, "sendVideo()" + saveBitmap + ", " + picAddress);

                                sendVideo(getType(), mAccount, picAddress, saveBitmap, 100);
                            } else {
                                //图片
                                sendImage(Pic.getPicAddress(uri));

                            }
                        } catch (Exception e) {
                            showMsg(e.getMessage());
                        }
                    }

                }
            } else if (requestCode == REQUEST_CODE_MAP) {
                // 地图
                double latitude = data.getDoubleExtra("latitude", 0);
                // Missing extras default to 0. The city string decides success: without it nothing
                // is sent and an error message is shown.
                double longitude = data.getDoubleExtra("longitude", 0);
                String locationAddress = data.getStringExtra("city");
                if (locationAddress == null) {
                    showMsg(R.string.unable_to_get_loaction);
                } else {
                    LogggerUtil.i("ASD", latitude + "\t" + longitude);
                    // The doubles are narrowed to float to match the presenter's signature, so
                    // some precision is dropped.
                    mPresenter.sendLocation(getType(), mAccount, (float) latitude, (float) longitude, locationAddress);
                    scrollBottom();
                }
            } else if (requestCode == REQUEST_CODE_FILE) {
                // The chosen files are read back from FileDao. Nothing is sent when the query
                // returns null or an empty list.
                List<FileInfo> fileInfos = FileDao.queryAll();
                if (fileInfos != null && fileInfos.size() > 0) {
                    mPresenter.sendFiles(getType(), mAccount, fileInfos);
                    scrollBottom();
                }

            }
        }
    }

    private void sendImage(String path) {
        mPresenter.sendImage(getType(), mAccount, path, false);
        scrollBottom();
    }

    private void sendVideo(int type, String account, String videoPath,
                           String coverPath, int duration) {
        mPresenter.sendVideo(type, account, videoPath,
                coverPath, duration);
        scrollBottom();
    }

    /**
     * Factory ids 1, 3 and 2 are cast to the content, phiz and function fragments and added in
     * that order, which fixes the pager pages at 0, 1 and 2. The send button relies on page 2
     * being the function panel. mIsGroup comes from getBundleData and stays false if that has not
     * run.
     */
    private void replaceFragment() {
        FragmentFactory fragmentFactory = FragmentFactory.getSingleFactoryInstance();
        EmojiContentFragment emojiContentFragment = (EmojiContentFragment) fragmentFactory.getFragment(1, mIsGroup);
        EmojiPhizFragment emojiPhizFragment = (EmojiPhizFragment) fragmentFactory.getFragment(3, mIsGroup);
        EmojiFunctionFragment emojiFunctionFragment = (EmojiFunctionFragment) fragmentFactory.getFragment(2, mIsGroup);
        mFragments.add(emojiContentFragment);
        mFragments.add(emojiPhizFragment);
        mFragments.add(emojiFunctionFragment);
        EmojiFragmentPagerAdapter emojiFragmentPagerAdapter = new EmojiFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        this.mVpEmotionviewLayout.setAdapter(emojiFragmentPagerAdapter);
    }

    /**
     * Lets the host ask whether back should only close the emotion panel. It needs initViews to
     * have built mEmotionKeyboard first.
     */
    public boolean isInterceptBackPress() {
        return mEmotionKeyboard.interceptBackPress();
    }

    @Override
    protected void initEvents() {
        mEtConsContent.setOnKeyListener((v, keyCode, event) -> {
            // Enter sends only when the user setting for enter-to-send is on. Checking ACTION_DOWN
            // means one press sends once instead of again on key-up.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN &&
                    XsyInitData.getInstance().getSettingsProvider().isEnter4SendMsg()) {
                if (checkSend()) {
                    boolean hidden = false;
                    if (mFriends == null || mFriends.hidden != 1) {

                    } else {
                        hidden = true;
                    }
                    mPresenter.sendText(getType(), mAccount, mEtConsContent.getText().toString(), hidden);
                    scrollBottom();
                }
                // Returning true consumes Enter so no newline is inserted. Other keys, and Enter
                // with the setting off, return false and are handled normally.
                return true;
            }
            return false;
        });
        mEmotionKeyboard.setEButtonOnClick((view, isClick) -> {

            // Opening the emotion panel returns to text mode and moves selection back to tab 0
            // unless tab 0 is already current. isTalk then shows the text field again.
            if (isClick) {
                mKeyboardState = NORMAL;
                int last = mCurrentTab;
                if (mCurrentTab != 0) {
                    if (last >= 0) {
                        mEmojiTabModels.get(last).isSelected = false;
                    }
                    mCurrentTab = 0;
                    mEmojiTabModels.get(mCurrentTab).isSelected = true;
                    mTabAdapter.notifyItemChanged(last);
                    mTabAdapter.notifyItemChanged(mCurrentTab);
                    mVpEmotionviewLayout.setCurrentItem(0, false);
                }
                isTalk();
            }
        });
        // With empty input (mMore 0) the button opens the function tab 2, clears every other tab
        // and redraws only rows whose flag changed; it returns false. With text it returns true.
        // It sends the text whichever tab is current; tab 1 stays current.
        mEmotionKeyboard.setESendOnClick(view -> {
            mKeyboardState = NORMAL;
            if (mMore == 0) {
                // When the function tab is already open, the method returns without changing
                // anything.
                if (2 == mCurrentTab) {
                    return false;

                } else {
                    // Loops over the adapter's item count, which equals the size of
                    // mEmojiTabModels because both come from the same list.
                    for (int i = 0; i < mRecyclerviewHorizontal.getAdapter().getItemCount(); i++) {
                        if (2 != i) {
                            boolean last1 = mEmojiTabModels.get(i).isSelected;
                            mEmojiTabModels.get(i).isSelected = false;
                            if (last1) {
                                mTabAdapter.notifyItemChanged(i);
                            }

                        }
                    }
                    mCurrentTab = 2;
                    mEmojiTabModels.get(mCurrentTab).isSelected = true;
                    mTabAdapter.notifyItemChanged(mCurrentTab);
                    mVpEmotionviewLayout.setCurrentItem(2, false);
                    return false;
                }

            } else {
                // Only mCurrentTab is updated here; no row flag or pager page changes. Typing
                // already moved the selection to tab 0 in onTextChanged, so this keeps tab 1 if
                // the user chose it afterwards and otherwise sets 0.
                if (1 == mCurrentTab) {
                    mCurrentTab = 1;

                } else {
                    mCurrentTab = 0;
                }
                if (checkSend()) {


                    boolean hidden = false;
                    if (mFriends == null || mFriends.hidden != 1) {

                    } else {
                        hidden = true;
                    }

                    // The scroll is posted with a delay, so calling it before sendText still runs
                    // after the send.
                    scrollBottom();
                    mPresenter.sendText(getType(), mAccount, mEtConsContent.getText().toString(), hidden);
                }
                return true;
            }

        });
        mEtConsContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Drawable drawable;


                // Runs on every edit, including setText from clearEditText. An empty field shrinks
                // the button to 28x28 dp with the add icon and no label.
                if (charSequence == null || charSequence.length() == 0) {
                    mMore = 0;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvMoreSend.getLayoutParams();
                    layoutParams.width = DisplayUtils.dp2px(mActivity, 28);
                    layoutParams.height = DisplayUtils.dp2px(mActivity, 28);
                    LogggerUtil.i(TAG, layoutParams.topMargin + "" + "============" + layoutParams.bottomMargin);

                    int dip = DisplayUtils.dp2px(mActivity, 5);
                    // The top margin is set to 0 and the bottom to 5 dp, and the left and right
                    // margins are kept. Both states use the same margins, so the button only
                    // changes width.
                    layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, dip);
                    mIvMoreSend.setLayoutParams(layoutParams);
                    LogggerUtil.i(TAG, layoutParams.topMargin + "" + "============" + layoutParams.bottomMargin);

                    mIvMoreSend.setText("");
                    drawable = ContextCompat.getDrawable(mActivity, R.drawable.common_chat_add);

                } else {
                    // With text the button widens to 42x28 dp so the send label fits. For example,
                    // on the first typed character mMore goes from 0 to 1, and if tab 2 was open
                    // its flag clears, tab 0 is selected and the pager shows page 0.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvMoreSend.getLayoutParams();
                    layoutParams.width = DisplayUtils.dp2px(mActivity, 42);
                    layoutParams.height = DisplayUtils.dp2px(mActivity, 28);
                    int dip = DisplayUtils.dp2px(mActivity, 5);
                    layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, dip);

                    mIvMoreSend.setLayoutParams(layoutParams);
                    mMore = 1;
                    int last = mCurrentTab;
                    if (last != 0) {
                        mEmojiTabModels.get(last).isSelected = false;
                        mCurrentTab = 0;
                        mEmojiTabModels.get(mCurrentTab).isSelected = true;
                        mTabAdapter.notifyItemChanged(last);
                        mTabAdapter.notifyItemChanged(mCurrentTab);
                        mVpEmotionviewLayout.setCurrentItem(0, false);
                    }

                    mIvMoreSend.setText(getString(R.string.sends));
                    drawable = ContextCompat.getDrawable(mActivity, R.drawable.lin_blue_bg_send);
                }


                mIvMoreSend.setBackgroundDrawable(drawable);
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Voice input needs audio and write-storage permission before record() switches modes.
        mIvTalkKeyboard.setOnClickListener(v -> mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                record();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                showDeny();
            }
        }));
        // Called when the talk button finishes a recording. The cast to int truncates any
        // fractional part of the length before it is sent with the file path.
        mBtTalk.setAudioFinishedListener((second, filePath) -> {
            //录音完成后回调
            int time = (int) second;
            if (checkSend()) {
                mPresenter.sendVoice(getType(), mAccount, filePath, time);
                scrollBottom();
            }
        });
    }

    /**
     * A stored keyboard height of 0 means no height is known yet. In that case it only calls
     * hideEmotionLayout(true) and returns without switching modes.
     */
    final void record() {
        LogggerUtil.d("shop", "555555");

        int height = PreferenceManager.keyBoardHeight(mActivity.getApplicationContext());
        if (height == 0) {
            mEmotionKeyboard.hideEmotionLayout(true);
            return;

        }
        // Closes the emotion panel and the soft keyboard before switching. In NORMAL it shows the
        // keyboard icon and the talk button; in CLICK it shows the voice icon and the text field.
        mEmotionKeyboard.hideEmotionLayout(false);
        mEmotionKeyboard.hideSoftInput();
        Drawable drawable;
        if (mKeyboardState == NORMAL) {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.common_chat_keyboard);
            mIvTalkKeyboard.setImageDrawable(drawable);
            mKeyboardState = CLICK;
            isTalk();
        } else {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.common_chat_voice);
            mIvTalkKeyboard.setImageDrawable(drawable);
            mKeyboardState = NORMAL;
            isTalk();

        }
    }

    private void isTalk() {
        if (mKeyboardState == NORMAL) {
            mBtTalk.setVisibility(View.GONE);
            mEtConsContent.setVisibility(View.VISIBLE);
        } else {
            mBtTalk.setVisibility(View.VISIBLE);
            mEtConsContent.setVisibility(View.GONE);
        }
    }


    @Override
    public void clearEditText() {
        mMore = 0;
        mEtConsContent.setText("");
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.common_chat_add);
        mIvMoreSend.setText("");
        mIvMoreSend.setBackgroundDrawable(drawable);
    }

    @Override
    public void setPresenter(SendContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MediaManager.release();
    }

    private boolean checkSend() {
        return true;
    }

}
