// Replacement for the multilevel tree list library's Node: one entry of a tree (id, parent id,
// name), linked to its parent and children by TreeRecyclerAdapter. A node whose parent id matches
// no node's id is a root.
package com.multilevel.treelist;

import java.util.ArrayList;
import java.util.List;

public class Node<T, B> {
    public B bean;
    private final T id;
    private final T pId;
    private final String name;
    private boolean isExpand;
    private int icon = -1;
    final List<Node> children = new ArrayList<>();
    Node parent;

    public Node(T id, T pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public Node(T id, T pId, String name, B bean) {
        this(id, pId, name);
        this.bean = bean;
    }

    public T getId() {
        return id;
    }

    public T getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** Collapsing a node also collapses everything below it. */
    public void setExpand(boolean expand) {
        isExpand = expand;
        if (!expand) {
            for (Node c : children) {
                c.setExpand(false);
            }
        }
    }

    public List<Node> getChildren() {
        return children;
    }

    public Node getParent() {
        return parent;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** True when every node above this one is expanded, i.e. it is shown. */
    public boolean isParentExpand() {
        return parent == null || (parent.isExpand() && parent.isParentExpand());
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
