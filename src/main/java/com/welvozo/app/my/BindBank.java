/*
 * Screen for the user's bank cards, gated on real-name verification. getData loads the user
 * profile, copies the real name into the app Account when it has none, and picks one of four
 * layouts from the approve state; only the verified state shows the card list and calls
 * getBankInfo. Cards live in data, which the adapter shares, and deleting, choosing a default and
 * reloading all edit that list in place after the server replies. The title bar's right button
 * toggles the adapter's edit mode, and RxNotice types 1 and 4 reload the cards and the profile.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.adapter.BindBankAdapter;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.pojo.BankCard;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BindBank extends BaseActivity implements View.OnClickListener {

    DataRepository mRepository =DataRepository.getInstance();
    private ListView listview;
    private View footview;
    private Intent intent;
    private TitleBarView titleBarView;
    private BindBankAdapter adapter;
    private List<BankCard.Card> data = new ArrayList<>();
    /**
     * True while not in edit mode; it is also the value the next right-button tap hands to the
     * adapter.
     */
    private boolean isedit = true;
    private MyProgressDialog Progress;

    private TextView approve_suggest,approve_detail;
    private Button approveBtn;
    private View ll_authen;

    /**
     * Values of UserInfo.getApprove_user as the switch in getData uses them: -1 not verified, 0
     * pending, 1 verified, 2 failed.
     */
    private final int APPROVE_STATE_NO = -1,APPROVE_STATE_ING = 0,APPROVE_STATE_OVER=1,APPROVE_STATE_FAIL=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_bindbank2);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        findViewById(R.id.shimingrenzheng).setOnClickListener(this);
        approve_suggest = findViewById(R.id.approve_suggest);
        approve_detail = findViewById(R.id.approve_detail);
        approveBtn = findViewById(R.id.shimingrenzheng);

        ll_authen = findViewById(R.id.ll_authen);
        listview = (ListView) findViewById(R.id.listview);
        // Inflated without a parent and added in initData as a non-selectable footer, so its add
        // button is the only way in and row positions index data directly.
        footview = LayoutInflater.from(BindBank.this).inflate(R.layout.bindbank_foot, null);
        footview.findViewById(R.id.bankcard).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                Edit(isedit);
            }
        });
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));

        // Starts the profile request that decides which layout is shown.
        getData();//获取登录用户信息

        listview.addFooterView(footview, null, false);
        adapter = new BindBankAdapter(BindBank.this, data);
        adapter.setNotice(new NoticeListener() {
            @Override
            public void setDelete(int position) {
                // The adapter reports a row position; the card id is read from data at that
                // position.
                del(data.get(position).getId(), position);
            }

            @Override
            public void setChecked(int position) {
                setDefault(data.get(position).getId(), position);
            }

            @Override
            public void setEdit(int position) {

            }
        });
        listview.setAdapter(adapter);

        // Tapping a row opens AddBankCard with that card under "card"; the footer's add button
        // opens it with no extra.
        listview.setOnItemClickListener((parent, view, position, id) -> {
            intent = new Intent(BindBank.this, AddBankCard.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("card", data.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    private void showProgress(){
        if (Progress != null && !Progress.isShowing()){
            Progress.show();
        }
    }
    private void hideProgress(){
        if (Progress != null ){
            Progress.dismiss();
        }
    }

    @Override
    public void succeed(Object o) {
        if (o instanceof RxNotice){
            RxNotice rxNotice = (RxNotice) o;
            //更新银行卡信息
            if (rxNotice.mType==1){
                getBankInfo();
            }
            //更新用户信息
            if (rxNotice.mType==4){
                getData();
            }
        }
    }
//显示编辑按钮
    private void Edit(boolean edit) {
        // With isedit true a tap shows the complete label, turns adapter edit mode on and flips
        // isedit to false; the next tap reverses each step. The adapter gets the field's value,
        // which equals edit when called from rightClick.
        if (edit == true) {
            titleBarView.setRightText(getString(R.string.bank_complete));
            titleBarView.setRightTextColor(getResources().getColor(R.color.default_titlebar_right_color));
            adapter.setEdit(isedit);
            isedit = false;
        } else {
            titleBarView.setRightText(getString(R.string.bank_edit));
            titleBarView.setRightTextColor(getResources().getColor(R.color.default_text_color));
            adapter.setEdit(isedit);
            isedit = true;
        }
    }

    private void Clean() {
        // Marks every card non-default so that setDefault can then mark exactly one.
        int size = data.size();
        for (int i = 0; i < size; i++) {
            data.get(i).setIs_default("0");
        }
    }
//删除银行卡
    private void del(String id, int position) {
        MyAlertDialog dialog = new MyAlertDialog(BindBank.this, getString(R.string.card_del_dialog_msg));
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                // The dialog closes before the request starts.
                dialog.dismiss();
                delCard(id,position);
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void delCard(String id,int position){
        showProgress();
        mRepository.delBankCard(id,result -> {
            hideProgress();
            // A null result gives no feedback; a failure shows the server's message and keeps the
            // row.
            if (result !=null){
                if (result.isSuccess()){
                    // The row is removed only after the server confirms, using the card id.
                    for (int i = 0; i < data.size(); i++) {
                        if (TextUtils.equals(id, data.get(i).getId())) {
                            data.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // When the last card goes, edit mode is left and the title shows the edit
                    // label again.
                    if (data != null && data.size() == 0) {
                        Edit(false);
                    }
                }else {
                    showResult(result.getInfo());
                }
            }
        });
    }
//设置默认
    private void setDefault(String id, int position) {
        showProgress();
        mRepository.setDefaultBankCard(id,result ->{
            hideProgress();
            if (result != null){
                // The position from the tap is reused here, and the flags are reset locally
                // instead of reloading the list.
                if (result.isSuccess()){
                    Clean();
                    data.get(position).setIs_default("1");
                    adapter.notifyDataSetChanged();
                }else {
                    showResult(result.getInfo());
                }
            }
        });
    }
    //显示银行卡列表
    private void getBankInfo() {
        showProgress();
        mRepository.getBankCardList(result ->{
            hideProgress();
            if (result != null){
                if (result.isSuccess()){
                    List<BankCard.Card> cardlist = result.getData().getList();
                    // The list is cleared and refilled in place with what the server returns.
                    data.clear();
                    // A null list leaves no rows.
                    if (cardlist != null){
                        data.addAll(cardlist);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    showResult(result.getInfo());
                }
            }
        });
    }
//未认证的布局
    private void noApprove(){
        // The verify button's enabled state is not changed here, unlike in the pending and failed
        // layouts.
        ll_authen.setVisibility(View.VISIBLE);
        approve_suggest.setText(getString(R.string.user_approve_suggest_no));
        approve_detail.setText(getString(R.string.user_approve_suggest_no_d));
    }

    private void approvIng(){
        ll_authen.setVisibility(View.VISIBLE);
        approve_suggest.setText(getString(R.string.user_approve_suggest_ing));
        approve_detail.setText(getString(R.string.user_approve_suggest_ing_d));
        // Disabled while a verification is pending; objApprove enables it again.
        approveBtn.setEnabled(false);
    }

    private void approved(){
        // Only the verified state shows the list and loads cards; the verification panel's
        // visibility is left as it is.
        titleBarView.setRightText(getString(R.string.bank_edit));
        listview.setVisibility(View.VISIBLE);
        getBankInfo();
    }

    private void objApprove(){
        ll_authen.setVisibility(View.VISIBLE);
        approve_suggest.setText(getString(R.string.user_approve_suggest_obj));
        approve_detail.setText(getString(R.string.user_approve_suggest_obj_d));
        approveBtn.setEnabled(true);
    }

    private void getData(){
        showProgress();
        Consumer<? super Result> consumer = (Consumer<Result>) result -> {
            hideProgress();
            // On failure only the dialog closes and no message appears.
            if (result != null && result.isSuccess()) {
                UserInfo userInfo = (UserInfo)result.getData();
                String name = userInfo.getTruename();
                AppApplication application = AppApplication.getInstance();
                Account account = application.getAccount();
                // The real name is copied only when the account has no name yet and the server
                // sent a non-empty one.
                if (account != null && TextUtils.isEmpty(account.getName()) && !TextUtils.isEmpty(name)){
                    account.setName(name);
                }
                int approveState = userInfo.getApprove_user();
                // A state outside the four constants changes no layout.
                switch (approveState){
                    case APPROVE_STATE_NO:
                        //未认证
                        noApprove();
                        break;
                    case APPROVE_STATE_ING:
                        //认证中
                        approvIng();
                        break;
                    case APPROVE_STATE_OVER:
                        //验证过
                        approved();
                        break;
                    case APPROVE_STATE_FAIL:
                        //认证失败
                        objApprove();
                        break;
                }
            }
        };
        mRepository.getUserInfo(null,null,consumer);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //添加银行卡
            case R.id.bankcard:
                intent = new Intent(BindBank.this, AddBankCard.class);
                startActivity(intent);
                break;
            //实名认证
            case R.id.shimingrenzheng:
                // The verification screen is opened by class name through ActivityRouter.
                ActivityRouter.startActivity(this,"com.welvozo.app.my.authentication.AuthenticationMVVM");
                break;
        }
    }

}
