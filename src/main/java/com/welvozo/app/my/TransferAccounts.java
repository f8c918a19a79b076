/*
 * Runs the wallet transfer form. getData loads the transfer rules and wallet balances, gives each
 * rule its recipient options (to self "1", to another member "2"), and notifyDataSetChanged fills
 * the two spinners: one payment way per rule, and the options of the chosen rule as types.
 * Choosing a way sets mNowSet and transfer_to, which computTax and checkInput then read. Pressing
 * go runs checkInput, which validates and builds mTransferInfo. Then request either sends it at
 * once or sends it after the pay-password dialog. An "intro" extra locks the recipient field and
 * preselects the money-to-money rule and the to-another-member type.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.util.PayPwdCheckUtil;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.pojo.TransferFeeBean;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.PwdInputDialog;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.digest.EAICoderUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 转账界面
 */
public class TransferAccounts extends BaseActivity implements View.OnClickListener {

	private Intent intent;
	private EditText beizhu;
	private TextView text;
	private LinearLayout ll_transferUser;
	private Spinner trans_way;// 支付方式
	private Spinner trans_type;// 转账类型
	/**
	 * Holds "1" or "2" from the chosen recipient option, or null when the rule offers none;
	 * checkInput rejects an empty value.
	 */
	private String transfer_to;// 向谁转账
	private EditText new_userid;
	private EditText tax_value;

	private EditText number;
	/**
	 * Plain pay password, set just before request runs; it is empty when the rule needs no
	 * password.
	 */
	private String pass2;
	private String remark;
	private String newUserid;
	private MyProgressDialog Progress;

	private TitleBarView titleBarView;
	private DataRepository mRepository = DataRepository.getInstance();

	/**
	 * Rule currently chosen in the ways spinner; null until rules arrive, and every reader returns
	 * early or reports an error in that case.
	 */
	private TransferFeeBean.TransferSet mNowSet;
	/**
	 * Built by checkInput and completed with the encrypted password by request, so request must
	 * only run after checkInput succeeds.
	 */
	private TransferFeeBean.TransferInfo mTransferInfo;
	/**
	 * Compared with a rule's tome and toyou flags to decide which recipient options it gets.
	 */
	private String CAN_TRANSFOR_VALUE = "1";
	private String TRANSFOR_ME_VALUE = "1";
	private String TRANSFOR_YOU_VALUE = "2";
	/**
	 * Index-aligned with ways, because each rule adds exactly one way name, so a ways spinner
	 * position indexes this list directly.
	 */
	private List<TransferFeeBean.TransferSet> mSets = new ArrayList<TransferFeeBean.TransferSet>();
	/**
	 * Backing lists of the two adapters; they are cleared and refilled in place, then the adapter
	 * is notified.
	 */
	private List<String> ways = new ArrayList<String>();
	private List<String> types = new ArrayList<String>();

	private ArrayAdapter<String> typesAdapter;// 转账类型
	private ArrayAdapter<String> waysAdapter;// 支付方式

	/**
	 * Recipient passed in by the caller; when non-empty it drives the preselection in
	 * notifyDataSetChanged and keeps the recipient row visible.
	 */
	private String toOtherMember="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_transferaccounts);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = ((TitleBarView) findViewById(R.id.title_bar));
		beizhu = (EditText) findViewById(R.id.beizhu);
		text = (TextView) findViewById(R.id.text);
		findViewById(R.id.go).setOnClickListener(TransferAccounts.this);
		trans_way = (Spinner) findViewById(R.id.trans_way);
		trans_type = (Spinner) findViewById(R.id.trans_type);
		ll_transferUser = (LinearLayout) findViewById(R.id.ll_transferUser);
		new_userid = (EditText) findViewById(R.id.new_userid);
		number = (EditText) findViewById(R.id.number);
		tax_value = (EditText) findViewById(R.id.tax_value);

		Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
	}

	@Override
	protected void initData() {
		super.initData();
		toOtherMember = getIntent().getStringExtra("intro");
		// TextUtils.isEmpty also covers the null returned when the extra is absent.
		if(!TextUtils.isEmpty(toOtherMember)){
            new_userid.setText(toOtherMember);
            // Both focus flags are cleared so the prefilled recipient cannot be edited.
            new_userid.setFocusable(false);
            new_userid.setFocusableInTouchMode(false);
        }
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {
				intent = new Intent(TransferAccounts.this, TransferAccountsData.class);
				startActivity(intent);
			}
		});

		beizhu.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows how many of 45 remark characters are left; for example, 10 typed
				// characters give 35.
				text.setText(getString(R.string.app_string_433) + String.valueOf(45 - s.length()) + getString(R.string.app_string_434));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		number.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Refreshes the fee hint after every amount edit.
				computTax();
			}
		});

		trans_way.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				changeWays(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		trans_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				changeTyps(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// The adapters wrap the same ways and types lists that later code clears and refills, so
		// notifying them is enough to update the spinners.
		waysAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, ways);
		waysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		trans_way.setAdapter(waysAdapter);
		typesAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, types);
		typesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		trans_type.setAdapter(typesAdapter);
		// Called after the adapters exist, because the response handler refreshes them through
		// notifyDataSetChanged.
		getData();// 网络操作（获取转账规则和余额）
	}

	/**
	 * Applies the chosen rule's amount hint and refreshes the fee hint.
	 */
	private void init() {
		if (null == mNowSet) {
			return;
		}
		String balance = mNowSet.balance;
		String bankName = mNowSet.bankName;
		number.setHint(mNowSet.hint_num);
		computTax();
	}

	/**
	 * Fee equals amount × tax / 100, raised to taxlow and capped at taxtop; for example, 200 at
	 * tax 1.5 gives 3.0, which becomes 5 if taxlow is 5 or 2 if taxtop is 2. An empty amount shows
	 * the rule's default fee hint instead.
	 */
	private void computTax() {
		if (null == mNowSet) {
			return;
		}
		try {
			String num = number.getText().toString();
			String tax = mNowSet.tax;
			String taxlow = mNowSet.taxlow;
			String taxtop = mNowSet.taxtop;
			if (TextUtils.isEmpty(num)) {
				tax_value.setHint(mNowSet.hint_tax);
			} else {
				BigDecimal amount = new BigDecimal(num);
				amount = amount.multiply(new BigDecimal(tax));// 总额*费率
				// Dividing by 100 always terminates, so this exact divide does not throw.
				amount = amount.divide(new BigDecimal(100));// /100
				BigDecimal low = new BigDecimal(taxlow);
				BigDecimal top = new BigDecimal(taxtop);

				// A bound of 0 or less means that side is not limited.
				if (low.compareTo(new BigDecimal(0)) > 0) {// 大于0
					if (amount.compareTo(low) < 0) {// 比最小值还小，则为最小
						amount = low;
					}
				}

				if (top.compareTo(new BigDecimal(0)) > 0) {// 大于0
					if (amount.compareTo(top) > 0) {// 比最大值还大，则为最大
						amount = top;
					}
				}
				tax_value.setHint(String.format(getString(R.string.wallet_transfer_tax_val), amount.toPlainString()));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Picking a payment way replaces the type list with that set's entries. transfer_to falls back
	 * to the first entry, or to null when the set has none.
	 */
	private void changeWays(int position) {
		mNowSet = mSets.get(position);
		if (null == mNowSet) {
			return;
		}
		List<TransferFeeBean.SpinnerItem> list = mNowSet.transferUsers;
		types.clear();
		if (null == list || list.isEmpty()) {
			typesAdapter.notifyDataSetChanged();
			transfer_to = null;
			init();
			return;
		}
		for (TransferFeeBean.SpinnerItem item : list) {
			types.add(item.name);
		}
		typesAdapter.notifyDataSetChanged();

		// The recipient row and transfer_to follow the first option: "1" hides the row and "2"
		// shows it.
		TransferFeeBean.SpinnerItem item = list.get(0);
		if (item.value.equals(TRANSFOR_ME_VALUE)) {
			ll_transferUser.setVisibility(View.GONE);
		}
		if (item.value.equals(TRANSFOR_YOU_VALUE)) {
			ll_transferUser.setVisibility(View.VISIBLE);
		}
		transfer_to = item.value;
		init();
	}

	/**
	 * Position indexes mNowSet.transferUsers, because types was filled from that list in the same
	 * order.
	 */
	private void changeTyps(int position) {
		if (null == mNowSet) {
			return;
		}

		TransferFeeBean.SpinnerItem item = mNowSet.transferUsers.get(position);
		if (item.value.equals(TRANSFOR_ME_VALUE)) {
			ll_transferUser.setVisibility(View.GONE);
		}
		if (item.value.equals(TRANSFOR_YOU_VALUE)) {
			ll_transferUser.setVisibility(View.VISIBLE);
		}
		transfer_to = item.value;
	}

	/**
	 * Rebuilds both spinner lists from mSets. The first rule is the default. With a prefilled
	 * recipient, the last rule whose bank and tobank are both "money" is chosen instead, along
	 * with its last option of value "2"; for example, rules [a, money→money, b] select index 1.
	 */
	private void notifyDataSetChanged() {
		if (mSets.size() > 0) {
			int index = 0;
			ways.clear();
			mNowSet = mSets.get(0);
			// 交易方式
			for (int i = 0; i < mSets.size(); i++) {
				TransferFeeBean.TransferSet item = mSets.get(i);
				ways.add(item.bankToBankName);
				if(!TextUtils.isEmpty(toOtherMember) && item.bank.equals("money") && item.tobank.equals("money")){
					index = i;
					mNowSet = mSets.get(i);
				}
			}

			if (null == mNowSet) {
				return;
			}
			// 转账类型
			List<TransferFeeBean.SpinnerItem> list = mNowSet.transferUsers;
			int typeIndex = 0;
			types.clear();
			for (int i = 0; null != list && i < list.size(); i++) {
				TransferFeeBean.SpinnerItem item = list.get(i);
				types.add(item.name);
				if(!TextUtils.isEmpty(toOtherMember) && item.value.equals(TRANSFOR_YOU_VALUE)){
					typeIndex = i;
				}
			}
			TransferFeeBean.SpinnerItem item = null == list ? null : list.get(0);
			if (null != item && item.value.equals(TRANSFOR_ME_VALUE)) {
				ll_transferUser.setVisibility(View.GONE);
			}
			if (null != item && item.value.equals(TRANSFOR_YOU_VALUE)) {
				ll_transferUser.setVisibility(View.VISIBLE);
			}
			if(!TextUtils.isEmpty(toOtherMember)){
				ll_transferUser.setVisibility(View.VISIBLE);
			}

			waysAdapter.notifyDataSetChanged();
			typesAdapter.notifyDataSetChanged();
			// Selections are set only after both adapters are notified, so the positions exist in
			// the refreshed lists.
			trans_way.setSelection(index, true);
			trans_type.setSelection(typeIndex,true);
		}

	}

	/**
	 * Shows the progress dialog and fetches the rules. On failure it shows the server message. On
	 * success it gives each rule the wallet balance keyed by its bank and the response's need_pwd
	 * flag, then builds its options, with the to-self option placed before the to-another-member
	 * one.
	 */
	private void getData() {
		// 获取转币规则
		Progress.show();
		mRepository.getTransferRule(result -> {
			Progress.dismiss();
			if (null == result) {
				return;
			}
			if (!result.isSuccess()) {
				showResult(result.getInfo());
				return;
			}
			// Cleared before the null-data check, so a success without data leaves no rules while
			// the spinners keep their old entries.
			mSets.clear();
			TransferFeeBean data = result.getData();
			if (data == null) {
				return;
			}
			List<TransferFeeBean.TransferSet> sets = data.set;
			Map<String, String> wallet = data.wallet;
			for (TransferFeeBean.TransferSet item : sets) {
				item.balance = wallet.get(item.bank);
				item.need_pwd = data.need_pwd;
				List<TransferFeeBean.SpinnerItem> users = new ArrayList<TransferFeeBean.SpinnerItem>();
				if (item.tome.equals(CAN_TRANSFOR_VALUE)) {
					TransferFeeBean.SpinnerItem spinnerItem = new TransferFeeBean.SpinnerItem();
					spinnerItem.name = getString(R.string.wallet_transfer_me);
					spinnerItem.value = TRANSFOR_ME_VALUE;
					users.add(spinnerItem);
				}

				if (item.toyou.equals(CAN_TRANSFOR_VALUE)) {
					TransferFeeBean.SpinnerItem spinnerItem = new TransferFeeBean.SpinnerItem();
					spinnerItem.name = getString(R.string.wallet_transfer_you);
					spinnerItem.value = TRANSFOR_YOU_VALUE;
					users.add(spinnerItem);
				}

				// transferUsers is replaced only when at least one option was built; otherwise the
				// value from the response stays.
				if (users.size() > 0) {
					item.transferUsers = users;
				}
				mSets.add(item);
			}
			if (mSets.size() > 0) {
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Checks run in order, and the first failure shows its message and returns false. The amount
	 * must parse, be a multiple of intnum when intnum > 0, not exceed a known balance, not fall
	 * below minnum, and not exceed maxnum when maxnum parses to a positive value. On success the
	 * trimmed inputs go into a fresh mTransferInfo.
	 */
	private boolean checkInput() {

		if (null == mNowSet) {
			showResult(getString(R.string.wallet_transfer_ch_error));
			return false;
		}
		if (TextUtils.isEmpty(mNowSet.id)) {
			showResult(getString(R.string.wallet_transfer_ch_error));
			return false;
		}

		if (null == mNowSet.transferUsers) {
			showResult(getString(R.string.wallet_transfer_ch_error));
			return false;
		}

		if (TextUtils.isEmpty(transfer_to)) {
			showResult(getString(R.string.wallet_transfer_ch_type));
			return false;
		}

		// 向他人转账时，用户名
		String newUserId = new_userid.getText().toString();
		if (transfer_to.equals(TRANSFOR_YOU_VALUE) && TextUtils.isEmpty(newUserId)) {
			showResult(getString(R.string.wallet_transfer_ch_user));
			return false;
		}

		String num = number.getText().toString();
		if (TextUtils.isEmpty(num)) {
			showResult(getString(R.string.wallet_transfer_ch_num));
			return false;
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(num);
		} catch (NumberFormatException e) {
			showResult(getString(R.string.wallet_transfer_ch_num));
			return false;
		}
		String intnum = mNowSet.intnum;
		BigDecimal sum = new BigDecimal(intnum);
		if (sum.compareTo(new BigDecimal(0)) > 0) {
			BigDecimal temp = amount;
			// For example, with intnum 100, an amount of 250 gives [2, 50]; the non-zero remainder
			// rejects it, while 300 passes.
			BigDecimal[] result = temp.divideAndRemainder(sum);
			if (result[1].compareTo(new BigDecimal(0)) != 0) {
				showResult(String.format(getString(R.string.wallet_transfer_ch_part), intnum));
				return false;
			}
		}
		String minnum = mNowSet.minnum;
		String maxnum = mNowSet.maxnum;
		String balance = mNowSet.balance;

		if (!TextUtils.isEmpty(balance)) {
			if (amount.compareTo(new BigDecimal(balance)) > 0) {
				showResult(String.format(getString(R.string.wallet_transfer_limit), balance));// 超出余额
				return false;
			}
		}

		if (!TextUtils.isEmpty(minnum)) {
			if (amount.compareTo(new BigDecimal(minnum)) < 0) {
				showResult(String.format(getString(R.string.wallet_transfer_ch_minnum), minnum));// 低于最小值
				return false;
			}
		}

		BigDecimal max = null;
		if(!TextUtils.isEmpty(maxnum)){
			try {
				max = new BigDecimal(maxnum);
			}catch (NumberFormatException e){
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(maxnum) && max != null && max.compareTo(new BigDecimal(0)) > 0) {
			if (amount.compareTo(new BigDecimal(maxnum)) > 0) {
				showResult(String.format(getString(R.string.wallet_transfer_ch_maxnum), maxnum));// 超出限制
				return false;
			}
		}
		String remark = beizhu.getText().toString();
		mTransferInfo = new TransferFeeBean.TransferInfo();
		mTransferInfo.number = num.trim();
		mTransferInfo.transfer_set = mNowSet.id;
		mTransferInfo.transfer_to = transfer_to.trim();
		mTransferInfo.new_userid = newUserId.trim();
		mTransferInfo.remark = remark.trim();
		return true;
	}

	// 转币
	private void request() {
		// Encrypts the password with the RSA public-key helper before it leaves the device; pass2
		// must already be set.
		String enPass = EAICoderUtil.getRSAPublicCode(pass2);
		mTransferInfo.pass2 = enPass;

		Progress.show();
		mRepository.addTransferInfo(mTransferInfo, result -> {
			Progress.dismiss();
			if (null == result) {
				return;
			}
			if (!result.isSuccess()) {
				showResult(result.getInfo());
				return;
			}
			// 转账成功，刷新规则并打开转账记录
			getData();
			RxBus.getInstance().post(new RxNotice(5));
			intent = new Intent(TransferAccounts.this, TransferAccountsData.class);
			startActivity(intent);
		});
	}

	@Override
	protected boolean isNeedLogin() {
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.go:
			if (!checkInput()) {
				return;
			}
			// Rules with need_pwd 0 send straight away with an empty password and skip the dialog.
			if (null != mNowSet && mNowSet.need_pwd == 0) {
				pass2 = "";
				request();
				return;
			}
			// The dialog opens only when the helper reports that a pay password is set; otherwise
			// nothing more happens here.
			new PayPwdCheckUtil(this).checkPayPwd(new PayPwdCheckUtil.SetPayPwdListner() {
				@Override
				public void hasSetPayPwd(boolean hasSetPayPwd) {
					if (hasSetPayPwd) {
						showPwdAlert();
					}
				}
			},true);

			break;
		}
	}

	private void showPwdAlert() {
		// 转账要验证密码
		PwdInputDialog.newInstance(this).show(new PwdInputDialog.PwdWatcher() {
			@Override
			public void onPwdComplete(String pwd) {
				// An empty entry shows an error and sends nothing.
				if (!TextUtils.isEmpty(pwd)) {
					pass2 = pwd;
					request();
				} else {
					showResult(getString(R.string.pay_pwd_null));
				}
			}
		});
	}

}
