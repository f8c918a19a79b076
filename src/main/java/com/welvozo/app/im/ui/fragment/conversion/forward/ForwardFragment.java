/*
 * Lists recent conversations as forward targets, or search results while the search box has text.
 * On creation the incoming parameter becomes a ForwardData in the shared ThreadLocalForward
 * singleton, tagged 4097 for an image path, 4098 for text and 4099 for a Share2Con. The parameter
 * can be a chat message, a Share2Con, a two-element type/data string list or a Share2Con JSON
 * string. Tapping a row reads the stored ForwardData and passes it to ForWardDialog with the
 * chosen target's id and name. onDestroyView clears the stored value.
 */
package com.welvozo.app.im.ui.fragment.conversion.forward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.im.model.entity.SearchEntity;
import com.welvozo.app.im.pojo.ForwardData;
import com.welvozo.app.im.pojo.NameIco;
import com.welvozo.app.im.pojo.Share2Con;
import com.welvozo.app.im.pojo.ThreadLocalForward;
import com.welvozo.app.im.ui.dialog.forward.ForWardDialog;
import com.welvozo.app.im.ui.fragment.contact.ContactFragment;
import com.welvozo.app.im.ui.fragment.conversion.forward.adapter.FSearchAdapter;
import com.welvozo.app.im.ui.fragment.conversion.forward.adapter.ForwardAdapter;
import com.welvozo.app.im.ui.fragment.new_chat.GroupChat;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyImConversation;
import com.welvozo.im.chat.XsyMessage;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 转发
 */

public class ForwardFragment extends BaseFragment<ForwardContract.Presenter> implements ForwardContract.View {

    /**
     * Tag placed at index 0 of the string list built by getTextShareIntent and getImgShareIntent;
     * getBundleData reads it back into mShareType.
     */
    private static final String SHARETYPE_TEXT = "SHARETYPE_TEXT";
    private static final String SHARETYPE_IMG = "SHARETYPE_IMG";
    ImageView mForwardBack;
    TextView mForwardMore;
    EditText mForwardSearch;
    TextView mForwardCreateNewGroup;
    TextView mForwardCreatePicGroup;
    ListView mForwardLatestList;
    /**
     * Set only when the fragment was opened from a chat message; dealText and dealImage read its
     * body and attributes.
     */
    private XsyMessage mEMMessage = null;
    private String mShareType, mShareData;
    private static final String TAG = "ForwardFragment";
    private ForwardAdapter mForwardAdapter;
    private List<XsyImConversation> mConversationList;
    private Gson mGson=new Gson();
    private Share2Con mShare2Con;
    /**
     * True while the search box holds non-blank text; decides which adapter item clicks and
     * showData use.
     */
    private boolean isSearch;

    List<SearchEntity> mSearchEntities = new ArrayList<>();

    private FSearchAdapter mFSearchAdapter;


    /**
     * Packs [SHARETYPE_TEXT, text] into an intent; the string-list branch of getBundleData reads
     * index 0 as the type and index 1 as the data.
     */
    public static Intent getTextShareIntent(Context fragment, String stringExtra) {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(SHARETYPE_TEXT);
        strings.add(stringExtra);
        Intent arrayStrIntent = ForwardFragment.getArrayStrIntent(fragment, strings, ForwardFragment.class.getName());
        return arrayStrIntent;
    }
    public static Intent getShareIntent(Context fragment, Share2Con stringExtra) {
        Intent arrayStrIntent = ForwardFragment.getParIntent(fragment, stringExtra, ForwardFragment.class.getName());
        return arrayStrIntent;
    }


    /**
     * Parses the JSON into a Share2Con first, so the fragment receives an object and takes the
     * Share2Con branch of getBundleData rather than the raw-string one.
     */
    public static Intent getShareIntentText(Context fragment, String stringExtra) {
        Gson gson=new Gson();
        Share2Con share2Con = gson.fromJson(stringExtra, Share2Con.class);
        return getShareIntent(fragment,share2Con);
    }

    /**
     * 图片分享
     */
    public static Intent getImgShareIntent(Context fragment, String pathStringExtra) {
        // Same two-element layout as getTextShareIntent, tagged SHARETYPE_IMG so the data is
        // treated as an image path.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(SHARETYPE_IMG);
        strings.add(pathStringExtra);
        Intent arrayStrIntent = ForwardFragment.getArrayStrIntent(fragment, strings, ForwardFragment.class.getName());

        return arrayStrIntent;
    }

    /**
     * A Notice event whose mType is 8 closes the whole host activity, not just this fragment.
     */
    @Override
    public void succeed(Object key) {
        super.succeed(key);
        if (key instanceof Notice){
            Notice item= (Notice) key;
            if (8==item.mType){
                mActivity.finish();
            }
        }
    }

    /**
     * Branches on mParamData in order: message, Share2Con, string list, string. The list case is
     * tested with mIsArrayString, since erasure stops instanceof from checking for
     * ArrayList<String>. A value matching no branch stores nothing.
     */
    @Override
    protected void getBundleData(boolean isSave) {
        super.getBundleData(true);
        if (mParamData instanceof XsyMessage) {//对话里面的点击转发
            mEMMessage = (XsyMessage) mParamData;
            if (mEMMessage != null && mEMMessage.getType() == XsyMessage.Type.TXT) {//文本
                dealText();
            } else if (mEMMessage != null && mEMMessage.getType() == XsyMessage.Type.IMAGE){
                dealImage();
            }
        } else if (mParamData instanceof Share2Con){//子界面传过来的对象
            mShare2Con= (Share2Con) mParamData;
            ThreadLocalForward.getInstance().setMessage(new ForwardData().setType(4099).setShare2Con(mShare2Con));
        } else if (mIsArrayString){//图片或者字符串保存List 是ArrayString
            ArrayList<String> paramData = (ArrayList<String>) mParamData;
            mShareType = paramData.get(0);
            mShareData = paramData.get(1);
            setData();
        }else if (mParamData instanceof String){//支持传一个对象的字符串
            String s = mParamData.toString();
            mShare2Con = new Gson().fromJson(s, Share2Con.class);
            ThreadLocalForward.getInstance().setMessage(new ForwardData().setType(4099).setShare2Con(mShare2Con));
        }


    }

    private void dealImage() {
        MessageBody body = mEMMessage.getBody();

        //设置本地原图
        mShareData = body.getLocalUrl();

        LogUtil.d("ContextMenu", "oo" +  mShareData);

        File file = new File(mShareData);
        if (!file.exists()) {
            try {
                // new File(URI) rejects relative or non-file URIs with IllegalArgumentException;
                // either failure leaves file as the missing plain-path File, so the thumbnail is
                // used.
                file = new File(new URI(mShareData));
            } catch (URISyntaxException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (!file.exists()) {//本地原图不存在
                LogUtil.d("ContextMenu", "oo" +  mShareData);

                mShareData = body.thumbnailLocalPath();//设置缩略图
            } else {
                mShareData = file.toString();
            }
            LogUtil.d("ContextMenu", "oo" +  mShareData);

        }
        if (mShareData==null){
            mShareData=body.getBody();
        }
        mShareType = SHARETYPE_IMG;
        ThreadLocalForward.getInstance().setMessage(new ForwardData().setType(4097).setData(mShareData));
    }

    /**
     * A message whose MSG_TYPE attribute equals MESSAGE_SHARE_TYPE carries a Share2Con as JSON in
     * MESSAGE_SHARE_DATA and is stored as 4099; any other text message forwards its plain body as
     * 4098.
     */
    private void dealText() {
        if (protocolJudge(mEMMessage,"MESSAGE_SHARE_TYPE")){
            String attribute = mEMMessage.getStringAttribute("MESSAGE_SHARE_DATA", "");
            mShare2Con = mGson.fromJson(attribute, Share2Con.class);
            ThreadLocalForward.getInstance().setMessage(new ForwardData().setType(4099).setShare2Con(mShare2Con));
        }else{
            mShareData = mEMMessage.getBody().getMessage();
            mShareType = SHARETYPE_TEXT;
            ThreadLocalForward.getInstance().setMessage(new ForwardData().setType(4098).setData(mShareData));
        }

    }

    /**
     * 数据处理
     */
    private void setData() {
        if (SHARETYPE_TEXT.equals(mShareType)){
            ThreadLocalForward.getInstance().setMessage(new ForwardData().setType(4098).setData(mShareData));
        }else if (SHARETYPE_IMG.equals(mShareType)){
            ThreadLocalForward.getInstance().setMessage(new ForwardData().setType(4097).setData(mShareData));
        }
    }

    /**
     * 解析消息扩展，判断消息类型
     */
    private boolean protocolJudge(XsyMessage message, String shareValue) {
        // A missing attribute reads as the default, so only an exact match returns true, and a
        // null shareValue returns false.
        String msg_type = message.getStringAttribute("MSG_TYPE", "");
        if (shareValue != null && shareValue.equals(msg_type))
            return true;

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forward, container, false);
        // Fills the view fields through ForwardFragment_ViewBinding and keeps its Unbinder in
        // mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-stores the forward payload on every resume, because ThreadLocalForward is a shared
        // singleton and the value read on item click must again be this fragment's own after
        // returning from another screen.
        if (mShare2Con!=null){
            ThreadLocalForward.getInstance().setMessage(new ForwardData().setType(4099).setShare2Con(mShare2Con));
        }else{
            setData();//重新设置消息
        }
    }

    @Override
    protected void initViews() {
        // The same list instances go to the presenter and to the adapters, so the adapters show
        // what is in those lists after showData notifies them.
        mConversationList = new ArrayList<>();
        //创建Presenter
        new ForwardPresenter(this,mConversationList,mSearchEntities);
        // mPresenter is not assigned in this method, so it must already be set by the time the
        // ForwardPresenter built with this view returns.
        mForwardAdapter =
                new ForwardAdapter(mActivity, mConversationList, mPresenter);
        mForwardLatestList.setAdapter(mForwardAdapter);

        mFSearchAdapter = new FSearchAdapter(mActivity,mSearchEntities);
        mPresenter.subscribe();
    }

    @Override
    protected void initEvents() {
        mForwardSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String search = mForwardSearch.getText().toString().trim();
                if (TextUtils.isEmpty(search)){
                    mForwardLatestList.setAdapter(mForwardAdapter);
                    mForwardAdapter.notifyDataSetChanged();
                    isSearch=false;
                }else{
                    // The search text is set on the adapter before the list switches to it;
                    // showData later refreshes this adapter while isSearch is true.
                    mFSearchAdapter.setSearchContent(search);
                    isSearch=true;
                    mForwardLatestList.setAdapter(mFSearchAdapter);
                    mPresenter.searchEntity(search);
                }


            }
        });

        mForwardBack.setOnClickListener(v -> mActivity.finish());
        mForwardMore.setVisibility(View.GONE);
        mForwardMore.setOnClickListener(v -> {
            Toast.makeText(mActivity, R.string.exploit, Toast.LENGTH_SHORT).show();
        });


        mForwardCreateNewGroup.setOnClickListener(v -> targetFragment(ContactFragment.class.getName()));

        mForwardCreatePicGroup.setOnClickListener(v -> startActivity(new Intent(getContext(), GroupChat.class)));

        mForwardLatestList.setOnItemClickListener((parent, view, position, id) -> {


            boolean single=false;
            String conversionId="";
            String conversionName="";
            int isGroup = 0;
            // Both branches set the target id, the name and the single flag passed to
            // ForWardDialog. In search mode single is true for any nonzero entity type; in list
            // mode it is the conversation's isGroup().
            if (isSearch)
            {
                SearchEntity searchEntity = (SearchEntity) mFSearchAdapter.getItem(position);
                isGroup=searchEntity.type;
                conversionId=searchEntity.account;
                conversionName=searchEntity.name;
                single= searchEntity.type!=0;
            }else{
                XsyImConversation imConversation = (XsyImConversation) mForwardAdapter.getItem(position);

                single=imConversation.isGroup();
                conversionId=imConversation.conversationId();

                // The name comes from the adapter's cache keyed by singleConversationId; if no
                // entry exists yet the tap is ignored.
                NameIco item=mForwardAdapter.getNameIcoArrayMap().get(imConversation.singleConversationId());
                if (item==null){
                    return;
                }
                conversionName=item.name;

            }

            ForwardData message = ThreadLocalForward.getInstance().getMessage();
            ForWardDialog.forwardData(conversionId, conversionName,single, message,getChildFragmentManager());
        });


    }

    @Override
    public void showData() {
        LogUtil.i("Error",mConversationList.toString()+"\t"+mSearchEntities.toString());
        if (isSearch){
            mFSearchAdapter.notifyDataSetChanged();
        }else{
            mForwardAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared payload so a later forward screen cannot pick up this one's data.
        ThreadLocalForward.getInstance().clear();
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }
}
