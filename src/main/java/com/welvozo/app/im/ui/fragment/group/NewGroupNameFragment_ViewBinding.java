/*
 * Connects the fragment's view fields to views in its inflated layout and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type, failing if a view
 * is missing or of the wrong class. unbind sets every field back to null and may be called only
 * once for each binding.
 */
package com.welvozo.app.im.ui.fragment.group;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.xsyimlibray.R;

/**
 * Generic over T, so the same binding code works for subclasses of NewGroupNameFragment.
 */
public class NewGroupNameFragment_ViewBinding<T extends NewGroupNameFragment> implements Unbinder {
    protected T target;

    public NewGroupNameFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another class; the
        // quoted field name is used in that error message.
        target.mGroupNameTopBar = Utils.findRequiredViewAsType(source, R.id.group_name_top_bar, "field 'mGroupNameTopBar'", TopBackBar.class);
        target.mGroupNameEdName = Utils.findRequiredViewAsType(source, R.id.group_name_ed_name, "field 'mGroupNameEdName'", EditText.class);
        target.mGroupNameBtCreate = Utils.findRequiredViewAsType(source, R.id.group_name_bt_create, "field 'mGroupNameBtCreate'", Button.class);
        target.groupLogo = Utils.findRequiredViewAsType(source, R.id.group_logo, "field 'groupLogo'", CircularImage.class);
        target.createGroupOne = Utils.findRequiredViewAsType(source, R.id.create_group_one, "field 'createGroupOne'", ImageView.class);
        target.createGroupOneLin = Utils.findRequiredViewAsType(source, R.id.create_group_one_lin, "field 'createGroupOneLin'", LinearLayout.class);
        target.createGroupTwo = Utils.findRequiredViewAsType(source, R.id.create_group_two, "field 'createGroupTwo'", ImageView.class);
        target.createGroupTwoLin = Utils.findRequiredViewAsType(source, R.id.create_group_two_lin, "field 'createGroupTwoLin'", LinearLayout.class);
        target.createGroupThree = Utils.findRequiredViewAsType(source, R.id.create_group_three, "field 'createGroupThree'", ImageView.class);
        target.createGroupThreeLin = Utils.findRequiredViewAsType(source, R.id.create_group_three_lin, "field 'createGroupThreeLin'", LinearLayout.class);
        target.groupUserd = Utils.findRequiredViewAsType(source, R.id.group_userd, "field 'groupUserd'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGroupNameTopBar = null;
        target.mGroupNameEdName = null;
        target.mGroupNameBtCreate = null;
        target.groupLogo = null;
        target.createGroupOne = null;
        target.createGroupOneLin = null;
        target.createGroupTwo = null;
        target.createGroupTwoLin = null;
        target.createGroupThree = null;
        target.createGroupThreeLin = null;
        target.groupUserd = null;

        this.target = null;
    }
}
