/*
 * Feeds a ListView from a list of friend requests, showing avatar, nickname, a fixed subtitle and
 * one action button per row. Entries that are already friends get a gray look button that calls
 * onLook; the others get a themed agree button that calls onAgree. The adapter reads the caller's
 * list directly, so changes to that list need notifyDataSetChanged.
 */
package com.welvozo.app.im.ui.fragment.addfriends.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.im.model.entity.AddNewFriends;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;

/**
 * 添加好友Adapter
 */

public class AddFriendsAdapter extends BaseAdapter {

    private static final String TAG = "AddFriendsAdapter";
    private Context mContext;
    private ArrayList<AddNewFriends> mList;
    private OperateBtnClickListener mClickListener;

    public void setOperateBtnClickListener(OperateBtnClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Keeps the given list by reference; it is not copied.
     */
    public AddFriendsAdapter(Context context, ArrayList<AddNewFriends> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            // Inflating with a null parent drops the root layout params from the row XML.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_new_friends_item, null);
            vh = new ViewHolder(convertView);
            // The holder is kept in the tag so that recycled rows skip the view lookups.
            convertView.setTag(vh);
        }
        else {
            vh = (ViewHolder) convertView.getTag();
        }
        AddNewFriends value = mList.get(position);
        if (value != null) {
            GlideUtil.showImg(mContext, value.getAvatar(), vh.mLogo);
            vh.mTitle.setText(value.getNickName());
            vh.mSubTitle.setText(R.string.im_add_friends_sub_title);

            if (value.isMyFriends()) {
                vh.mOperateBtn.setBackgroundResource(R.drawable.add_new_friends_gray_btn);
                vh.mOperateBtn.setText(R.string.im_add_friends_look_btn);
                vh.mOperateBtn.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_three_color));
                // The listener is set again on every bind, so it captures this row's entry and not
                // the one a recycled view last showed. Nothing happens if no listener is set.
                vh.mOperateBtn.setOnClickListener(v -> {
                    if (null != mClickListener) {
                        mClickListener.onLook(value);
                    }
                });
            }
            else {
                vh.mOperateBtn.setBackgroundResource(R.drawable.add_new_friends_theme_btn);
                vh.mOperateBtn.setText(R.string.im_add_friends_ok);
                vh.mOperateBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                vh.mOperateBtn.setOnClickListener(v -> {
                    if (null != mClickListener) {
                        mClickListener.onAgree(value);
                    }
                });
            }
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView mLogo;

        TextView mTitle;

        TextView mSubTitle;

        Button mOperateBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the clicked entry for the two button states chosen in getView.
     */
    public interface OperateBtnClickListener {

        void onAgree(AddNewFriends value);

        void onLook(AddNewFriends value);
    }
}
