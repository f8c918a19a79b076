/*
 * Shows recharge methods (RechargeWay.PayWal) as rows with a name, a memo and a logo. A non-empty
 * logo URL is loaded through GlideUtil. When the logo is empty, a bundled mipmap is picked from
 * the prefix of the type string. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.pojo.RechargeWay;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class ZhiFuAdapter extends BaseAdapter {
    private List<RechargeWay.PayWal> list;
    private Context context;

    public ZhiFuAdapter(Context context, List<RechargeWay.PayWal> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder hold = null;
        if (view == null) {
            hold = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.zhifu_item, viewGroup, false);
            hold.name = view.findViewById(R.id.name);
            hold.memo = view.findViewById(R.id.memo);
            hold.logo = view.findViewById(R.id.logo);
            view.setTag(hold);
        } else {
            hold = (ViewHolder) view.getTag();
        }
        RechargeWay.PayWal payWal = list.get(i);
        String logo = payWal.logo;
        hold.name.setText(payWal.name);
        hold.memo.setText(payWal.memo);
        if (!TextUtils.isEmpty(logo)) {
            GlideUtil.showImg(context, logo, hold.logo);
        } else {
            String type = payWal.type;
            // The drawable is cleared first so that a recycled row whose type matches none of the
            // three prefixes does not keep the previous row's logo.
            hold.logo.setImageDrawable(null);
            // type must be non-null on this path. The three prefixes begin with different letters,
            // so at most one branch can match. For example, "ZhiFuBaoApp" starts with "ZhiFuBao"
            // and loads the alipay mipmap.
            if (type.startsWith("WeiXin")){
                GlideUtil.showImg(context, R.mipmap.weixin, hold.logo);
            }
            if (type.startsWith("ZhiFuBao")){
                GlideUtil.showImg(context, R.mipmap.alipay, hold.logo);
            }
            if (type.startsWith("UnionPay")){
                GlideUtil.showImg(context, R.mipmap.unionpay, hold.logo);
            }
        }

        return view;
    }

    private class ViewHolder {
        private ImageView logo;
        private TextView name;
        private TextView memo;
    }
}
