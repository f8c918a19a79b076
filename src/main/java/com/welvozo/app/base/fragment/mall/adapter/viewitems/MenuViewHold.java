/*
 * Binds a list of NavBean entries to the mall's paged menu view by handing the whole list to
 * MenuPageView.setImageResources.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.model.NavBean;
import com.welvozo.app.base.view.bannervew.MenuPageView;
import com.welvozo.app.shop.R;

import java.util.List;

public class MenuViewHold extends BaseViewHolder<List<NavBean>> {

    private MenuPageView mMenuPageView;

    public static MenuViewHold createInstance(Context context, ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.menu_view_item, parent, false);
        return new MenuViewHold(view);
    }

    @Override
    public void bind(Context context, List<NavBean> data) {
        // A null or empty list returns early, so the menu keeps whatever it showed from the
        // previous bind.
        if (data == null || data.size() == 0) {
            return;
        }
        mMenuPageView.setImageResources(data);
    }

    public MenuViewHold(View itemView) {
        super(itemView);
        mMenuPageView = (MenuPageView) itemView.findViewById(R.id.mall_menu_viewpage);
    }


}
