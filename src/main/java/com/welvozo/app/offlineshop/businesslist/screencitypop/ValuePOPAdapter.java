package com.welvozo.app.offlineshop.businesslist.screencitypop;

import android.content.Context;

import com.welvozo.app.mall.bean.POPBean;
import com.welvozo.app.offlineshop.businesslist.pop.ChoiceValuePOPAdapter;

/**
 * Right column of CityPopWindow: distances or towns; the row whose chose flag is set is drawn
 * checked.
 */
public class ValuePOPAdapter extends ChoiceValuePOPAdapter<POPBean> {

    public ValuePOPAdapter(Context context) {
        super(context);
    }

    @Override
    protected int chose(POPBean item) {
        return item.getChose();
    }

    @Override
    protected String name(POPBean item) {
        return item.getName();
    }
}
