/*
 * Renders categories as a horizontal list, plus an optional picture for the chosen category. Every
 * bind installs a new horizontal LinearLayoutManager and MallCategoryAdapter, then scans the list
 * for chosen entries to decide whether the picture container is shown.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welvozo.app.base.fragment.mall.adapter.MallCategoryAdapter;
import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.mall.bean.CategoryBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class MallCategoryViewHold extends BaseViewHolder<List<CategoryBean>> {

    RecyclerView categoryList;
    RoundImageView categoryImg;
    RelativeLayout category_lin;
    private MallCategoryAdapter mAdapter;

    public MallCategoryViewHold(View view) {
        super(view);
        categoryList = view.findViewById(R.id.category_list);
        categoryImg = view.findViewById(R.id.category_img);
        category_lin = view.findViewById(R.id.category_lin);
    }

    public static MallCategoryViewHold createInstance(Context context, ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.mall_category_product, parent, false);
        return new MallCategoryViewHold(view);
    }

    @Override
    public void bind(Context mContext, List<CategoryBean> entity) {
        // Null skips the whole bind. An empty list still installs an empty adapter and hides the
        // picture.
        if (entity == null) {
            return;
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryList.setLayoutManager(mLayoutManager);
        mAdapter = new MallCategoryAdapter(mContext);
        mAdapter.bind(entity);
        categoryList.setAdapter(mAdapter);

        // The container is hidden at the start of every bind and turned back on only below, so a
        // rebound row does not keep an earlier category's picture visible.
        category_lin.setVisibility(View.GONE);
        for(int i = 0; i<entity.size(); ++i){
            // Only entries whose getIschoose() is exactly 1 and whose getPic() is non-empty show
            // the picture. Each matching entry loads into the same view, so when several match,
            // the last one's load is started last.
            if(entity.get(i).getIschoose()==1){
                if(!TextUtils.isEmpty(entity.get(i).getPic())){
                    category_lin.setVisibility(View.VISIBLE);
                    GlideUtil.showImg(mContext,entity.get(i).getPic(),categoryImg);
                }
            }
        }

    }
}
