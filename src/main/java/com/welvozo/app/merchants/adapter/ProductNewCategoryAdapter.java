/*
 * Extends the tree list adapter with its own row layout and a callback for leaf taps. The
 * constructor installs one node-click listener. That listener forwards only leaf nodes, giving the
 * node's id as a string and its name, to whatever OnLastNodeClick is set at the time of the tap.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.multilevel.treelist.Node;
import com.multilevel.treelist.TreeRecyclerAdapter;
import com.welvozo.app.merchants.R;

import java.util.List;

/**
 * The platform categories as a tree: a tap opens or closes a category, and a tap on a category
 * without sub-categories reports its id and name.
 */
public class ProductNewCategoryAdapter extends TreeRecyclerAdapter {

    /**
     * Receives the id, converted with String.valueOf, and the name of a tapped node that has no
     * children.
     */
    public interface OnLastNodeClick {
        void onClick(String id, String name);
    }

    /**
     * May stay null. Taps on leaves are then ignored, because the listener checks for null on
     * every tap.
     */
    private OnLastNodeClick onLastNodeClick;

    public ProductNewCategoryAdapter(RecyclerView tree, Context context, List<Node> datas, int defaultExpandLevel,
                                     int iconExpand, int iconNoExpand) {
        super(tree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
        // The listener reads onLastNodeClick at tap time, so setOnLastNodeClick can be called
        // after construction.
        setOnTreeNodeClickListener((node, position) -> {
            if (node.isLeaf() && onLastNodeClick != null) {
                onLastNodeClick.onClick(String.valueOf(node.getId()), node.getName());
            }
        });
    }

    public void setOnLastNodeClick(OnLastNodeClick onLastNodeClick) {
        this.onLastNodeClick = onLastNodeClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.productnewcategory_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        h.name.setText(node.getName());
        // An icon of -1 means no icon. INVISIBLE keeps the icon's space, so names stay aligned
        // whether or not a row has an icon.
        if (node.getIcon() == -1) {
            h.icon.setVisibility(View.INVISIBLE);
        } else {
            h.icon.setVisibility(View.VISIBLE);
            // Both branches set the visibility, so a recycled holder that was hidden before shows
            // its icon again.
            h.icon.setImageResource(node.getIcon());
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView icon;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.titleTextView);
            icon = itemView.findViewById(R.id.goImageView);
        }
    }
}
