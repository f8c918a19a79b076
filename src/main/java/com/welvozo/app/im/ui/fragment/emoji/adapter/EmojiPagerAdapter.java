/*
 * Shows prebuilt GridView pages in a ViewPager by attaching and detaching the same view objects;
 * each view is its own page key.
 */
package com.welvozo.app.im.ui.fragment.emoji.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {
    //GrideView作为一个View对象添加到ViewPager集合中
    private List<GridView> mGridViews;

    public EmojiPagerAdapter(List<GridView> mGridViews)
    {
        super();
        // Keeps the caller's list itself; getCount and both page callbacks index into it.
        this.mGridViews=mGridViews;
    }

    @Override
    public int getCount()
    {
        return mGridViews.size();
    }

    //判断页面view与对象是否对应
    @Override
    public boolean isViewFromObject(View view, Object o)
    {
        return view == o;
    }

    /**
     * 这个函数一句话总结就是从容器中删除一个view.
     * 从字面意思理解，子项view加入到pager中那么自然也能够从pager中移除掉.
     * */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        ((ViewPager) container).removeView(mGridViews.get(position));
    }

    /**
     * 实例化一个布局并且返回这个布局的对象
     * */
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        ((ViewPager) container).addView(mGridViews.get(position));
        // Returning the view as the key is what lets the identity check in isViewFromObject match
        // a page to its view.
        return mGridViews.get(position);
    }
}
