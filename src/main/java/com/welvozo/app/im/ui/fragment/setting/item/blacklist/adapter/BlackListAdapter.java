/*
 * Backs the blacklist RecyclerView. Position 0 is always a search row, and any later position p
 * shows user p − 1 of the list shared with the fragment. A user row shows its initial as a header
 * only when it starts a new letter group. needDecoration reports, per row, whether the next user
 * shares its initial. Clicks on both row types go to one OnItemClickListener, which must be set
 * before any row is clicked.
 */
package com.welvozo.app.im.ui.fragment.setting.item.blacklist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.base.base.RVNeedDec;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.model.entity.BlackUser;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;

/**
 * Description:黑名单列表adapter
 */
public class BlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RVNeedDec {
    public static final int TYPE_SEARCHHEADER = 0;  //搜索头
    public static final int SHOW_HEADER_VIEW = 1;  //拼音头
    public static final int DISMISS_HEADER_VIEW = 2;  //不显示拼音头
    /**
     * Returned for every row but 0; its value equals DISMISS_HEADER_VIEW, and both header
     * constants are also used as row tags in onBindViewHolder.
     */
    public int TYPE_NORMAL = DISMISS_HEADER_VIEW;
    private static final String TAG = "ContactAdapter";
    private Context mContext;
    private ArrayList<BlackUser> mList;
    private OnItemClickListener onItemClickListener;

    public BlackListAdapter(ArrayList<BlackUser> list, Context context) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any value other than 0 creates a ContactViewHolder, so all user rows share one layout.
        if (viewType == TYPE_SEARCHHEADER) {
            return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_search, parent, false));
        } else {
            return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_new_friends, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SEARCHHEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Compares user position − 1 with the next user. For [Ann A, Amy A, Bob B]: position 1 gives
     * true (same letter), 2 gives false (A then B), and 3 is the last row, so the check ends
     * before reading past the list.
     */
    @Override
    public boolean needDecoration(int position) {
        if (position == TYPE_SEARCHHEADER) return false;
        BlackUser currentUser = mList.get(position - 1);
        if (position >= getItemCount() - 1 || TextUtils.equals(currentUser.firstPinYin, mList.get(position).firstPinYin)) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // TYPE_SEARCHHEADER is 0, so this tests the position itself against the header's slot.
        if (position == TYPE_SEARCHHEADER) {
            SearchViewHolder viewHolder = (SearchViewHolder) holder;
            viewHolder.mTextView.setText(R.string.search_focus);
            viewHolder.mTextView.setOnClickListener((v) -> onItemClickListener.onItemClick(position, null, v));
        } else {
            final ContactViewHolder viewHolder = (ContactViewHolder) holder;
            //首字母分割线
            if (mList != null && mList.size() > 0) {
                final BlackUser mUser = mList.get(position - 1);
                viewHolder.tvHeader.setText(mUser.firstPinYin);
                viewHolder.tvName.setText(mUser.nickName);
                // The first user always starts a group; setTopHeader then shows its header only
                // for an uppercase letter or "#" after trimming.
                if ((position - 1) == 0) {
                    //索引为0的一定显示标题
                    viewHolder.tvHeader.setText(mUser.firstPinYin);
                    setTopHeader(viewHolder, mUser);
                } else {
                    //第一字母不同的显示标题
                    if (!TextUtils.equals(mUser.firstPinYin, mList.get(position - 2).firstPinYin)) {
                        viewHolder.tvHeader.setVisibility(View.VISIBLE);
                        viewHolder.tvHeader.setText(mUser.firstPinYin);
                        viewHolder.itemView.setTag(SHOW_HEADER_VIEW);
                    } else {
                        //不显示
                        viewHolder.tvHeader.setVisibility(View.GONE);
                        viewHolder.itemView.setTag(DISMISS_HEADER_VIEW);
                    }
                }

                //点击详情
                viewHolder.mParent.setOnClickListener((View v) -> onItemClickListener.onItemClick(position, mUser, null));
                ShowImageUtils.loadAvatar(mContext, mUser.avatar, viewHolder.mIvHeader);
                viewHolder.itemView.setContentDescription(mUser.firstPinYin);
            }
        }
    }

    private void setTopHeader(ContactViewHolder viewHolder, BlackUser friends) {
        char header = friends.firstPinYin.trim().charAt(0);
        if ((header >= 'A' && header <= 'Z') || header == '#') {
            viewHolder.tvHeader.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list still gives 1, so the search row always shows.
        if (mList != null && mList.size() > 0)
            return mList.size() + 1;
        else
            return 1;
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.search);
        }
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView mIvHeader;
        public TextView tvName;
        public TextView tvHeader;
        public RelativeLayout mParent;

        public ContactViewHolder(View itemView) {
            super(itemView);
            mIvHeader = (RoundImageView) itemView.findViewById(R.id.friends_new_list_item_ico);
            tvHeader = (TextView) itemView.findViewById(R.id.friends_new_header);
            tvName = (TextView) itemView.findViewById(R.id.friends_new_list_item_name);
            mParent = (RelativeLayout) itemView.findViewById(R.id.friends_new_parent);
        }
    }

    public interface OnItemClickListener {
        /**
         * position is the adapter position, so the user sits at position − 1 in the list.
         */
        void onItemClick(int position, BlackUser mUser, View view);
    }
}
