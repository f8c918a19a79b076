/*
 * Builds a list row that holds only a TextView created in code. The row shows one String and shows
 * that same String in a short Toast when tapped.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;

public class SearchViewHold extends BaseViewHolder<String> {
    private TextView name;

    /**
     * The only path that sets name, which bind relies on. The parent argument is not used.
     */
    public static SearchViewHold createInstance(Context context, ViewGroup parent, int layoutId) {
        // layoutId is the unmatched view type, not a layout, so a plain text row is built.
        SearchViewHold v = new SearchViewHold(new TextView(context));
        v.name = (TextView) v.itemView;
        return v;
    }

    public SearchViewHold(View itemView) {
        super(itemView);

    }
    @Override
    public void bind(final Context context, final String data) {
        name.setText(data);
        // The listener is replaced on every bind, so a reused row toasts the text it currently
        // shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,data,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
