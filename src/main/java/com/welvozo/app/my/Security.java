/*
 * Security settings screen, whose rows open password, bank, account, identity and verification
 * screens. Security_ViewBinding fills the view fields and routes row clicks to onClick.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.R;
import com.welvozo.app.mvvm.base.BaseActivity;
import com.welvozo.app.ui.view.SettingItem;
import com.welvozo.app.ui.view.TitleBarView;

/**
 * 安全设置
 */
public class Security extends BaseActivity {

  /**
   * Package-private, so Security_ViewBinding in the same package can assign these fields directly.
   */
  SettingItem google_verify;
  SettingItem bangdingyinhangka;
  TitleBarView titleBarView;
  SettingItem security_verify;
  private Intent intent;


  @Override
  public int initContentView(Bundle savedInstanceState) {
    return R.layout.security_setting;
  }

  @Override
  public void initView(View mContentView) {
    super.initView(mContentView);
    titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
      @Override
      public void leftClick() {
        finish();
      }

      @Override
      public void rightClick() {
      }
    });
    // These two rows are hidden, so their cases in onClick are only reached if the rows are shown
    // again.
    google_verify.setVisibility(View.GONE);
    security_verify.setVisibility(View.GONE);
  }

  /**
   * Some targets are opened by class, others by a class-name string passed to ActivityRouter.
   */
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.xiugaimima:
        intent = new Intent(Security.this, ModifyPassword.class);
        startActivity(intent);
        break;
      case R.id.google_verify:
        ActivityRouter.startActivity(this, "com.blockchain.app.activity.my.bindgoogle.CCBindGoogleActivity");//谷歌身份验证
        break;
      case R.id.bangdingyinhangka:
        intent = new Intent(Security.this, BindBank.class);
        startActivity(intent);
        break;
      case R.id.bangdingzhanghao:
        intent = new Intent(Security.this, BindAccount.class);//绑定账户
        startActivity(intent);
        break;
      case R.id.authent:
        ActivityRouter.startActivity(this, "com.welvozo.app.my.authentication.AuthenticationMVVM");//身份验证
        break;
      case R.id.security_verify:
        ActivityRouter.startActivity(this, "com.blockchain.app.activity.my.security_verify.SecurityVerifyActivity");//安全验证
        break;
    }
  }
}
