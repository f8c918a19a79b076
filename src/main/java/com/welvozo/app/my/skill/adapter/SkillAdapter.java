/*
 * Shows a list of skill names with one extra cell at the end that displays an add-skill
 * background. getCount returns the bean count plus one. getView treats the position equal to the
 * list size as that last cell. Every other position reads its bean and picks a style from the
 * bean's isHas flag.
 */
package com.welvozo.app.my.skill.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.my.skill.bean.SkillBean;

import java.util.List;

public class SkillAdapter extends BaseAdapter {

    private Context mContext;

    private List<SkillBean> mSkillBeanList;

    public SkillAdapter(Context pContext, List<SkillBean> pSkillBeanList) {
        mContext = pContext;
        mSkillBeanList = pSkillBeanList;
    }

    @Override
    public int getCount() {
        // The extra one is the trailing add cell, so an empty list still reports 1, and position 0
        // draws only that cell.
        return mSkillBeanList.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // A recycled view is reused as it is, so each branch below sets its own text and
            // background.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.skill_item, null);
        }
        TextView skill_name_tv = (TextView) convertView.findViewById(R.id.skill_name_tv);
        // Position equal to the list size is the add cell; e.g. with 3 beans, positions 0 to 2 are
        // skills and position 3 is the add cell.
        if (position == mSkillBeanList.size()) {
            skill_name_tv.setText("");
            skill_name_tv.setBackgroundResource(R.mipmap.add_skill_bg);
        } else {
            SkillBean skillBean = mSkillBeanList.get(position);
            // A null bean or an empty name clears the text and background, because a reused view
            // may still show what it last showed.
            if (null != skillBean && !TextUtils.isEmpty(skillBean.name)) {
                skill_name_tv.setText(skillBean.name);
                // Only isHas equal to 1 gets the highlighted background and stress color; 0 or any
                // other value gets the plain style.
                if (skillBean.isHas == 1) {
                    skill_name_tv.setBackgroundResource(R.mipmap.skill_has_bg);
                    skill_name_tv.setTextColor(mContext.getResources().getColor(R.color.default_stress_color));
                } else {
                    skill_name_tv.setBackgroundResource(R.mipmap.skill_has_no_bg);
                    skill_name_tv.setTextColor(mContext.getResources().getColor(R.color.default_text_color));
                }
            } else {
                skill_name_tv.setText("");
                skill_name_tv.setBackgroundResource(0);
            }
        }
        return convertView;
    }
}
