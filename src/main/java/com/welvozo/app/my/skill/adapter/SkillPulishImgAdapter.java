package com.welvozo.app.my.skill.adapter;

import android.content.Context;
import android.view.View;

import com.welvozo.app.my.adapter.BugSubmitImgAdapter;
import com.welvozo.app.my.localalbum.bean.LocalFile;

import java.util.List;

/**
 * The images of a skill-exchange post being written: the same picked-images grid as feedback's.
 */
public class SkillPulishImgAdapter extends BugSubmitImgAdapter {
    public SkillPulishImgAdapter(Context context, OnDelListener delListener, View.OnClickListener addListener,
                                 int max, List<LocalFile> list) {
        super(context, delListener, addListener, max, list);
    }
}
