/*
 * Pairs one group header with its list of child rows for a two-level expandable list.
 */
package com.welvozo.app.mall.bean;

import java.util.List;

/*** 
 * 分组条目和子项目的实体类
 */
public class ExpandBean {
    /**
     * Both field names are capitalized. The setters assign them directly, with no copying.
     */
    private GroupItemBean Group;
    private List<ChildItemBean> Child;
    public GroupItemBean getGroup() {
        return Group;
    }

    public void setGroup(GroupItemBean group) {
        Group = group;
    }

    public List<ChildItemBean> getChild() {
        return Child;
    }

    public void setChild(List<ChildItemBean> child) {
        Child = child;
    }
}
