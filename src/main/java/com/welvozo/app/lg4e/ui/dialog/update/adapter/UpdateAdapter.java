/*
 * Shows a list of strings as rows, one row per entry, each inflated from dialog_list_update with
 * the string in its dialog_content text view. Recycled rows reuse the holder stored as the view's
 * tag.
 */
package com.welvozo.app.lg4e.ui.dialog.update.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.R;

import java.util.List;

public class UpdateAdapter extends BaseAdapter {


    /**
     * Held by reference and read by getCount, getItem and getView, so it must be non-null.
     */
    private List<String> mData;

    public UpdateAdapter(List<String> data) {

        mData = data;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder=null;
        // A null view means nothing to recycle, so a row is inflated and its holder attached as
        // tag; otherwise the holder is read back from the tag.
        if(view==null){
            holder=new ViewHolder();
            view=LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_list_update,null,false);
            holder.mContet=(TextView) view.findViewById(R.id.dialog_content);
            view.setTag(holder);
        }else{
            holder= (ViewHolder) view.getTag();
        }
        holder.mContet.setText(mData.get(position));
        return view;
    }


    public static class ViewHolder{
        TextView mContet;
    }

}
