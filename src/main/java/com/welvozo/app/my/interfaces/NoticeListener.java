/*
 * Row callbacks an adapter raises to its owner for editing, checking and deleting a position.
 */
package com.welvozo.app.my.interfaces;

public interface NoticeListener {

    /**
     * 选中行
     * @param position
     */
    void setEdit(int position);

    /**
     * 全选
     */
    void setChecked(int position);



    void setDelete(int position);

}
