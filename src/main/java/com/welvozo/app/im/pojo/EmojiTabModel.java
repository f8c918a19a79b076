/*
 * Holds a tab's flag, icon and selected state as public fields; the constructor starts with a null
 * flag and icon and unselected, and toString prints all three.
 */
package com.welvozo.app.im.pojo;

import android.graphics.drawable.Drawable;

public class EmojiTabModel {
    public String  flag;

    public Drawable icon;

    public boolean isSelected;

    public EmojiTabModel(){
        flag = null;
        icon = null;
        isSelected = false;
    }

    @Override
    public String toString() {
        return "EmojiTabModel{" +
                "flag='" + flag + '\'' +
                ", icon=" + icon +
                ", isSelected=" + isSelected +
                '}';
    }
}
