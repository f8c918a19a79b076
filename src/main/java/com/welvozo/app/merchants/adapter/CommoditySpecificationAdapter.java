/*
 * Lists product specification groups, each with its name and a non-scrolling grid of its values
 * that CommoditySpecificationAdapters renders. Each row has four actions: rename the group, delete
 * the group, add a value, and delete the checked values. Each action opens a dialog, then posts
 * the request through a new OkHttps client that replaces the httpclient field. When the response
 * is non-null, rename and group delete change the local list and rebind directly. Adding or
 * deleting a value instead calls NoticeListener.setEdit(position) so the host can reload, which
 * means the listener must be set before those actions are used.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.CommoditySpecificationBean;
import com.welvozo.app.merchants.beans.CommoditySpecificationChildBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.view.SettingDialog;

import java.util.List;

public class CommoditySpecificationAdapter extends BaseAdapter {
    private List<CommoditySpecificationBean> list;
    private Context context;
    /**
     * Replaced on every request, so it only ever refers to the most recent client.
     */
    private OkHttps httpclient;
    private NoticeListener noticeListener;

    public void setNoticeListener(NoticeListener noticeListener) {
        this.noticeListener = noticeListener;
    }

    /**
     * The list is held by reference; the delete action removes entries from it directly.
     */
    public CommoditySpecificationAdapter(Context context, List<CommoditySpecificationBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.commodityspecification_item, parent, false);
            viewHolder.gridview = (NoScrollGridView) convertView.findViewById(R.id.gridview);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            viewHolder.bianjiButton = (Button) convertView.findViewById(R.id.bianjiButton);
            viewHolder.shanchuButton = (Button) convertView.findViewById(R.id.shanchuButton);
            viewHolder.addguigezhiButton = (Button) convertView.findViewById(R.id.addguigezhiButton);
            viewHolder.zhishanchuButton = (Button) convertView.findViewById(R.id.zhishanchuButton);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // final so every dialog and response callback below can act on this group.
        final CommoditySpecificationBean item = list.get(position);
        viewHolder.nameTextView.setText(item.getName());
        // A new grid adapter is built on each bind over this group's children, and the check
        // states read by value deletion are stored in those child beans.
        viewHolder.gridview.setAdapter(new CommoditySpecificationAdapters(context, item.getChild()));
        //编辑规格名称
        viewHolder.bianjiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SettingDialog mDialog = new SettingDialog(context, context.getString(R.string.app_string_236));
                mDialog.setPositiveListnner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Names must be 1 to 8 characters. For example "Color" (5) passes, while
                        // an empty name or a 9-character one shows a toast and returns with the
                        // dialog still open.
                        if (TextUtils.isEmpty(mDialog.getMsg()) || mDialog.getMsg().length() > 8) {
                            Toast.makeText(context, context.getResources().getString(R.string.register_content_err), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mDialog.dismiss();
                        httpclient = new OkHttps(context);
                        httpclient.addResponseListener(new BusinessResponse() {
                            @Override
                            public void OnMessageResponse(int r, String Json) {
                                // Any non-null response counts as success; the body is not parsed
                                // here.
                                if (Json != null) {
                                    // The new name is read from the dialog again after it is
                                    // dismissed, and only the local bean is updated before
                                    // rebinding.
                                    item.setName(mDialog.getMsg());
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        // Keys and values are paired by index, so both arrays must keep the same
                        // order and length.
                        String[] key = {"spec_name", "spec_id"};
                        String[] value = {mDialog.getMsg(), item.getId()};
                        httpclient.httppost(Common.GENGXINGUIGENAME, httpclient.getCanshuPaixu(key, value), true, 1);
                    }
                });
                mDialog.show();
            }
        });
        //删除规格
        viewHolder.shanchuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MyAlertDialog dialog = new MyAlertDialog(context, context.getString(R.string.suredelete_guige));
                dialog.show();
                dialog.setonclick(new MyAlertDialog.Onclick() {
                    @Override
                    public void Yes() {
                        // The dialog is closed before the request is sent, so nothing is waiting
                        // on screen while the response is pending.
                        dialog.dismiss();
                        httpclient = new OkHttps(context);
                        httpclient.addResponseListener(new BusinessResponse() {
                            @Override
                            public void OnMessageResponse(int r, String Json) {
                                if (Json != null) {
                                    // Removes the group bound to this row, then rebinds the list.
                                    list.remove(item);
                                    // The group is removed by object rather than by index, so the
                                    // right entry goes even if positions shifted while the request
                                    // was in flight.
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        String[] key = {"spec_id"};
                        String[] value = {item.getId()};
                        httpclient.httppost(Common.DELETEGUIGE, httpclient.getCanshuPaixu(key, value), true, 1);
                    }

                    @Override
                    public void No() {
                        dialog.dismiss();
                    }
                });
            }
        });
        //添加规格值
        viewHolder.addguigezhiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SettingDialog mDialog = new SettingDialog(context, context.getString(R.string.app_string_237));
                mDialog.setPositiveListnner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Value names follow the same 1-to-8-character rule as group names.
                        if (TextUtils.isEmpty(mDialog.getMsg()) || mDialog.getMsg().length() > 8) {
                            Toast.makeText(context, context.getResources().getString(R.string.register_content_err), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mDialog.dismiss();
                        httpclient = new OkHttps(context);
                        httpclient.addResponseListener(new BusinessResponse() {
                            @Override
                            public void OnMessageResponse(int r, String Json) {
                                if (Json != null) {
                                    // The new value is not added locally. The host is told through
                                    // setEdit with the position captured at bind time, so it can
                                    // reload the list.
                                    noticeListener.setEdit(position);
                                }
                            }
                        });
                        String[] key = {"spec_value_name", "spec_id"};
                        String[] value = {mDialog.getMsg(), item.getId()};
                        httpclient.httppost(Common.ADDGUIGEZHI, httpclient.getCanshuPaixu(key, value), true, 1);
                    }
                });
                mDialog.show();
            }
        });
        //删除规格值
        viewHolder.zhishanchuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ids of the checked children as a comma-joined string. For example,
                // with children whose ids are 3, 5 and 8, and only 3 and 8 checked, the loop
                // produces "3,8,".
                String spec_value_id = "";
                int size = item.getChild().size();
                for (int i = 0; i < size; i++) {
                    // Each child is cast to CommoditySpecificationChildBean to read its check flag
                    // and id.
                    if (((CommoditySpecificationChildBean) item.getChild().get(i)).isCheck()) {
                        spec_value_id += ((CommoditySpecificationChildBean) item.getChild().get(i)).getId() + ",";
                    }
                }
                // An empty string means nothing was checked, so the else branch shows a toast and
                // no request is made.
                if (spec_value_id.length() > 0) {
                    // Drops the trailing comma, so "3,8," becomes "3,8". The result is copied into
                    // a final local so the dialog callback can capture it.
                    final String finalSpec_value_id = spec_value_id.substring(0, spec_value_id.length() - 1);
                    final MyAlertDialog dialog = new MyAlertDialog(context, context.getString(R.string.suredelete_guigevalue));
                    dialog.show();
                    dialog.setonclick(new MyAlertDialog.Onclick() {
                        @Override
                        public void Yes() {
                            dialog.dismiss();
                            httpclient = new OkHttps(context);
                            httpclient.addResponseListener(new BusinessResponse() {
                                @Override
                                public void OnMessageResponse(int r, String Json) {
                                    if (Json != null) {
                                        // As with adding a value, the local list is not edited;
                                        // the host reloads after setEdit with this row's position.
                                        noticeListener.setEdit(position);
                                    }
                                }
                            });
                            String[] key = {"spec_id", "spec_value_id"};
                            String[] value = {item.getId(), finalSpec_value_id};
                            httpclient.httppost(Common.DELETEGUIGEZHI, httpclient.getCanshuPaixu(key, value), true, 1);
                        }

                        @Override
                        public void No() {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Shown when no value in this group is checked.
                    Toast.makeText(context, context.getString(R.string.choose_guige), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views in the tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private NoScrollGridView gridview;
        private TextView nameTextView;
        private Button bianjiButton, shanchuButton, addguigezhiButton, zhishanchuButton;
    }
}
