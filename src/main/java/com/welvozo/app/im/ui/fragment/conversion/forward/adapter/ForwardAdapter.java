/*
 * Shows the forwardable conversations as rows of name and avatar, caching each resolved name and
 * avatar in a map keyed by conversation id. On a cache miss the row shows the raw id and asks the
 * presenter to resolve it, passing the same map so the presenter's callback fills the cache for
 * later binds. The name label's tag records which conversation a row was last bound to.
 */
package com.welvozo.app.im.ui.fragment.conversion.forward.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.pojo.NameIco;
import com.welvozo.app.im.ui.fragment.conversion.forward.ForwardContract;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.XsyImConversation;

import java.util.List;

public class ForwardAdapter extends BaseAdapter {
    private static final String TAG = "ForwardAdapter";
    private LayoutInflater mInflater;
    private Context mContext;
    List<XsyImConversation> mEMConversations;
    private ForwardContract.Presenter mPresenter;
    /**
     * Filled by the presenter's callbacks and returned as is by getNameIcoArrayMap.
     */
    ArrayMap<String, NameIco> mNameIcoArrayMap;

    public ArrayMap<String, NameIco> getNameIcoArrayMap() {
        return mNameIcoArrayMap;
    }

    public ForwardAdapter(Context context, List<XsyImConversation> conversations, ForwardContract.Presenter presenter) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mEMConversations = conversations;
        mPresenter = presenter;
        mNameIcoArrayMap = new ArrayMap<>();
        // The list must be non-null here because the log reads its size, even though getCount
        // tolerates null.
        LogUtil.i("ForwardAdapter","--------" + mEMConversations.size());
    }

    @Override
    public int getCount() {
        return null != mEMConversations ? mEMConversations.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mEMConversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.forward_list_item, null);
            holder.mIco = (RoundImageView) view.findViewById(R.id.riv_forward_list_item_ico);
            holder.mName = (TextView) view.findViewById(R.id.tv_forward_list_item_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        XsyImConversation conversation = (XsyImConversation) getItem(position);

        // A row whose tag already equals this id is left untouched, so rebinding it does not fire
        // another lookup while one is pending or after it has finished.
        if (!conversation.singleConversationId().equals(holder.mName.getTag())) {
            // The id is the placeholder text until a name arrives.
            holder.mName.setText(conversation.singleConversationId());
            if (mNameIcoArrayMap.containsKey(conversation.singleConversationId())) {
                NameIco nameIco = mNameIcoArrayMap.get(conversation.singleConversationId());
                // The tag is set before any lookup, so the presenter's stale-row check passes for
                // this row and fails once the row is rebound.
                holder.mName.setTag(conversation.singleConversationId());
                // A cached empty name leaves the id on screen.
                if (!TextUtils.isEmpty(nameIco.name)) {
                    holder.mName.setText(nameIco.name);
                }
                ShowImageUtils.loadAvatar(mContext, nameIco.ico, holder.mIco);
            } else {
                holder.mName.setTag(conversation.singleConversationId());
                mPresenter.setNameIco(holder.mName, holder.mIco, conversation, mNameIcoArrayMap);
            }
        }

        return view;
    }

    public static class ViewHolder {
        public RoundImageView mIco;
        public TextView mName;
    }
}
