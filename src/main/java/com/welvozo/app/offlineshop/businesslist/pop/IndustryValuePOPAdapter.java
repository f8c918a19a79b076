package com.welvozo.app.offlineshop.businesslist.pop;

import android.content.Context;

import com.welvozo.app.offlineshop.bean.IndustryBean;

/**
 * Right column of AllIndustryPopWindow: the categories of the chosen industry; the row whose chose
 * flag is set is drawn checked.
 */
public class IndustryValuePOPAdapter extends ChoiceValuePOPAdapter<IndustryBean> {

    public IndustryValuePOPAdapter(Context context) {
        super(context);
    }

    @Override
    protected int chose(IndustryBean item) {
        return item.getChose();
    }

    @Override
    protected String name(IndustryBean item) {
        return item.getCategory_name();
    }
}
