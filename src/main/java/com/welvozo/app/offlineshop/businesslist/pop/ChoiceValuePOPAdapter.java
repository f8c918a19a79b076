/*
 * Base adapter for the right column of the filter popups. Subclasses supply an item's name and
 * chose flag, and bindView uses them to draw each row of the shoplistpop_item layout from the list
 * given to bindData.
 */
package com.welvozo.app.offlineshop.businesslist.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Right column of a filter popup: one name per row; the row whose chose flag is set is drawn
 * checked.
 */
public abstract class ChoiceValuePOPAdapter<T> extends RowListAdapter<T> {

    protected ChoiceValuePOPAdapter(Context context) {
        super(context, R.layout.shoplistpop_item, new ArrayList<T>());
    }

    public void bindData(List<T> list) {
        setList(list);
    }

    @Override
    protected void bindView(View view, T item) {
        TextView name = view.findViewById(R.id.shoplistpop_item_name);
        ImageView check = view.findViewById(R.id.choose_img);
        // Any non-zero chose value counts as chosen. Chosen rows get the button color and a
        // visible check, and the others use INVISIBLE so the row keeps its layout space.
        boolean chosen = chose(item) != 0;
        name.setText(name(item));
        name.setTextColor(context.getResources().getColor(chosen ? R.color.default_button_color : R.color.default_text_color));
        check.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
    }

    protected abstract int chose(T item);

    protected abstract String name(T item);
}
