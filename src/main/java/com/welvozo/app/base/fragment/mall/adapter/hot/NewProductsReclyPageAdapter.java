/*
 * ViewPager adapter that works line for line like HotProductsPageAdapter. Pages are views stored
 * in NewProductsGridBean items, and each time a page is instantiated its content GridView gets a
 * new NewProductsGridViewAdapter filled from that bean's product list. The view is then added to
 * the container.
 */
package com.welvozo.app.base.fragment.mall.adapter.hot;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.welvozo.app.base.fragment.mall.adapter.bean.NewProductsGridBean;
import com.welvozo.app.shop.R;

import java.util.List;

public class NewProductsReclyPageAdapter extends PagerAdapter {
    List<NewProductsGridBean> mProductbanners;
    private Context mContext;

    public NewProductsReclyPageAdapter(Context context, List<NewProductsGridBean> productbanners) {
        this.mProductbanners = productbanners;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mProductbanners.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pageView = mProductbanners.get(position).getPageView();
        // If the bean has no page view, null is returned and nothing is added to the container.
        if (null != pageView) {
            GridView grid = (GridView) pageView.findViewById(R.id.content);
            NewProductsGridViewAdapter adapter = new NewProductsGridViewAdapter(mContext);
            adapter.bindData(mProductbanners.get(position).getMban());
            grid.setAdapter(adapter);
            container.addView(pageView);
        }
        return pageView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view only. The bean still holds it, so reinstantiating the page reuses it
        // with a new grid adapter.
        container.removeView((View) object);
    }
}
