/*
 * Lists category beans as rows with a title, a go icon and, in edit mode, a checkbox. setEdit
 * switches the mode and rebinds. Ticking a box only flips the bean's check flag, so the host finds
 * the checked beans in the list it passed in. Taps on the title and the go icon go to the
 * NoticeListener as setEdit and setChecked, each with the row position.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.merchants.beans.ClassificationBean;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.shop.R;

import java.util.List;

public class ClassificationAdapter extends BaseAdapter {

    private List<ClassificationBean.ClassificationDataBean> list;
    private Context context;
    /**
     * Edit-mode flag. It stays false until setEdit(true), so checkboxes start hidden.
     */
    private boolean pd=false;

    public ClassificationAdapter(Context context, List<ClassificationBean.ClassificationDataBean> list) {
        this.list = list;
        this.context = context;
    }
    /**
     * Must be set before a title or go icon is tapped, because those clicks call it directly.
     */
    private NoticeListener noticeListener;
    public void setNoticeListener(NoticeListener noticeListener){
        this.noticeListener=noticeListener;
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
        // Positions serve as ids, so an id changes when the list order changes.
        return i;
    }

    public void setEdit(boolean pd){
        this.pd=pd;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.classification_item, viewGroup, false);
            viewHolder.titleTextView = view.findViewById(R.id.titleTextView);
            viewHolder.goImageView = view.findViewById(R.id.goImageView);
            viewHolder.deleteImageView = view.findViewById(R.id.deleteImageView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final ClassificationBean.ClassificationDataBean bean=list.get(position);
        // The checkbox image is set from the bean on every bind, because a recycled view may still
        // show another row's state.
        if (pd){
            if (bean.isCheck()){
                viewHolder.deleteImageView.setImageResource(R.drawable.checkbox_yes);
            }else {
                viewHolder.deleteImageView.setImageResource(R.drawable.checkbox_no);
            }
            viewHolder.deleteImageView.setVisibility(View.VISIBLE);
            viewHolder.deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the flag on the bean captured at this bind, then rebinds so the image
                    // follows. For example, a bean with check false becomes true and shows
                    // checkbox_yes.
                    bean.setCheck(!bean.isCheck());
                    ClassificationAdapter.this.notifyDataSetChanged();
                }
            });
        }else{
            // Outside edit mode the checkbox is GONE, so it takes no space and no taps.
            viewHolder.deleteImageView.setVisibility(View.GONE);
        }
        viewHolder.titleTextView.setText(bean.getCategory_name());
        viewHolder.titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title tap reports the bound position through setEdit. The go icon reports
                // the same position through setChecked.
                noticeListener.setEdit(position);
            }
        });
        viewHolder.goImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeListener.setChecked(position);
            }
        });
        return view;
    }

    private class ViewHolder {
        private TextView titleTextView;
        private ImageView goImageView;
        private ImageView deleteImageView;
    }
}
