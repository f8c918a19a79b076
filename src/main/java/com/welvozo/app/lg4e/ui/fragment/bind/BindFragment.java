/*
 * Hosts two pages in a ViewPager, one to create a new account and one to bind an existing one,
 * both given this fragment's own arguments. A cursor view under the tabs is one tab wide and
 * slides with a translate animation as pages change, while tab text colors mark the selected tab.
 * Tab clicks and swipes both go through the pager and changeColor, so indicator and page stay in
 * step. A Notice of type 1 or 3 arriving in succeed finishes the hosting activity.
 */
package com.welvozo.app.lg4e.ui.fragment.bind;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.ui.fragment.bind.item.BindExsitAccountFragment;
import com.welvozo.app.lg4e.ui.fragment.bind.item.NewAccountFragment;
import com.welvozo.app.my.adapter.MyFragmentPagerAdapter;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.utils.AllUtils;

import java.util.ArrayList;

public class BindFragment extends BaseFragment {

    TopBackBar mBindTopbar;
    View mCursor;
    ViewPager mViewpager;
    TextView mTbCreate;
    TextView mTbBind;
    EditText mBindInvitate;




    private ArrayList<Fragment> mFragmentList;

    /**
     * Width in pixels of one tab, set in initViews as screen width divided by page count; also the
     * distance the cursor moves per page.
     */
    private  int mTabWidth = 0;

    /**
     * Page the cursor currently sits on; it is the start point of the next cursor animation.
     */
    private  int mIndex = 0;


    private Unbinder mUnbinder;
    private BindContract.Presenter mPresenter;
    private MyProgressDialog mProgressDialog;
    Account mInfo;

    @Override
    protected void getBundleData(boolean isFirst) {
        // Passes true whatever isFirst is, then keeps mParamData only when it is an Account.
        super.getBundleData(true);
        if (mParamData instanceof Account) {
            mInfo = (Account) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView so the view fields are cleared
        // with the view.
        mUnbinder.unbind();
    }

    @Override
    protected void initViews() {
        mBindTopbar.setLeftTv(R.string.phone_bind, R.color.default_titlebar_left_color, view -> mActivity.finish());
        mFragmentList = new ArrayList<Fragment>();
        Fragment newAccountFragment = new NewAccountFragment();
        // Both pages get this fragment's arguments, so they receive the same Account data.
        newAccountFragment.setArguments(getArguments());
        Fragment bindExsitAccountFragment = new BindExsitAccountFragment();
        bindExsitAccountFragment.setArguments(getArguments());

        mFragmentList.add(newAccountFragment);
        mFragmentList.add(bindExsitAccountFragment);
        WindowManager manager = mActivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // For example, a 1080-pixel-wide screen with two pages gives 540, so the cursor spans
        // exactly one tab.
        mTabWidth = outMetrics.widthPixels / mFragmentList.size();
        ViewGroup.LayoutParams params = mCursor.getLayoutParams();
        params.width = mTabWidth;
        // Cursor height is 2 dp converted to pixels.
        params.height = AllUtils.dip2px(mActivity,2);
        mCursor.setLayoutParams(params);
    }

    @Override
    protected void initEvents() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
        mViewpager.setCurrentItem(0);
        mViewpager.addOnPageChangeListener(new ViewPageChangeListener());
        mTbCreate.setOnClickListener(new TabClickListener(0));
        mTbBind.setOnClickListener(new TabClickListener(1));
    }

    @Override
    public void succeed(Object data) {
        if(data instanceof Notice){
            Notice notice= (Notice) data;
            // Type 1 is what the page fragments post on RxBus after a successful login; types 1
            // and 3 both close the screen.
            if(1==notice.mType||3==notice.mType){
                mActivity.finish();
            }
        }
    }

    /**
     * Builds one color per tab, the stress color for checkItem and the muted text color for the
     * other; index 0 is the create tab and index 1 the bind tab.
     */
    private void changeColor(int checkItem) {
        int[] colors = new int[2];
        for (int i = 0; i < colors.length; i++) {
            if (i == checkItem) {
                colors[i] = getResources().getColor(R.color.default_stress_color);
            } else {
                colors[i] = getResources().getColor(R.color.default_text_three_color);
            }
        }
        mTbCreate.setTextColor(colors[0]);
        mTbBind.setTextColor(colors[1]);
    }


    public class ViewPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Moves from the old page's offset to the new one; going from page 0 to 1 with a
            // 540-pixel tab slides the cursor from x 0 to 540. mIndex must be read before it is
            // overwritten.
            Animation animation = new TranslateAnimation(mIndex * mTabWidth, mTabWidth * position, 0, 0);
            mIndex = position;
            // Keeps the cursor at its end position after the 200 ms animation instead of snapping
            // back.
            animation.setFillAfter(true);
            animation.setDuration(200);
            mCursor.startAnimation(animation);
            int checkItem = mIndex;
            changeColor(position);
        }
    }

    public class TabClickListener implements View.OnClickListener {
        private int index = 0;

        public TabClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            // A page change fires onPageSelected, which moves the cursor; the colors are also
            // updated directly here.
            mViewpager.setCurrentItem(index);
            changeColor(index);
        }
    }
}
