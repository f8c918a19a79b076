package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welvozo.app.R;
import com.welvozo.app.my.localalbum.bean.LocalFile;
import com.welvozo.app.utils.GlideUtil;

import java.io.File;
import java.util.List;

/**
 * Grid of picked images, each with a delete mark, followed by an "add" cell while fewer than max
 * are picked. The list is the caller's own: the caller removes by position and notifies.
 * Without a delete listener the marks are hidden; without an add listener the add cell's tap is
 * left to the grid's item click.
 */
public class BugSubmitImgAdapter extends BaseAdapter {

    public interface OnDelListener {
        void onDel(int position);
    }

    private final Context context;
    private final OnDelListener delListener;
    private final View.OnClickListener addListener;
    private final int max;
    private final List<LocalFile> list;

    public BugSubmitImgAdapter(Context context, OnDelListener delListener, View.OnClickListener addListener,
                               int max, List<LocalFile> list) {
        this.context = context;
        this.delListener = delListener;
        this.addListener = addListener;
        this.max = max;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size() < max ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.me_pick_img_item, parent, false);
        }
        ImageView img = convertView.findViewById(R.id.pick_img);
        ImageView del = convertView.findViewById(R.id.pick_img_del);
        if (position < list.size()) {
            LocalFile file = list.get(position);
            if (file.getBitmap() != null) {
                img.setImageBitmap(file.getBitmap());
            } else if (file.ishttp()) {
                GlideUtil.showImg(context, file.getOriginalUri(), img);
            } else {
                GlideUtil.showImg(context, new File(file.getOriginalUri()), img);
            }
            img.setOnClickListener(null);
            img.setClickable(false);
            del.setVisibility(delListener == null ? View.GONE : View.VISIBLE);
            del.setOnClickListener(v -> delListener.onDel(position));
        } else {
            img.setImageResource(R.mipmap.me_pick_img_add);
            del.setVisibility(View.GONE);
            img.setOnClickListener(addListener);
            img.setClickable(addListener != null);
        }
        return convertView;
    }
}
