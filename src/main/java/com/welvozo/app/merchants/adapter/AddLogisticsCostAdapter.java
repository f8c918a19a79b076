/*
 * Binds AddLogisticsCostBean entries to editable freight-cost rows and keeps every edit in those
 * beans. Each inflated row gets four EditWatcher instances once, and getView then points the
 * holder at the current bean before filling any text, so the watchers write to the bean the row
 * now shows. A bean's type picks the layout: "2" shows weight fields with first and last prices,
 * and any other value shows full and true price with the weight sections hidden. Rows after the
 * first can be deleted, and the area text hands the row position to a NoticeListener.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvozo.app.merchants.LogisticsCompany;
import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.AddLogisticsCostBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.my.view.MyAlertDialog;

import java.util.List;

public class AddLogisticsCostAdapter extends BaseAdapter {

    private List<AddLogisticsCostBean> list;
    private Context context;
    /**
     * A new client is created on each confirmed delete, and the field is used only inside that
     * flow.
     */
    private OkHttps httpclient;
    /**
     * Must be set before an area is tapped, because the click handler calls it directly.
     */
    private NoticeListener noticeListener;
    public void setNoticeListener(NoticeListener noticeListener){
        this.noticeListener=noticeListener;
    }

    public AddLogisticsCostAdapter(Context context, List<AddLogisticsCostBean> list) {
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
        // Positions serve as ids, so an id changes when earlier rows are deleted.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.addlogisticscost_item, viewGroup, false);
            viewHolder.checkTextView = view.findViewById(R.id.checkTextView);
            viewHolder.checkTextViews = view.findViewById(R.id.checkTextViews);
            viewHolder.redcheckTextView = view.findViewById(R.id.redcheckTextView);
            viewHolder.wuliuTextView = view.findViewById(R.id.wuliuTextView);
            viewHolder.diquTextView = view.findViewById(R.id.diquTextView);
            viewHolder.firstEditText = view.findViewById(R.id.firstEditText);
            viewHolder.lastEditText = view.findViewById(R.id.lastEditText);
            viewHolder.deleteTextView = view.findViewById(R.id.deleteTextView);
            viewHolder.shouzhongEditText = view.findViewById(R.id.shouzhongEditText);
            viewHolder.cizhongEditText = view.findViewById(R.id.cizhongEditText);
            viewHolder.shouzhongLinearLayout = view.findViewById(R.id.shouzhongLinearLayout);
            viewHolder.cizhongLinearLayout = view.findViewById(R.id.cizhongLinearLayout);
            // Each watcher is given the field's view id, so one class can route the text to the
            // matching bean setter.
            viewHolder.firstEditText.addTextChangedListener(new EditWatcher(viewHolder, R.id.firstEditText));
            viewHolder.lastEditText.addTextChangedListener(new EditWatcher(viewHolder, R.id.lastEditText));
            viewHolder.shouzhongEditText.addTextChangedListener(new EditWatcher(viewHolder, R.id.shouzhongEditText));
            viewHolder.cizhongEditText.addTextChangedListener(new EditWatcher(viewHolder, R.id.cizhongEditText));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final AddLogisticsCostBean bean=list.get(position);
        // Set before the texts below, so their watchers write into this row's own bean.
        viewHolder.bean = bean;
        // The first row never gets a delete action, so the list keeps at least one entry through
        // this UI.
        if (position == 0) {
            viewHolder.deleteTextView.setVisibility(View.GONE);
        } else {
            viewHolder.deleteTextView.setVisibility(View.VISIBLE);
            viewHolder.deleteTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Beans flagged isEdit are deleted through a confirm dialog and a server
                    // request with their id. Other beans are removed from the list at once.
                    if (bean.isEdit()){
                        final MyAlertDialog dialog = new MyAlertDialog(context, context.getString(R.string.sure_delete));
                        dialog.show();
                        dialog.setonclick(new MyAlertDialog.Onclick() {
                            @Override
                            public void Yes() {
                                dialog.dismiss();
                                //删除数据
                                httpclient = new OkHttps(context);
                                httpclient.addResponseListener(new BusinessResponse() {
                                    @Override
                                    public void OnMessageResponse(int taskid, String response) {
                                        if (response != null) {
                                            Toast.makeText(context, context.getResources().getString(R.string.operating_successful), Toast.LENGTH_SHORT).show();
                                            // This removes the entry bound to this row, then
                                            // rebinds the rows that shift up.
                                            list.remove(bean);
                                            AddLogisticsCostAdapter.this.notifyDataSetChanged();
                                        }
                                    }
                                });
                                // The id is sent as the single freightExtId parameter, built from
                                // these parallel name and value arrays.
                                String[] cansStrings = {"freightExtId"};
                                String[] values = {bean.getId()};
                                httpclient.httppost(Common.DELETEMOBAN, httpclient.getCanshuPaixu(cansStrings, values), true, 1);
                            }

                            @Override
                            public void No() {
                                dialog.dismiss();
                            }
                        });
                    }else {
                        // A local entry is removed by the position captured at bind time, then
                        // every row rebinds.
                        list.remove(position);
                        AddLogisticsCostAdapter.this.notifyDataSetChanged();
                    }

                }
            });
        }

        //模板类别
        if ("2".equals(bean.getType())) {
            // Type "2" is a weight template: the two shared fields show first and last, and both
            // weight boxes are visible. Each setText fires its watcher, which writes the same
            // value back to holder.bean, already set to this bean.
            viewHolder.checkTextView.setText(context.getResources().getString(R.string.app_shouzhong));
            viewHolder.checkTextViews.setText(context.getResources().getString(R.string.app_cizhong));
            viewHolder.redcheckTextView.setVisibility(View.GONE);
            viewHolder.firstEditText.setText(bean.getFirst());
            viewHolder.lastEditText.setText(bean.getLast());
            viewHolder.shouzhongLinearLayout.setVisibility(View.VISIBLE);
            viewHolder.cizhongLinearLayout.setVisibility(View.VISIBLE);
            viewHolder.shouzhongEditText.setText(bean.getFirst_weight());
            viewHolder.cizhongEditText.setText(bean.getLast_weight());
        } else {
            // Any other type, including null, uses the amount layout, where the shared fields show
            // full and true price. The weight EditTexts are hidden and not refilled here.
            viewHolder.checkTextView.setText(context.getString(R.string.app_string_226));
            viewHolder.checkTextViews.setText(context.getString(R.string.app_string_227));
            viewHolder.redcheckTextView.setVisibility(View.VISIBLE);
            viewHolder.firstEditText.setText(bean.getFull_price());
            viewHolder.lastEditText.setText(bean.getTrue_price());
            viewHolder.shouzhongLinearLayout.setVisibility(View.GONE);
            viewHolder.cizhongLinearLayout.setVisibility(View.GONE);
        }

        //配送地区
        viewHolder.diquTextView.setText(bean.getArea_name());

        //物流公司
        viewHolder.wuliuTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens LogisticsCompany without passing the row or waiting for a result.
                Intent intent=new Intent(context,LogisticsCompany.class);
                context.startActivity(intent);
            }
        });

        //配送地区
        viewHolder.diquTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bound position to the listener's setChecked, and the host decides
                // what to do with it.
                noticeListener.setChecked(position);
            }
        });

        return view;
    }

    /**
     * Holds a row's views plus the bean bound to it. The bean field changes on every rebind and is
     * what the watchers read.
     */
    private class ViewHolder {
        private TextView checkTextView;
        private TextView redcheckTextView;
        private TextView wuliuTextView;
        private TextView diquTextView;
        private EditText firstEditText;
        private EditText lastEditText;
        private TextView deleteTextView;
        private EditText shouzhongEditText;
        private EditText cizhongEditText;
        private LinearLayout shouzhongLinearLayout;
        private LinearLayout cizhongLinearLayout;
        private TextView checkTextViews;
        private AddLogisticsCostBean bean;
    }

    /**
     * Writes each edit into the bean the row shows now, so a rebind or a recycled row keeps what
     * was typed. Weight rows keep the two price fields as first and last, amount rows as full and
     * true price.
     */
    private class EditWatcher implements TextWatcher {
        private final ViewHolder holder;
        private final int id;

        private EditWatcher(ViewHolder holder, int id) {
            this.holder = holder;
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // holder.bean is read at the moment of the edit, not when the watcher was created, so
            // a recycled view writes to its newly bound bean.
            AddLogisticsCostBean bean = holder.bean;
            // The type is checked on every edit, so the two shared fields go to first and last
            // only while the bean's type is "2".
            boolean weight = "2".equals(bean.getType());
            if (id == R.id.firstEditText) {
                if (weight) bean.setFirst(s.toString()); else bean.setFull_price(s.toString());
            } else if (id == R.id.lastEditText) {
                if (weight) bean.setLast(s.toString()); else bean.setTrue_price(s.toString());
            } else if (id == R.id.shouzhongEditText) {
                bean.setFirst_weight(s.toString());
            } else {
                bean.setLast_weight(s.toString());
            }
        }
    }
}
