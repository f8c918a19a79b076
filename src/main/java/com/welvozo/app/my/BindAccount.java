/*
 * Shows which third-party and contact accounts the user has bound and lets them bind or unbind
 * each one from a list. Rows come from DataRepository.getBindStatus into a list shared with
 * BindAccountAdapter, and the adapter reports taps back through BindOperator. Binding QQ or WeChat
 * first runs that platform's login, turns the result into an Account held in mInfo, then sends it
 * with bindUser; mobile and email open their own screens. A successful bind or unbind reloads the
 * list, and so does an RxNotice of type 6, which BindEmail posts.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.R;
import com.welvozo.app.base.thirdlogin.QQLoginResultListener;
import com.welvozo.app.base.thirdlogin.WxLoginResultListener;
import com.welvozo.app.base.thirdlogin.qq.QqLogin;
import com.welvozo.app.base.thirdlogin.wx.WxLogin;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.model.LoginDataRepository;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.adapter.BindAccountAdapter;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.pojo.BindStatus;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccount extends BaseActivity {
	private static final String mState="com.welvozo";
	private Unbinder mUnbinder;
private BindAccountAdapter mAdapter;
private Intent mIntent;
private QqLogin mQqLogin;
TitleBarView mTitleBar;
ListView mList;
private DataRepository mRepository=DataRepository.getInstance();
/**
 * The same list instance is handed to the adapter, so it is only cleared and refilled in place;
 * replacing the reference would leave the adapter showing stale rows.
 */
private List<BindStatus> mBindStatusList=new ArrayList<>();
/**
 * Profile of the third-party account being bound; getWeiXinInfo or startDoBindQQ fills it and
 * doBind reads it, so doBind must not run before one of them has set it.
 */
private Account mInfo;
private MyProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_bindaccount);
    }
	@Override
	protected void initView() {
		super.initView();
		// Fills mTitleBar and mList through the generated view binding; initData dereferences
		// both, so they must be bound before it runs.
		mUnbinder = ButterKnife.bind(this);
		mProgressDialog=new MyProgressDialog(this,getString(R.string.hold_on));
		mQqLogin= QqLogin.createInstance(this);
	}
	@Override
	protected void initData() {
		super.initData();
		mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {

			}
		});
		// The adapter gets mBindOperator so a tap on a row comes back here as a type string and an
		// item number.
		mAdapter=new BindAccountAdapter(this, mBindStatusList,mBindOperator);
		mList.setAdapter(mAdapter);
		getBindStaus();
	}

	BindOperator mBindOperator=new BindOperator() {
		@Override
		public void doBindOrUnBind(String type, int chooseItem) {
			// Only choice 1 unbinds; 3 and every other value bind, so for example chooseItem 2
			// also calls bind.
			if(chooseItem==1){
				//解绑
                				unBind(type);
			}else if(chooseItem==3){
				//绑定
                				bind(type);
			}else{
				bind(type);
			}
		}
	};
	/**
	 * QQ and WeChat go through their login flows, which end in doBind; a type outside the four
	 * cases matches no branch and does nothing.
	 */
	private void bind(String type){
		switch (type){
			case "mobile":
				mIntent=new Intent(this,BindMobile.class);
				startActivity(mIntent);
				break;
			case "qq":
               				startQQLogin();
				break;
			case "weixin":
               				startWeiXinLogin();
				break;
			case "email":
				mIntent=new Intent(this,BindEmail.class);
				startActivity(mIntent);
				break;
		}
	}
	/**
	 * Mobile opens BindMobile just as bind does; the other three types ask for confirmation before
	 * calling doUnBind with the same type string.
	 */
	private void unBind(String type){
		switch (type){
			case "mobile":
				mIntent=new Intent(this,BindMobile.class);
				startActivity(mIntent);
				break;
			case "qq":
               				showUnBindAlert(()->doUnBind("qq"));
				break;
			case "weixin":
               				showUnBindAlert(()->doUnBind("weixin"));
				break;
			case "email":
               				showUnBindAlert(()->doUnBind("email"));
				break;
		}
	}
	private void showUnBindAlert(unBindConfirm confirm){
		MyAlertDialog dialog=new MyAlertDialog(this,getString(R.string.unbind_confirm_text));
		dialog.setonclick(new MyAlertDialog.Onclick() {
			@Override
			public void Yes() {
				// The action runs before the dialog closes; No only closes it.
				confirm.onConfirm();
				dialog.dismiss();
			}

			@Override
			public void No() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	private void getBindStaus(){
		// On success the rows are replaced even when the server sends an empty or null list, which
		// leaves the list empty; on failure the current rows stay and the error is shown.
		mRepository.getBindStatus(null,result ->{
			if(result!=null&&result.isSuccess()){
				mBindStatusList.clear();
				List<BindStatus> list= result.getData();
				if(list!=null&&list.size()>0){
					mBindStatusList.addAll(list);
					LogUtil.d("bindacct","mBindStatusList="+mBindStatusList.size());
				}
				mAdapter.notifyDataSetChanged();
			}else{
                				showErrorResult(result);
			}
		});
	}
	private void startWeiXinLogin(){
		WxLogin.getInstance().login(new WxLoginResultListener() {
			@Override
			public void onSuccess(String code) {
				// The authorization code is exchanged for profile data in getWeiXinInfo, which
				// then binds.
				mProgressDialog.show();
				LogUtil.d("bindacct","getWX code received");
				getWeiXinInfo(code);
			}

			@Override
			public void onError(String msg) {
				mProgressDialog.dismiss();
				// Falls back to a generic message when the SDK gives none.
				if(!TextUtils.isEmpty(msg)){
					showResult(msg);
				}else{
					showResult(getString(R.string.get_wx_info_error));
				}
			}

			@Override
			public void onCancel() {
				mProgressDialog.dismiss();
			}
		});
	}
	private void startQQLogin(){
		mQqLogin.login(new QQLoginResultListener() {
			@Override
			public void onSuccess(JSONObject jsonobj) {
				mProgressDialog.show();
				startDoBindQQ(jsonobj);
			}

			@Override
			public void onError(String msg) {
				// Only a non-empty message is shown; a cancel does nothing.
				if(!TextUtils.isEmpty(msg)){
					showResult(msg);
				}
			}

			@Override
			public void onCancel() {

			}
		});
	}
	private void doUnBind(String type){
		Map<String,String> params=new HashMap<>();
		params.put("type",type);
		mProgressDialog.show();
		// A successful reply reloads the status list so the row shows its new state.
		mRepository.unBindThirdLogin(params,result ->{
			mProgressDialog.dismiss();
			if(result!=null&&result.isSuccess()){
                				showResult(getString(R.string.unbind_success));
				getBindStaus();
			}else{
				showErrorResult(result);
			}
		});

	}
	private void doBind(String type){
		mProgressDialog.show();
		Map<String,String> otherparam=new HashMap<>();
		// The "iscreate" value is sent as given; the other fields come from mInfo, so on the QQ
		// path unionid is null.
		otherparam.put("iscreate","2");
		otherparam.put("type",type);
		otherparam.put("openid",mInfo.openid);
		otherparam.put("nickname",mInfo.nickName);
		otherparam.put("logo",mInfo.ico);
		otherparam.put("sex",mInfo.gender);
		otherparam.put("unionid",mInfo.unionid);

		LoginDataRepository.getInstance().bindUser(otherparam,new NextSubscriber<Boolean>() {
			@Override
			public void dealData(Boolean result) {
				mProgressDialog.dismiss();
				// A false result only closes the dialog, with no message and no reload.
				if(result){
					//更新绑定状态
                    					showResult(getString(R.string.bind_success));
						getBindStaus();					
				}
			}
			@Override
			protected void dealError(Throwable e) {
				super.dealError(e);
				mProgressDialog.dismiss();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
        if(mUnbinder!=null){
            mUnbinder.unbind();
        }
    }

	public void getWeiXinInfo(String code) {
		mProgressDialog.show();

		Map<String, String> otherparam = new HashMap<String, String>();
		otherparam.put("type", "weixin");
		otherparam.put("code", code);

		// The returned account replaces mInfo whole, unlike the QQ path, which edits the fields of
		// an existing mInfo.
		LoginDataRepository.getInstance().getThirdPartyInfo(otherparam,new NextSubscriber<Account>() {
            @Override
            public void dealData(Account info) {
                mProgressDialog.dismiss();
                mInfo=info;
				doBind("weixin");
            }
			@Override
			protected void dealError(Throwable e) {
				super.dealError(e);
				mProgressDialog.dismiss();
			}
        });
		
		
	}
	private void startDoBindQQ(JSONObject object){
		// A null object returns before anything else happens.
		if(object==null){
			return;
		}
		// mInfo is reused if present, so only the fields set below are overwritten.
		if(mInfo==null){
			mInfo=new Account();
		}
		String openid=null;
		String nickname="";
		String sex=null;
		String head=null;
		try{
			openid=object.getString("openid");
			nickname=object.getString("nickname");
			sex=object.getString("gender");
			// The gender text is compared with two string resources and turned into "0" or "1";
			// any other text is passed on unchanged.
			if(getString(R.string.app_string_388).equals(sex)){
				sex="0";
			}
			if(getString(R.string.app_string_389).equals(sex)){
				sex="1";
			}
			head=object.getString("figureurl_qq_2");
		}catch (JSONException e){
			mProgressDialog.dismiss();
			e.printStackTrace();
			if(openid==null){
				showResult(getString(R.string.get_wx_info_error));
				return;
			}
		}

		mInfo.nickName=nickname;
		mInfo.ico=head;
		mInfo.gender=sex;
		mInfo.openid=openid;
		mInfo.unionid=null;

		doBind("qq");
	}
	@Override
	public void succeed(Object o) {
		// Type 6 is what BindEmail posts after a successful email bind.
		if(o instanceof RxNotice&&((RxNotice) o).mType==6){
              getBindStaus();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is passed to the QQ helper, whatever its request code, before the
		// base class sees it.
		if(mQqLogin!=null){
			mQqLogin.handleResultData(data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Handed to BindAccountAdapter; doBindOrUnBind maps its type string and item number to bind or
	 * unbind.
	 */
	public interface BindOperator{
		void doBindOrUnBind(String type, int chooseItem);
	}
	public interface unBindConfirm{
		void onConfirm();
	}
}
