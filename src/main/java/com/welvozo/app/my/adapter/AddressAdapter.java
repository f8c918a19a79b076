/*
 * Shows a list of addresses, one row each with name, mobile, area and detail, a default checkbox,
 * and edit and delete buttons. Edit opens NewAddress with the tapped Address. Delete first asks
 * for confirmation, then calls DataRepository.delAddr with a progress dialog shown. On success it
 * removes the row and notifies the delete listener. Checking a non-default row calls
 * DataRepository.setDeafultAddr, and every reply path ends in notifyDataSetChanged, so the
 * checkboxes are always redrawn from the is_default values in the model.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welvozo.app.R;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.NewAddress;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.pojo.Address;
import com.welvozo.app.ui.view.MyProgressDialog;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private Context context;
    private List<Address> list;
    private Intent intent;
    /**
     * Called only after the server confirms a deletion and the row has been removed; it stays
     * unset until setDelListener is called.
     */
    private AdressDelListener mAdressDelListener;

    public interface AdressDelListener {
        public void onAddrDel();
    }

    public void setDelListener(AdressDelListener delListener) {
        this.mAdressDelListener = delListener;
    }
    /**
     * Built once in the constructor and used only around the delete request; the set-default
     * request runs without it.
     */
    private MyProgressDialog Progress;
    /**
     * The list is kept by reference, so a successful delete removes the entry from the caller's
     * list as well.
     */
    public AddressAdapter(Context context, List<Address> list) {
        this.list = list;
        this.context = context;
        Progress = new MyProgressDialog(context, context.getString(R.string.hold_on));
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
        final ViewHolder holder;
        // Inflates a row and caches its child views in a ViewHolder only when there is no recycled
        // row; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = (View) LayoutInflater.from(context).inflate(
                    R.layout.address_item, parent, false);

            holder.name = convertView.findViewById(R.id.name);
            holder.mobile = convertView.findViewById(R.id.mobile);
            holder.area = convertView.findViewById(R.id.area);
            holder.default_adrr = convertView.findViewById(R.id.default_adrr);
            holder.delete = convertView.findViewById(R.id.delete);
            holder.edit = convertView.findViewById(R.id.edit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Address addr = list.get(position);
        holder.name.setText(addr.getName());
        holder.mobile.setText(addr.getMobile());
        // Shows the area followed by the detail in parentheses, for example area "North" and
        // detail "Rm 5" give "North(Rm 5)".
        holder.area.setText(addr.getArea()+"("+addr.getDetail()+")");
        // Only the value 1 shows as checked; any other value shows unchecked.
        holder.default_adrr.setChecked(addr.getIs_default()==1);
        //编辑
        holder.edit.setTag(position);
        // The position is read back from the tag at click time, because each bind overwrites the
        // tag on a recycled row, so the click acts on the item the row currently shows.
        holder.edit.setOnClickListener(v -> {
            final int pos = (int) v.getTag();
            edit(list.get(pos));
        });
        //删除
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(v -> {
            final int pos = (int) v.getTag();
            del(list.get(pos));
        });
        //默认地址
        holder.default_adrr.setTag(position);
        // By the time this runs the checkbox has already toggled, so isChecked gives the new
        // state. Checking a non-default row sends a request; unchecking the default row ticks it
        // back; the other cases change nothing.
        holder.default_adrr.setOnClickListener(v -> {
            if (v instanceof CompoundButton) {
                CompoundButton checkbox = (CompoundButton) v;
                final int pos = (int) v.getTag();
                Address a = list.get(pos);

                boolean vchecked = checkbox.isChecked();
                //原来是非默认，设置默认成功回调，同时要操作其他的地址数据
                if (vchecked && a.getIs_default() != 1) {
                    // The box stays checked until the reply arrives, then notifyDataSetChanged
                    // redraws it from the model.
                    setDeafultAddr(list.get(pos));
                } else if (!vchecked && a.getIs_default() == 1) {
                    //原来是默认，修改请求无意义
                    checkbox.setChecked(true);
                }
            }
        });

        return convertView;
    }

    //编辑
    private void edit(Address addr) {
        // NewAddress receives the address as a Parcelable extra under the key "addr".
        Intent intent = new Intent(context, NewAddress.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("addr", addr);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //删除
    private void del(final Address addr) {
        final MyAlertDialog dialog = new MyAlertDialog(context, context.getString(R.string.addr_del_dialog_msg));
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                // The dialog closes before the request starts, and only Yes leads to a server
                // call.
                doDel(addr);
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void doDel(final Address addr){

        // The progress dialog is shown before the request and dismissed first in the callback, so
        // it closes whatever the outcome.
        DataRepository mRepository = DataRepository.getInstance();
        Consumer<Result> resultdata=result-> {
            Progress.dismiss();
            // A null result closes the dialog and changes nothing else: no message and no change
            // to the list.
            if(result!=null){
                if (result.isSuccess()) {
                    // Removes the first element equal to addr, which is the instance taken from
                    // the list when the row was clicked.
                    list.remove(addr);
                    notifyDataSetChanged();
                    showResult(context.getString(R.string.addr_del_success));
                    if(mAdressDelListener!=null){
                        mAdressDelListener.onAddrDel();
                    }
                } else {
                    showResult(result.getInfo());
                }
            }
        };
        Progress.show();
        mRepository.delAddr(addr.getId(),resultdata);
    }
    private void showResult(String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    //设为默认地址
    private void setDeafultAddr(final Address addr) {
        DataRepository mRepository = DataRepository.getInstance();
        Consumer<Result> resultdata=result-> {
            if(result!=null){
                if (result.isSuccess()) {
                    // Every flag is cleared before the chosen one is set, so only one row stays
                    // marked as default.
                    for (Address a : list) {
                        a.setIs_default(0);
                    }
                    // 请求成功，改变本地数据
                    addr.setIs_default(1);
                    // 刷新
                    notifyDataSetChanged();
                    showResult(context.getString(R.string.addr_set_default_success));
                } else {
                    showResult(result.getInfo());
                    // Redrawing puts the checkbox back to unchecked, because the model's
                    // is_default was not changed.
                    notifyDataSetChanged();
                }
            } else {
                notifyDataSetChanged();
            }
        };
        // The reply callback does all the model updates; nothing changes locally before the reply.
        mRepository.setDeafultAddr(addr.getId(),resultdata);
    }

    /**
     * Caches a row's child views so getView can avoid repeated findViewById calls on recycled
     * rows.
     */
    private class ViewHolder {
        private TextView area;
        private TextView name;
        private TextView mobile;
        private CheckBox default_adrr;
        private TextView delete;
        private TextView edit;
    }

}
