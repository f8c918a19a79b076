/*
 * Shows one row per bound-account type, such as mobile, weixin, qq or email, with its title, bind
 * target or a placeholder, a logo and an action button. The button label depends on both the type
 * and the status. A click sends the type and an action code to the BindOperator given in the
 * constructor, which carries out the actual bind, unbind or change.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvozo.app.R;
import com.welvozo.app.my.BindAccount;
import com.welvozo.app.pojo.BindStatus;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class BindAccountAdapter extends BaseAdapter {
    /**
     * Compared with BindStatus.type using equals to choose the logo, the label and the action
     * code.
     */
    public static final String TYPE_BIND_MOBILE = "mobile";// 绑定手机
    public static final String TYPE_BIND_WEIXIN = "weixin";
    public static final String TYPE_BIND_QQ = "qq";
    public static final String TYPE_BIND_EMAIL = "email";// 绑定邮箱

    private Context mContext;
    private List<BindStatus> mList;
    /**
     * Receives every button action; the adapter itself makes no requests.
     */
    private BindAccount.BindOperator mBindOperator;

    public BindAccountAdapter(Context context, List<BindStatus> list, BindAccount.BindOperator operator) {
        this.mList = list;
        this.mContext = context;
        this.mBindOperator = operator;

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = (View) LayoutInflater.from(mContext).inflate(
                    R.layout.bind_account_item, parent, false);
            holder.logo = convertView.findViewById(R.id.logo);
            holder.title = convertView.findViewById(R.id.title);
            holder.bindStatus = convertView.findViewById(R.id.bind_status);
            holder.bindBtn = convertView.findViewById(R.id.bind);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // type is dereferenced with equals below, so each entry needs a non-null type.
        final String type = mList.get(position).type;
        //是否已经邦定
        final int status = mList.get(position).status;
        //标题
        final String name = mList.get(position).name;
        //已绑定时显示绑定目标

        String mobile = mList.get(position).target;

        holder.title.setText(name);
        // Status 1 counts as bound and shows the target; any other value shows the not-bound text
        // and the bind label.
        if (status == 1) {
            holder.bindStatus.setText(mobile);
            // A bound email shows the register_bind label, and every other bound type shows the
            // unbind label until the mobile branch below overrides it.
            if (type.equals(BindAccountAdapter.TYPE_BIND_EMAIL)) {
                holder.bindBtn.setText(mContext.getString(R.string.register_bind_btn_text));
            } else {
                holder.bindBtn.setText(mContext.getString(R.string.un_bind_btn_text));
            }
        } else {
            holder.bindStatus.setText(mContext.getString(R.string.bind_null_text));
            holder.bindBtn.setText(mContext.getString(R.string.bind_btn_text));
        }

        // For mobile, the label set above is replaced: change_mobile when bound, bind otherwise.
        if (type.equals(BindAccountAdapter.TYPE_BIND_MOBILE)) {
            GlideUtil.showImg(mContext, R.mipmap.dianhua, holder.logo);
            if (status == 1) {
                holder.bindBtn.setText(mContext.getString(R.string.change_mobile_btn_text));
            } else {
                holder.bindBtn.setText(mContext.getString(R.string.bind_btn_text));
            }
        }
        if (type.equals(BindAccountAdapter.TYPE_BIND_WEIXIN)) {
            GlideUtil.showImg(mContext, R.mipmap.weixin, holder.logo);
        }
        if (type.equals(BindAccountAdapter.TYPE_BIND_QQ)) {
            GlideUtil.showImg(mContext, R.drawable.invite_qq, holder.logo);
        }
        if (type.equals(BindAccountAdapter.TYPE_BIND_EMAIL)) {
            GlideUtil.showImg(mContext, R.mipmap.invite_email, holder.logo);
        }



        // type and status are final locals captured at bind time, and the listener is replaced on
        // every bind, so a click always uses the values of the row as it is shown.
        holder.bindBtn.setOnClickListener(v -> {
            // For example, a bound mobile sends (mobile, 3), a bound weixin sends (weixin, 1), and
            // an unbound qq with status 0 sends (qq, 0).
            if (status == 1 && (type.equals(TYPE_BIND_MOBILE) || type.equals(TYPE_BIND_EMAIL))) {
                //变更邦定（短信、邮箱）
                mBindOperator.doBindOrUnBind(type, 3);
            } else {
                mBindOperator.doBindOrUnBind(type, status);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView logo;
        private TextView title;
        private TextView bindStatus;
        private Button bindBtn;
    }

    private void showResult(String result) {
        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
    }
}
