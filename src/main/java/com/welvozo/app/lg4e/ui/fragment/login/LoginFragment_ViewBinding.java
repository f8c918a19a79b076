/*
 * Connects the views of the login layout to LoginFragment's fields and clears them again on
 * unbind. The constructor assigns each field directly by id, so those fields in LoginFragment must
 * be at least package-visible. unbind nulls exactly the same set of fields, so the fragment holds
 * no views from the old layout afterwards.
 */
package com.welvozo.app.lg4e.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.geetest.sdk.GT3GeetestButton;
import com.welvozo.app.R;

public class LoginFragment_ViewBinding<T extends LoginFragment>
        implements Unbinder {
    
    protected T target;

    /**
     * Each findRequiredViewAsType call throws when the id is absent from source or the view is not
     * of the named class, and the message names the field; binding fails at the first bad entry,
     * leaving later fields unassigned.
     */
    public LoginFragment_ViewBinding(T target, View source) {
        this.target = target;


        target.mWeichatLoginName = Utils.findRequiredViewAsType(source, R.id.weichat_login_name, "field 'mWeichatLoginName'", EditText.class);
        target.mWeichatLoginPwd = Utils.findRequiredViewAsType(source, R.id.weichat_login_pwd, "field 'mWeichatLoginPwd'", EditText.class);
        target.mWeichatLogin = Utils.findRequiredViewAsType(source, R.id.weichat_login, "field 'mWeichatLogin'", Button.class);
        target.mWeichatLoginPhone = Utils.findRequiredViewAsType(source, R.id.weichat_login_phone, "field 'mWeichatLoginPhone'", TextView.class);
        target.changeLang = Utils.findRequiredViewAsType(source, R.id.change_lang, "field 'changeLang'", TextView.class);
        target.mWeichatLoginFindPwd = Utils.findRequiredViewAsType(source, R.id.weichat_login_find_pwd, "field 'mWeichatLoginFindPwd'", TextView.class);
        target.mWeichatLoginOauth = Utils.findRequiredViewAsType(source, R.id.weichat_login_oauth, "field 'mWeichatLoginOauth'", ImageView.class);
        target.mQqLoginOauth = Utils.findRequiredViewAsType(source, R.id.qq_login_oauth, "field 'mQqLoginOauth'", ImageView.class);
        target.mWeichatLoginPwdEye = Utils.findRequiredViewAsType(source, R.id.weichat_login_pwd_eye, "field 'mWeichatLoginPwdEye'", Button.class);
        target.mWeichatLoginNameDelete = Utils.findRequiredViewAsType(source, R.id.weichat_login_name_delete, "field 'mWeichatLoginNameDelete'", Button.class);
        target.mWeichatLoginNameMore = Utils.findRequiredViewAsType(source, R.id.weichat_login_name_more, "field 'mWeichatLoginNameMore'", Button.class);
        target.mWeichatListAccount = Utils.findRequiredViewAsType(source, R.id.weichat_list_account, "field 'mWeichatListAccount'", ListView.class);
        target.btTiaoShi = Utils.findRequiredViewAsType(source, R.id.btTiaoShi, "field 'btTiaoShi'", Button.class);


        target.tripartite_login = Utils.findRequiredViewAsType(source, R.id.tripartite_login, "field 'tripartite_login'", LinearLayout.class);
        target.gotoRegist = Utils.findRequiredViewAsType(source, R.id.goto_regist, "field 'gotoRegist'", LinearLayout.class);
        // Bound as a plain View with no type check, so any view type at this id is accepted; the
        // same holds for xieyi below.
        target.ivLine = Utils.findRequiredView(source, R.id.ivLine, "field 'ivLine'");

        // The layout must hold a GT3GeetestButton from the geetest SDK at this id, or binding
        // throws.
        target.geetestBtn = Utils.findRequiredViewAsType(source, R.id.btn_geetest, "field 'geetestBtn'", GT3GeetestButton.class);
        target.mRegisterAgree = Utils.findRequiredViewAsType(source, R.id.register_agree, "field 'mRegisterAgree'", CheckBox.class);

        target.xieyi = Utils.findRequiredView(source, R.id.xieyi, "field 'xieyi'");

    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        // Nulls every field the constructor set, in the same order; a field added to the
        // constructor needs a matching line here, or it keeps a view from the destroyed layout.
        target.mWeichatLoginName = null;
        target.mWeichatLoginPwd = null;
        target.mWeichatLogin = null;
        target.mWeichatLoginPhone = null;
        target.changeLang = null;
        target.mWeichatLoginFindPwd = null;
        target.mWeichatLoginOauth = null;
        target.mQqLoginOauth = null;
        target.mWeichatLoginPwdEye = null;
        target.mWeichatLoginNameDelete = null;
        target.mWeichatLoginNameMore = null;
        target.mWeichatListAccount = null;
        target.btTiaoShi = null;


        target.tripartite_login = null;
        target.gotoRegist = null;
        target.ivLine = null;
        target.geetestBtn = null;
        target.mRegisterAgree = null;
        target.xieyi = null;

        // Dropping target releases the fragment and marks this binding as used.
        this.target = null;
    }
}
