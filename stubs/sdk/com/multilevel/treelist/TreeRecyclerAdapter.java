// Replacement for the multilevel tree list library's TreeRecyclerAdapter: links a flat list of
// Nodes into a tree, shows the expanded part as a RecyclerView list indented by level, and expands
// or collapses a node when its row is tapped. Subclasses make the rows.
package com.multilevel.treelist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    /** Every node, in tree order. */
    protected List<Node> mAllNodes = new ArrayList<>();
    /** The nodes shown. */
    protected List<Node> mNodes = new ArrayList<>();
    private final int mIconExpand, mIconNoExpand;
    private OnTreeNodeClickListener mListener;

    public TreeRecyclerAdapter(RecyclerView tree, Context context, List<Node> datas, int defaultExpandLevel, int iconExpand, int iconNoExpand) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mIconExpand = iconExpand;
        mIconNoExpand = iconNoExpand;
        for (Node n : datas) {
            n.children.clear();
            n.parent = null;
        }
        for (Node m : datas) {
            for (Node n : datas) {
                if (m != n && m.getpId() != null && m.getpId().equals(n.getId())) {
                    n.children.add(m);
                    m.parent = n;
                }
            }
        }
        for (Node n : datas) {
            if (n.isRoot()) {
                addInOrder(n, defaultExpandLevel);
            }
        }
        refresh();
    }

    private void addInOrder(Node n, int expandLevel) {
        mAllNodes.add(n);
        n.setExpand(n.getLevel() < expandLevel);
        for (Object c : n.getChildren()) {
            addInOrder((Node) c, expandLevel);
        }
    }

    /** Recomputes the shown nodes and their icons. */
    private void refresh() {
        mNodes.clear();
        for (Node n : mAllNodes) {
            n.setIcon(n.isLeaf() ? -1 : n.isExpand() ? mIconExpand : mIconNoExpand);
            if (n.isParentExpand()) {
                mNodes.add(n);
            }
        }
    }

    public void expandOrCollapse(int position) {
        Node n = mNodes.get(position);
        if (!n.isLeaf()) {
            n.setExpand(!n.isExpand());
            refresh();
            notifyDataSetChanged();
        }
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mNodes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Node node = mNodes.get(position);
        int pad = (int) (node.getLevel() * 20 * mContext.getResources().getDisplayMetrics().density);
        holder.itemView.setPadding(pad, 3, 3, 3);
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (p != RecyclerView.NO_POSITION) {
                Node clicked = mNodes.get(p);
                expandOrCollapse(p);
                if (mListener != null) {
                    mListener.onClick(clicked, p);
                }
            }
        });
        onBindViewHolder(node, holder, position);
    }

    public abstract void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position);
}
