/*
 * Binds a list of LocalContact entries into RecyclerView rows for a phone-contact screen.
 * onBindViewHolder fills in the name, nickname and avatar. It shows or hides the letter header by
 * comparing firstPinyin with the previous entry, then styles the action button by isRegister and
 * isFocus, and finally calls isLocal to swap the name views for unregistered contacts. Row taps go
 * to OnItemClickListener, and taps on the add button of a registered, not-yet-followed contact go
 * to IFocus; both listeners are optional and are checked for null at tap time. The list reference
 * is stored as given, not copied.
 */
package com.welvozo.app.im.ui.fragment.contact.item.localcontact.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.im.model.entity.LocalContact;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;

/**
 * 本地通讯录
 */
public class LocalContactAdapter extends RecyclerView.Adapter<LocalContactAdapter.ContactViewHolder> {
    private static final String TAG = "ContactAdapter";
    private ArrayList<LocalContact> list;
    /**
     * Position of the most recently bound row, updated on every bind, so it follows scrolling
     * rather than any user selection.
     */
    int mPosition = 0;
    private Context mContext;
    /**
     * Tag values set on itemView for rows after the first: 1 when the row starts a new letter
     * group, 2 when it shares the letter of the row above; row 0 gets no tag.
     */
    public static final int DISMISS_HEADER_VIEW = 2;
    public static final int SHOW_HEADER_VIEW = 1;
    private IFocus mIFocus;

    /**
     * Separator in the content description written on each row, so a registered contact under A
     * reads "A=1".
     */
    public static final String splitStr = "=";

    public LocalContactAdapter(ArrayList<LocalContact> mList, Context context) {
        mContext = context;
        list = mList;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_lcoal_contact_item, parent, false));
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, final int position) {
        // Mirrors getItemCount: nothing is bound from a null or empty list.
        if (list != null && list.size() > 0) {
            mPosition = position;
            final LocalContact contact = list.get(position);
            holder.tvHeader.setText(contact.firstPinyin);
            holder.tvName.setText(contact.name);
            holder.mOfflineName.setText(contact.nickName);
            if (!TextUtils.isEmpty(contact.avater)) {
                GlideUtil.showImg(mContext, contact.avater, holder.mIvHeader);
            } else {
                GlideUtil.showImg(mContext, R.drawable.ic_head, holder.mIvHeader);
            }
            // The listener is read at tap time and the position is taken from the holder then, so
            // a row that has moved since binding reports its current position.
            holder.mLayout.setOnClickListener((view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getLayoutPosition(), contact);
                }
            }));


            // Row 0 shows its letter unless the contact is registered, and setTopHeader also hides
            // it when the trimmed firstPinyin does not start with A–Z or '#'. Later rows show the
            // letter only when it differs from the previous row's, e.g. "B" after "A" shows, "A"
            // after "A" hides.
            if (position == 0) {
                holder.tvHeader.setText(contact.firstPinyin);
                holder.tvHeader.setVisibility(View.VISIBLE);
                if (1 == contact.isRegister) {
                    holder.tvHeader.setVisibility(View.GONE);
                } else {
                    holder.tvHeader.setVisibility(View.VISIBLE);
                }
                setTopHeader(holder, contact);
            } else {
                if (!(TextUtils.equals(contact.firstPinyin, list.get(position - 1).firstPinyin))) {
                    holder.tvHeader.setVisibility(View.VISIBLE);
                    holder.tvHeader.setText(contact.firstPinyin);
                    holder.itemView.setTag(SHOW_HEADER_VIEW);
                } else {
                    holder.tvHeader.setVisibility(View.GONE);
                    holder.itemView.setTag(DISMISS_HEADER_VIEW);
                }
            }

            // A registered contact who is already followed gets muted "already added" text with no
            // click handler; one not yet followed gets a filled button that forwards the tap to
            // IFocus. Unregistered contacts fall to the else branch and get non-clickable
            // invitation text.
            if (1 == contact.isRegister) {

                if (contact.isFocus == 1) {
                    holder.mFocus.setClickable(true);
                    holder.mFocus.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_two_color));
                    holder.mFocus.setBackgroundResource(R.color.transparent);
                    holder.mFocus.setText(R.string.add_friends_already);
                    holder.mFocus.setOnClickListener(null);
                } else {
                    holder.mFocus.setClickable(true);
                    holder.mFocus.setText(R.string.add_friends2);
                    holder.mFocus.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    holder.mFocus.setBackgroundResource(R.drawable.retrieve_bt_bg_selector);
                    holder.mFocus.setOnClickListener(view -> {
                        if (mIFocus != null) {
                            mIFocus.onClick(view, contact);
                        }
                    });
                }

                LogUtil.i(TAG, contact.toString());
            } else {
                holder.mFocus.setClickable(false);
                holder.mFocus.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_two_color));
                holder.mFocus.setBackgroundResource(R.color.transparent);
                holder.mFocus.setText(R.string.invitation_sms);
                LogUtil.i(TAG, contact.toString());
            }
            // Runs after tvName was filled above, because the local branch copies tvName's text
            // into mDesc.
            isLocal(holder, contact.isRegister == 0);
            holder.itemView.setContentDescription(contact.firstPinyin + splitStr + contact.isRegister);
        }
    }

    /**
     * When local is true (unregistered), shows only mDesc holding the name and hides the name and
     * nickname views; otherwise shows the name, avatar and nickname and hides mDesc.
     */
    public void isLocal(ContactViewHolder holder, boolean local) {
        if (local) {
            holder.tvName.setVisibility(View.GONE);
            holder.mDesc.setVisibility(View.VISIBLE);
            holder.mOfflineName.setVisibility(View.GONE);
            holder.mDesc.setText(holder.tvName.getText());
        } else {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.mIvHeader.setVisibility(View.VISIBLE);
            holder.mDesc.setVisibility(View.GONE);
            holder.mOfflineName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the first character after trimming, so firstPinyin must hold at least one non-space
     * character or charAt throws. Lowercase letters and digits fall outside A–Z and hide the
     * header.
     */
    private void setTopHeader(ContactViewHolder holder, LocalContact currentLocalContact) {
        char head = currentLocalContact.firstPinyin.trim().charAt(0);
        if ((head >= 'A' && head <= 'Z') || head == '#') {
            holder.tvHeader.setVisibility(View.VISIBLE);
            LogUtil.i(TAG, "============VISIBLE============");
            if (1 == currentLocalContact.isRegister) {
                holder.tvHeader.setVisibility(View.GONE);
            }
        } else {
            holder.tvHeader.setVisibility(View.GONE);
            LogUtil.i(TAG, "============GONE============");
        }
    }

    @Override
    public int getItemCount() {
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    /**
     * Looks up the row's child views once per inflated row, so binds reuse them instead of
     * searching again.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHeader;
        public TextView tvName;
        public TextView mFocus;
        public RelativeLayout mLayout;
        public TextView mDesc;
        public ImageView mIvHeader;
        public TextView mOfflineName;

        public ContactViewHolder(View itemView) {
            super(itemView);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.local_contact_parent);
            mIvHeader = (ImageView) itemView.findViewById(R.id.iv_list_lcoal_contact_header);
            tvHeader = (TextView) itemView.findViewById(R.id.list_lcoal_contact_header);
            tvName = (TextView) itemView.findViewById(R.id.tv_list_lcoal_contact_name);
            mDesc = (TextView) itemView.findViewById(R.id.tv_lcoal_contact_desc);
            mFocus = (TextView) itemView.findViewById(R.id.lcoal_contact_focus);
            mOfflineName = (TextView) itemView.findViewById(R.id.local_contact_offline_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, LocalContact contact);
    }

    /**
     * Called with the tapped button view and its contact, only from the add button of a registered
     * contact not yet followed.
     */
    public interface IFocus {
        void onClick(View view, LocalContact contact);
    }

    public void setIFocus(IFocus IFocus) {
        mIFocus = IFocus;
    }

}
