/*
 * Callback that receives one of the three login state constants plus a message.
 */
package com.welvozo.app.im.base;

public interface ImLoginCallback {
   int IM_LOGIN_ING =0;
   int IM_LOGIN_SUCCESS =1;
   int IM_LOGIN_FAILE =2;
   void onLogin(int imloginState,String msg);
}
