package com.welvozo.app.my.skill.adapter;

import android.content.Context;

import com.welvozo.app.my.adapter.FriendCircleImgAdapter;

import java.util.List;

/**
 * The image grid of a skill-exchange post: the friend circle's image grid at the layout's size.
 */
public class SkillCenterImgAdapter extends FriendCircleImgAdapter {
    public SkillCenterImgAdapter(Context context, List<String> list) {
        super(context, list, false);
    }
}
