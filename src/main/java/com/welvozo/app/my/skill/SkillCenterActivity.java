/*
 * Hosts SkillCenterFragment in the skill_fragment_container view. It reuses any fragment the
 * manager already holds in that container, for example after the activity is recreated, and
 * creates a new one otherwise.
 */
package com.welvozo.app.my.skill;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;

/**
 * 技能中心
 */
public class SkillCenterActivity extends BaseActivity {
    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_skill_center);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mFragment = fragmentManager.findFragmentById(R.id.skill_fragment_container);
        if (mFragment == null) {
            mFragment = new SkillCenterFragment();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fragment_open, R.anim.fragment_close);
        // The tag is the fragment's simple class name. commitAllowingStateLoss lets the commit go
        // through even after the activity's state has been saved, at the risk of the change not
        // surviving a restore.
        transaction.replace(R.id.skill_fragment_container, mFragment, mFragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

}
