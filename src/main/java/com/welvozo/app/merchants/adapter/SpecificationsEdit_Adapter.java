/*
 * Shows each SpecificationsFieldBean as a name and an EditText. Typing writes the text straight
 * into the bean through a TextWatcher. Each EditText keeps its current watcher in its tag, so the
 * old watcher is removed before the row shows another field. The fields of one list stay
 * independent even when rows are recycled.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.SpecificationsFieldBean;

import java.util.List;

/**
 * The price fields of one spec combination (or of the batch fill), each a name and an input that
 * writes into the field's value. When editing a published product, fields marked edit "0" are
 * shown but cannot be changed.
 */
public class SpecificationsEdit_Adapter extends BaseAdapter {
    private final Context context;
    private final List<SpecificationsFieldBean> list;
    private final boolean isEdit;

    public SpecificationsEdit_Adapter(Context context, List<SpecificationsFieldBean> list, boolean isEdit) {
        this.context = context;
        this.list = list;
        this.isEdit = isEdit;
    }

    @Override
    public int getCount() {
        // A null field list shows an empty grid.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.specificationsedit_field_item, parent, false);
        }
        final SpecificationsFieldBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.nameTextView)).setText(
                ("1".equals(item.getRequire()) ? "*" : "") + item.getName());
        EditText edit = convertView.findViewById(R.id.editEditText);
        Object old = edit.getTag();
        if (old instanceof TextWatcher) {
            // The old watcher still writes to the field this row showed before. Removing it first
            // keeps the next setText from writing this field's value into that other bean.
            edit.removeTextChangedListener((TextWatcher) old);
        }
        // setText runs before the new watcher is added, so filling the row does not trigger a
        // write back.
        edit.setText(item.getValue());
        // Fields are locked only when both hold. For example, isEdit true with edit "0" is
        // disabled, while isEdit false is always enabled.
        edit.setEnabled(!(isEdit && "0".equals(item.getEdit())));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setValue(s.toString());
            }
        };
        edit.addTextChangedListener(watcher);
        // The watcher is stored in the tag so the next bind of this recycled view can find it and
        // remove it.
        edit.setTag(watcher);
        return convertView;
    }
}
