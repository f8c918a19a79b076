/*
 * Lets the user review, toggle, add and save their skills in a grid. initData starts two
 * repository requests at once, one for the base skill list and one for the user's current skills.
 * Each callback fills its own list, sets its flag and calls onGetData, which merges only after
 * both flags are true. The merged list is owned by this activity and shared with the grid adapter.
 * Tapping a skill flips its isHas flag, and saving sends the comma-joined names of every skill
 * with isHas == 1 back through the repository.
 */
package com.welvozo.app.my.skill;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.my.skill.adapter.SkillAdapter;
import com.welvozo.app.my.skill.bean.SkillBean;
import com.welvozo.app.my.skill.common.SkillTextWatcher;
import com.welvozo.app.my.skill.model.SkillDataRepository;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的技能
 */
public class MySkillActivity extends BaseActivity {

    TitleBarView mTitleBar;
    NoScrollGridView mSkillsGv;
    EditText mInputSkillEtv;
    Button mAddSkillBtn;
    LinearLayout mAddLy;
    private final String TAG = "MySkillActivity";
    private SkillAdapter mSkillAdapter;

    private SkillDataRepository mRepository = SkillDataRepository.getInstance();
    /**
     * The merged list the grid shows. It is passed to the adapter in initView, so every change
     * here is made in place and followed by notifyDataSetChanged.
     */
    private List<SkillBean> mSkillBeanList = new ArrayList<>();
    private Unbinder mUnbinder;
    /**
     * This flag and mHasGetCanSkill record which of the two parallel requests have succeeded.
     * onGetData does nothing until both are true.
     */
    private boolean mHasGetBaseSkill = false;
    private boolean mHasGetCanSkill = false;
    private List<SkillBean> mBaseSkillBeanList = new ArrayList<>();
    private List<SkillBean> mCanSkillBeanList = new ArrayList<>();
    private MyProgressDialog mLoading;
    private final int MAX_NUM = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_skill);

    }

    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        // The adapter needs the views bound first, so it is created right after ButterKnife.bind.
        mSkillAdapter = new SkillAdapter(this, mSkillBeanList);
        mSkillsGv.setAdapter(mSkillAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mLoading=new MyProgressDialog(this,getString(R.string.hold_on));
        managerInput = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                saveSkill();
            }
        });
        mSkillsGv.setOnItemClickListener((parent, view, position, id) -> {
            // A position equal to the list size is a cell past the last skill. It shows or hides
            // the add-skill panel rather than toggling a bean.
            if (position == mSkillBeanList.size()) {
                if (mAddLy != null && mAddLy.getVisibility() == View.VISIBLE) {
                    mAddLy.setVisibility(View.GONE);
                } else {
                    mAddLy.setVisibility(View.VISIBLE);
                }
            } else {
                SkillBean bean = mSkillBeanList.get(position);
                // Beans without a name are ignored. Otherwise isHas is flipped between 1
                // (selected) and 0.
                if (bean != null && !TextUtils.isEmpty(bean.name)) {
                    if (bean.isHas == 1) {
                        bean.isHas = 0;
                    } else {
                        bean.isHas = 1;
                    }
                    mSkillAdapter.notifyDataSetChanged();
                }
            }
        });

        mAddSkillBtn.setOnClickListener(view -> {
            addSkill();
        });

        // getSkillsData must run after mLoading is created, because it shows the dialog straight
        // away.
        mInputSkillEtv.addTextChangedListener(new SkillTextWatcher(this, mInputSkillEtv, mAddSkillBtn));
        getSkillsData();
    }

    private void addSkill() {
        // The typed name is trimmed before both the empty check and the duplicate check, so " Java
        // " is treated as "Java".
        String mSkillName = mInputSkillEtv.getText().toString().trim();
        if (TextUtils.isEmpty(mSkillName)) {
            showResult(getString(R.string.skill_input_hint));
            return;
        }
        // The duplicate check is exact and case-sensitive. "Java" rejects a second "Java" but
        // accepts "java".
        for (SkillBean bean : mSkillBeanList) {
            if (!TextUtils.isEmpty(bean.name) && bean.name.equals(mSkillName)) {
                showResult(getString(R.string.skill_add_error_df));
                return;
            }
        }
        if (mSkillBeanList != null) {
            SkillBean bean = new SkillBean();
            bean.name = mSkillName;
            // A newly added skill starts selected, so it is saved unless the user taps it off.
            bean.isHas = 1;
            mSkillBeanList.add(bean);
            mSkillAdapter.notifyDataSetChanged();
        }
    }

    private void saveSkill() {
        String skillStrs = "";
        // Only named, selected beans are joined. For selected A and B this builds "A,B,", and the
        // trailing comma is cut below to give "A,B".
        for (SkillBean bean : mSkillBeanList) {
            if (!TextUtils.isEmpty(bean.name) && bean.isHas == 1) {
                skillStrs += (bean.name + ",");
            }
        }
        // With nothing selected, no request is sent and an error toast is shown instead.
        if (TextUtils.isEmpty(skillStrs)) {
            showResult(getString(R.string.skill_save_error));
            return;
        } else {
            if (skillStrs.endsWith(",")) {
                skillStrs = skillStrs.substring(0, skillStrs.length() - 1);
            }
            LogUtil.d("xucc", "to save skills=" + skillStrs);
        }

        Map<String, String> params = new HashMap<>();
        params.put("skill_str", skillStrs);
        mLoading.show();
        // On success the screen closes. On failure it stays open so the user can retry the save.
        mRepository.setCanSkillLists(params, result -> {
            mLoading.dismiss();
            if (result != null && result.isSuccess()) {
                showResult(getString(R.string.my_skill_sava_success));
                finish();
            } else {
                showErrorResult(result);
            }
        });
    }

    private void onGetData() {
        // The merge must wait for both lists, because each request can finish in either order.
        if (!mHasGetCanSkill || !mHasGetBaseSkill) {
            return;
        } else {
            if (mCanSkillBeanList.size() > 0) {
                // Every skill the user already has is marked as selected.
                for (int i = 0; i < mCanSkillBeanList.size(); i++) {
                    mCanSkillBeanList.get(i).isHas = 1;

                }
            }
            // Merge example with base [A,B] and current [B,C]. B matches, so base B gets isHas = 1
            // and current B is dropped. The grid then holds A, B, C, with B and C selected. The
            // inner loop stops at the first match for each base skill.
            if (mCanSkillBeanList.size() > 0 && mBaseSkillBeanList.size() > 0) {
                List<SkillBean> needRemoveBeans = new ArrayList<>();
                for (int i = 0; i < mBaseSkillBeanList.size(); i++) {
                    SkillBean oneBean = mBaseSkillBeanList.get(i);
                    for (int j = 0; j < mCanSkillBeanList.size(); j++) {
                        SkillBean twoBean = mCanSkillBeanList.get(j);
                        twoBean.isHas = 1;
                        if (!TextUtils.isEmpty(twoBean.name) && !TextUtils.isEmpty(oneBean.name) && twoBean.name.equals(oneBean.name)) {
                            oneBean.isHas = 1;
                            needRemoveBeans.add(twoBean);
                            break;
                        }
                    }
                }
                if (needRemoveBeans.size() > 0) {
                    mCanSkillBeanList.removeAll(needRemoveBeans);
                }
                // Base skills come first, followed by any of the user's skills that are not in the
                // base list.
                mSkillBeanList.addAll(mBaseSkillBeanList);
                mSkillBeanList.addAll(mCanSkillBeanList);


            } else {
                if (mBaseSkillBeanList.size() > 0) {
                    mSkillBeanList.addAll(mBaseSkillBeanList);
                }
                if (mCanSkillBeanList.size() > 0) {
                    mSkillBeanList.addAll(mCanSkillBeanList);
                }
            }
        }
        mSkillAdapter.notifyDataSetChanged();
    }

    private void getSkillsData() {
        // Everything is cleared and both flags are reset, so a repeat call rebuilds the list from
        // scratch.
        mSkillBeanList.clear();
        mBaseSkillBeanList.clear();
        mCanSkillBeanList.clear();
        mHasGetBaseSkill = false;
        mHasGetCanSkill = false;
        mLoading.show();
        // The two requests share one loading dialog, and whichever callback runs dismisses it. If
        // either request fails, its flag stays false, onGetData never merges, and the grid stays
        // empty.
        mRepository.getSkillLists(null, result -> {
            mLoading.dismiss();
            if (result != null && result.isSuccess()) {
                mHasGetBaseSkill = true;
                if (result.getData() != null && result.getData().size() > 0) {
                    mBaseSkillBeanList.addAll(result.getData());
                }
                onGetData();
            } else {
                showErrorResult(result);
            }
        });

        mRepository.getCanSkillLists(null, result -> {
            mLoading.dismiss();
            if (result != null && result.isSuccess()) {
                mHasGetCanSkill = true;
                if (result.getData() != null && result.getData().size() > 0) {
                    mCanSkillBeanList.addAll(result.getData());
                }
                onGetData();
            } else {
                showErrorResult(result);
            }
        });
    }

    private InputMethodManager managerInput;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down hides the keyboard when a view has focus. The event is still passed on,
        // so taps keep working.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            managerInput.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references that ButterKnife.bind set up in initView.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
