package com.welvozo.app.my.abstracts;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment pager adapter that adds a page marked {@link Laziable} only when it is shown (or,
 * in a LazyViewPager, dragged into view); other pages are added as soon as the pager asks for them,
 * as FragmentPagerAdapter does. Pages are detached, not destroyed, when they leave the window.
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {
    /**
     * Marks a page fragment that is created only when it comes into view.
     */
    public interface Laziable {
    }

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;
    private final SparseArray<Fragment> mLazyItems = new SparseArray<>();

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    protected abstract Fragment getItem(ViewGroup container, int position);

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String name = makeFragmentName(container.getId(), position);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            transaction().attach(fragment);
        } else {
            fragment = getItem(container, position);
            boolean shown = container instanceof ViewPager && ((ViewPager) container).getCurrentItem() == position;
            if (fragment instanceof Laziable && !shown) {
                mLazyItems.put(position, fragment);
            } else {
                transaction().add(container.getId(), fragment, name);
            }
        }
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    /**
     * Adds the page at position if it is still waiting to be shown; true when it was added.
     */
    public boolean addLazyItem(ViewGroup container, int position) {
        Fragment fragment = mLazyItems.get(position);
        if (fragment == null) {
            return false;
        }
        mLazyItems.remove(position);
        transaction().add(container.getId(), fragment, makeFragmentName(container.getId(), position));
        return true;
    }

    public boolean isLazyItem(int position) {
        return mLazyItems.get(position) != null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mLazyItems.get(position) == object) {
            mLazyItems.remove(position);
            return;
        }
        transaction().detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // the pager commits it in finishUpdate, right after this call
        addLazyItem(container, position);
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    private FragmentTransaction transaction() {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        return mCurTransaction;
    }

    private static String makeFragmentName(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }
}
