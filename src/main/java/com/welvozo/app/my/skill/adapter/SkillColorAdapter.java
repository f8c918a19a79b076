/*
 * Turns a list of skill names into tag rows, colouring each one by cycling through a colour array
 * that is loaded once in the constructor. A null skill list gives zero rows.
 */
package com.welvozo.app.my.skill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.R;

import java.util.List;

/**
 * Skill names as tags; the tags take the colours of the given string array ("#RRGGBB") in turn.
 */
public class SkillColorAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mSkills;
    private final String[] mColors;

    public SkillColorAdapter(Context context, List<String> skills, int colorsRes) {
        mContext = context;
        mSkills = skills;
        // Each entry must be a colour text that Color.parseColor accepts, or getView throws
        // IllegalArgumentException for that row.
        mColors = context.getResources().getStringArray(colorsRes);
    }

    @Override
    public int getCount() {
        return mSkills == null ? 0 : mSkills.size();
    }

    @Override
    public Object getItem(int position) {
        return mSkills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.me_skill_tag_item, parent, false);
        }
        TextView tag = convertView.findViewById(R.id.text);
        tag.setText(mSkills.get(position));
        // An empty array keeps the layout's own background and avoids a modulo by zero.
        if (mColors.length > 0) {
            // Position modulo the array length cycles the colours: position 5 with 4 colours takes
            // index 1.
            tag.setBackgroundColor(Color.parseColor(mColors[position % mColors.length]));
        }
        return convertView;
    }
}
