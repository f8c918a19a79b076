/*
 * Binds a list of strings to editable rows, one EditText per entry, and writes each edit straight
 * back into the same list, so the caller's list always holds what was typed. The first two rows
 * get fixed labels and no delete icon, while later rows show a delete icon that removes their
 * entry and rebinds the list. Each row's EditText carries its current position as a tag, and the
 * text watcher reads that tag to know which list slot to overwrite.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.merchants.R;

import java.util.List;

public class AddCommoditySpecificationAdapter extends BaseAdapter {

    private List<String> list;
    private Context context;

    public AddCommoditySpecificationAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed here, so a row's value is read from the list passed to the
        // constructor.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.addcommodityspecification_item, viewGroup, false);
            viewHolder.deleteImageView = view.findViewById(R.id.deleteImageView);
            viewHolder.nameTextView = view.findViewById(R.id.nameTextView);
            viewHolder.valueEditText = view.findViewById(R.id.valueEditText);
            // The tag is the only link between the watcher and a list slot, so it is set when the
            // view is inflated and again on every rebind.
            viewHolder.valueEditText.setTag(position);
            // The watcher is added once per inflated view, so reusing a view keeps one watcher
            // rather than stacking another.
            viewHolder.valueEditText.addTextChangedListener(new MyTextChangeListener(viewHolder));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            viewHolder.valueEditText.setTag(position);
        }
        // Positions 0 and 1 are fixed rows with their own labels and no delete icon, so the list
        // keeps at least two entries through this UI.
        if (position < 2) {
            if (position == 0) {
                viewHolder.nameTextView.setText("*规格名：");
            } else {
                viewHolder.nameTextView.setText("*规格值：");
            }

            viewHolder.deleteImageView.setVisibility(View.GONE);
        } else {
            viewHolder.deleteImageView.setVisibility(View.VISIBLE);
            viewHolder.deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the position captured at this bind. For example, tapping row 3
                    // drops list[3], and the rebind shifts later rows up by one.
                    list.remove(position);
                    AddCommoditySpecificationAdapter.this.notifyDataSetChanged();
                }
            });
        }

        // setText fires the watcher, which stores the same text back at the tagged position, so
        // the tag must already hold this position. A null or empty entry shows as blank, and
        // through the watcher "" is then stored in that slot.
        if (!TextUtils.isEmpty(list.get(position))) {
            viewHolder.valueEditText.setText(list.get(position));
        } else {
            viewHolder.valueEditText.setText("");
        }
        return view;
    }

    private class MyTextChangeListener implements TextWatcher {

        private ViewHolder holder;

        public MyTextChangeListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the position tag set in getView and unboxes the Integer.
            int pos = (int) holder.valueEditText.getTag();
            list.set(pos, editable.toString());
        }
    }

    private class ViewHolder {
        private ImageView deleteImageView;
        private TextView nameTextView;
        private EditText valueEditText;
    }
}
