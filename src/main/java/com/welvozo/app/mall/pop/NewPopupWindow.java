/*
 * Drop-down popup that special-cases API level 24. On that level it computes the anchor's screen
 * position and places the window with showAtLocation; on every other level it defers to the
 * parent's showAsDropDown.
 */
package com.welvozo.app.mall.pop;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.welvozo.app.offlineshop.businesslist.pop.MyPopupWindow;

public class NewPopupWindow extends MyPopupWindow {
    public NewPopupWindow(Context context){
        super();
    }

    @Override
    public void showAsDropDown(View anchor)
    {
        // Only API level 24 takes this path; other levels use the parent's drop-down.
        if (Build.VERSION.SDK_INT == 24)
        {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The y coordinate is the anchor's bottom edge on screen, e.g. an anchor at y=200 with
            // height 48 gives 248; x is pinned to 0.
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
            update();
        }
        else
        {
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int offsetX, int offsetY)
    {
        if (Build.VERSION.SDK_INT == 24)
        {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Same placement as the one-argument version, with both offsets added, e.g. anchor
            // y=200, height 48, offsetY=10 gives 258, and offsetX becomes the absolute x.
            showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, location[1] + anchor.getHeight() + offsetY);
            update();
        }
        else
        {
            super.showAsDropDown(anchor, offsetX, offsetY);
        }
    }
}
