/*
 * Lists saved accounts in a dropdown-style view, with each row showing the login name, an avatar
 * and a delete icon. The data comes from the same list the presenter refills and trims. Tapping
 * delete hands the row's account to the presenter, which removes it and asks the view to redraw.
 * Rows are recycled through a holder kept in the view's tag.
 */
package com.welvozo.app.lg4e.ui.fragment.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.ui.fragment.login.LoginContract;
import com.welvozo.app.utils.LogUtil;

import java.util.List;

public class AccountAdapter extends BaseAdapter {

    private static final String TAG = "AccountAdapter";


    /**
     * Shared with the presenter, which changes it in place; a null list is treated as empty by
     * getCount.
     */
    private List<Account> mAccounts;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private LoginContract.Presenter mPresenter;

    public AccountAdapter(List<Account> accounts, Context context, LoginContract.Presenter wxLoginPresenter) {
        this.mAccounts = accounts;
        this.mContext = context;
        this.mPresenter = wxLoginPresenter;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public static class AccountViewHolder {
        public TextView mAccount;
        public ImageView mDel;
        public RoundImageView mIco;
    }

    @Override
    public int getCount() {
        return mAccounts == null ? 0 : mAccounts.size();
    }

    @Override
    public Object getItem(int position) {
        return mAccounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across deletions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AccountViewHolder holder;

        // Views are inflated and looked up only once; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            holder = new AccountViewHolder();
            convertView = mLayoutInflater.inflate( R.layout.account, null);

            holder.mAccount = (TextView) convertView.findViewById(R.id.wx_account_list_item_account);
            holder.mIco = (RoundImageView) convertView.findViewById(R.id.wx_account_list_item_ico);
            holder.mDel = (ImageView) convertView.findViewById(R.id.wx_account_list_item_account_del);
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }

        LogUtil.i(TAG, "==============");
        final Account account = (Account) this.getItem(position);

        // Re-set on every bind, so a recycled row deletes the account it currently shows, not the
        // one it was first built for.
        holder.mDel.setOnClickListener( v->{
            LogUtil.i(TAG, "==============");
            mPresenter.delAccount(account);
        });

        holder.mAccount.setText(account.loginUser);

        ShowImageUtils.loadAvatar(mContext, account.ico, holder.mIco);

        return convertView;
    }
}
