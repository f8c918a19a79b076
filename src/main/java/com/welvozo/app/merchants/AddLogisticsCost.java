/*
 * Edits a shipping-fee template: a free-shipping toggle, then either weight-based rules (type "2")
 * or amount-based rules (type "1"), each row with an area picked in another screen. Two separate
 * lists hold the rows for each mode, and the checked pricing checkbox decides which list the
 * ListView shows, fills from the row views, validates and serializes. An incoming
 * LogisticsCostListBean switches to edit mode, preloading rows and adding ids to the request.
 * Saving validates, asks for a template name in a dialog, posts the rules as a JSON array, and
 * finishes with RESULT_OK when the server answers "true".
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.AddLogisticsCostAdapter;
import com.welvozo.app.merchants.beans.AddLogisticsCostBean;
import com.welvozo.app.merchants.beans.LogisticsCostListBean;
import com.welvozo.app.merchants.beans.LogisticsCost_extBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.my.view.SettingDialogs;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddLogisticsCost extends BaseActivity implements View.OnClickListener, BusinessResponse {
	
	private TitleBarView titleBarView;
	/**
	 * isFreeShipping keeps nobaoyou and baoyou mutually exclusive; setValuation does the same for
	 * the two pricing boxes.
	 */
	private CheckBox nobaoyou, baoyou, zhongliangCheckBox, jineCheckBox;
	private ListView listview;
	private LinearLayout setLinearLayout;

	private Intent intent;
	private OkHttps httpclient;
	private AddLogisticsCostAdapter adapter;

	/**
	 * Rows for weight pricing (type "2"); moneyList holds the amount-pricing rows (type "1"). Both
	 * lists persist across mode switches, so rows typed in one mode are still there when the user
	 * returns to it.
	 */
	private List<AddLogisticsCostBean> zhongliangList = new ArrayList<AddLogisticsCostBean>();
	private List<AddLogisticsCostBean> moneyList = new ArrayList<AddLogisticsCostBean>();

	/**
	 * Request code for the area picker, matched in onActivityResult.
	 */
	private final int TYEP_DAQU = 1;
	
	/**
	 * Row whose area is being picked; set before launching the picker and read back in
	 * onActivityResult.
	 */
	private int myposition;

	/**
	 * Null when creating a template; otherwise the template being edited, which adds freightExtId
	 * and freightId to the save request.
	 */
	private LogisticsCostListBean editData=null;
	
	
	/**
	 * Prefills the name dialog; stays empty for a new template.
	 */
	private String freightName="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_addlogisticscost);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		nobaoyou = (CheckBox) findViewById(R.id.nobaoyou);
		baoyou = (CheckBox) findViewById(R.id.baoyou);
		zhongliangCheckBox = (CheckBox) findViewById(R.id.zhongliangCheckBox);
		jineCheckBox = (CheckBox) findViewById(R.id.jineCheckBox);
		listview = (ListView) findViewById(R.id.listview);
		setLinearLayout=(LinearLayout) findViewById(R.id.setLinearLayout);
		
		// Footer holding the add-row control, so it always follows the last rule row.
		View footView=LayoutInflater.from(this).inflate(R.layout.addlogisticscost_footview, null);
		footView.findViewById(R.id.addLinearLayout).setOnClickListener(this);
		listview.addFooterView(footView);
		
		findViewById(R.id.preservationButton).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			public void rightClick() {
			}
			public void leftClick() {
				finish();
			}
		});
		
		nobaoyou.setOnClickListener(this);
		baoyou.setOnClickListener(this);
		zhongliangCheckBox.setOnClickListener(this);
		jineCheckBox.setOnClickListener(this);

		httpclient = new OkHttps(AddLogisticsCost.this);
		httpclient.addResponseListener(this);

		// 接收进入的数据
		intent = this.getIntent();
		
		// The template arrives as a serialized bean under the "freightId" key, not as an id
		// string.
		editData = (LogisticsCostListBean) intent.getSerializableExtra("freightId");
		boolean isZhongliang=true;
		if (editData==null) {
			// New template: one blank row in each list, and the weight list is shown without
			// changing either checkbox.
			addList(zhongliangList, "2");
			addList(moneyList, "1");
			setList(zhongliangList);
		}else {
			freightName=editData.getFreight_name();
			int size=editData.getExt().size();
			for (int i = 0; i < size; i++) {
				LogisticsCost_extBean bean=(LogisticsCost_extBean) editData.getExt().get(i);
				AddLogisticsCostBean bean2=new AddLogisticsCostBean();
				bean2.setEdit(true);
				
				bean2.setId(bean.getId());
				bean2.setType(bean.getType());
				bean2.setFull_price(bean.getFull_price());
				bean2.setTrue_price(bean.getTrue_price());
				bean2.setFirst_weight(bean.getFirst_weight());
				bean2.setLast_weight(bean.getLast_weight());
				// An empty area name falls back to a string resource, so a loaded row does not
				// fail the empty-area test in checkData.
				bean2.setArea_name(TextUtils.isEmpty(bean.getArea_name())?getString(R.string.app_string_249):bean.getArea_name());
				bean2.setArea_data(bean.getArea_data_o());
				bean2.setFirst(bean.getFirst());
				bean2.setLast(bean.getLast());
				
				// Any type other than "2" goes to the amount list.
				if ("2".equals(bean2.getType())) {
					zhongliangList.add(bean2);
					isZhongliang=true;
				}else {
					isZhongliang=false;
					moneyList.add(bean2);
				}
			}
			// The mode follows the type of the last row loaded, and stays weight-based with no
			// rows. For example, rows typed "2" then "1" open in amount mode.
			setValuation(isZhongliang);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode==TYEP_DAQU) {
				// "name" carries the area data and "uiname" the display name; an empty "name"
				// leaves the row unchanged.
				Bundle bundle = data.getExtras();
				String string=bundle.getString("name");
				if (!TextUtils.isEmpty(string)) {
					// The result goes into the list of whichever pricing mode is checked now, at
					// myposition.
					if (zhongliangCheckBox.isChecked()) {
						zhongliangList.get(myposition).setArea_name(bundle.getString("uiname"));
						zhongliangList.get(myposition).setArea_data(bundle.getString("name"));
					}else {
						moneyList.get(myposition).setArea_name(bundle.getString("uiname"));
						moneyList.get(myposition).setArea_data(bundle.getString("name"));
					}
					adapter.notifyDataSetChanged();
				}

			}
		}
	}
	

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.nobaoyou) {// 不包邮
			isFreeShipping(false);

		} else if (id == R.id.baoyou) {// 包邮
			isFreeShipping(true);

		} else if (id == R.id.zhongliangCheckBox) {// 按重量计价
			setValuation(true);

		} else if (id == R.id.jineCheckBox) {// 按金额计价
			setValuation(false);

		} else if (id == R.id.preservationButton) {// 保存
			// Only the current mode is validated and saved; rows in the other mode are ignored.
			if (checkData(zhongliangCheckBox.isChecked())) {
				
				showEditAlert();
				
			}else {
				toast(getString(R.string.app_string_250));
			}
			
		} else if (id == R.id.addLinearLayout) {// 添加
			addItem();

		}
	}
	
	/**
	 * Appends a blank, non-edit row of the given type. Its fields are empty strings rather than
	 * null, so checkData treats the row as unfilled.
	 */
	private void addList(List<AddLogisticsCostBean> list,String types){
		AddLogisticsCostBean bean=new AddLogisticsCostBean();
		bean.setEdit(false);
		
		bean.setId("");
		bean.setType(types);
		bean.setFull_price("");
		bean.setTrue_price("");
		bean.setFirst_weight("");
		bean.setLast_weight("");
		bean.setArea_data("");
		bean.setArea_name("");
		bean.setFirst("");
		bean.setLast("");
		
		list.add(bean);
	}

	/**
	 * A row is added only when every existing row of the current mode passes checkData; otherwise
	 * a toast asks the user to fill them first.
	 */
	private void addItem() {
		if (zhongliangCheckBox.isChecked()) {
			if (checkData(true)) {
				addList(zhongliangList, "2");
				adapter.notifyDataSetChanged();
			}else {
				toast(getString(R.string.app_string_251));
			}
		} else {
			if (checkData(false)) {
				addList(moneyList, "1");
				adapter.notifyDataSetChanged();
			}else {
				toast(getString(R.string.app_string_252));
			}
		}
	}
	
	private void saveListData(){
		if (zhongliangCheckBox.isChecked()) {
			int size=zhongliangList.size();
			for (int i = 0; i < size; i++) {
				// The ListView only has child views for visible rows, and getChildAt counts from
				// the first visible position. For example, with first visible 3, row 5 maps to
				// child 2. Off-screen rows return null and keep their stored values.
				View itemView=listview.getChildAt(i - listview.getFirstVisiblePosition());
				if (itemView!=null) {
					EditText firstEditText=(EditText) itemView.findViewById(R.id.firstEditText);
					EditText lastEditText=(EditText) itemView.findViewById(R.id.lastEditText);
					EditText firstCostEditText=(EditText) itemView.findViewById(R.id.shouzhongEditText);
					EditText lastCostEditText=(EditText) itemView.findViewById(R.id.cizhongEditText);
					
					zhongliangList.get(i).setFirst(firstEditText.getText().toString());
					zhongliangList.get(i).setFirst_weight(firstCostEditText.getText().toString());
					zhongliangList.get(i).setLast(lastEditText.getText().toString());
					zhongliangList.get(i).setLast_weight(lastCostEditText.getText().toString());
					
				}
			}
		}else {
			int size=moneyList.size();
			for (int i = 0; i < size; i++) {
				View view=listview.getChildAt(i - listview.getFirstVisiblePosition());
				if (view!=null) {
					// In amount mode, the same firstEditText and lastEditText ids hold the full
					// price and the charged price.
					EditText fullMoneyEditText=(EditText) view.findViewById(R.id.firstEditText);
					EditText costEditText=(EditText) view.findViewById(R.id.lastEditText);
				
					moneyList.get(i).setFull_price(fullMoneyEditText.getText().toString());
					moneyList.get(i).setTrue_price(costEditText.getText().toString());	
				}
			}
		}
	}

	//判断数据是否有空
	private boolean checkData(boolean isZhongliang){
		// Copies the visible rows into the beans first, then fails if any row has an empty price
		// or weight field or an empty area name. Only "" fails, because "".equals(null) is false.
		boolean isOK=true;
		if (isZhongliang) {
			saveListData();
			
			int size=zhongliangList.size();
			for (int i = 0; i < size; i++) {
				AddLogisticsCostBean bean=zhongliangList.get(i);
				if ("".equals(bean.getFirst_weight())) {
					isOK= false;
				}
				if ("".equals(bean.getLast_weight())) {
					isOK= false;
				}
				if ("".equals(bean.getArea_name())) {
					isOK= false;
				}
			}
		} else {
			saveListData();
		
			int size2=moneyList.size();
			for (int i = 0; i < size2; i++) {
				AddLogisticsCostBean bean=moneyList.get(i);
				if ("".equals(bean.getFull_price())) {
					isOK= false;
				}
				if ("".equals(bean.getTrue_price())) {
					isOK= false;
				}
				if ("".equals(bean.getArea_name())) {
					isOK= false;
				}
			}
		}
		return isOK;
	}
	
	
	//是否包邮
	private void isFreeShipping(boolean isBaoYou) {
		if (isBaoYou) {
			//包邮，隐藏设置模板
			setLinearLayout.setVisibility(View.GONE);
			nobaoyou.setChecked(false);
			baoyou.setChecked(true);
		} else {
			//不包邮，显示设置模板
			setLinearLayout.setVisibility(View.VISIBLE);
			nobaoyou.setChecked(true);
			baoyou.setChecked(false);
		}
	}
	
	//设置是按重量计价还是按金额计价
	private void setValuation(boolean isZhongliang){
		if (isZhongliang) {
			//重量
			zhongliangCheckBox.setChecked(true);
			jineCheckBox.setChecked(false);
			// setList builds a new adapter over the chosen list, so switching modes swaps the
			// whole row set.
			setList( zhongliangList );
		} else {
			//金额
			jineCheckBox.setChecked(true);
			zhongliangCheckBox.setChecked(false);
			setList( moneyList );
		}
	}
	
	private void setList(  List<AddLogisticsCostBean> list ){
		// Each call replaces the adapter. The listener reaches the right list only through
		// myposition and the currently checked mode.
		adapter = new AddLogisticsCostAdapter(AddLogisticsCost.this, list);
		adapter.setNoticeListener(new NoticeListener() {
			public void setDelete(int position) {
				
			}
			// Typed values are copied into the beans before the picker opens, and the row index is
			// remembered for the result.
			public void setChecked(int position) {
				myposition = position;
				
				saveListData();
				
				intent = new Intent(AddLogisticsCost.this, Region.class);
				startActivityForResult(intent, TYEP_DAQU);
			}
			
			public void setEdit(int position) {
			}
		});
		listview.setAdapter(adapter);
	}

	public void OnMessageResponse(int what, String data) {
		// Request code 1 is the save. Only a body exactly equal to "true" closes the screen; any
		// other reply leaves it open with no message.
		if (what==1) {
			if (data!=null) {
				if ("true".equals(data)) {
					setResult(RESULT_OK);
					finish();
				}
			}
		}
	}
	
	
	private void showEditAlert(){
		final SettingDialogs mDialog=new SettingDialogs(AddLogisticsCost.this, getString(R.string.app_string_253));
		// Edit mode shows the existing name; the text confirmed via getMessge becomes the template
		// name.
		if (!"".equals(freightName)) {
			mDialog.setMessge(freightName);
		}
		mDialog.show();
		mDialog.setOnNegativeClick(new View.OnClickListener() {
			
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.setOnPositiveClick(new View.OnClickListener() {
			
			public void onClick(View v) {
				mDialog.dismiss();
				Preservation(mDialog.getMessge());
			}
		});
	}
	
	private void Preservation(String yunfeiName){
		// One JSON object per row of the checked mode.
		JSONArray jsonarray = new JSONArray();
		if (zhongliangCheckBox.isChecked()) {
			int size=zhongliangList.size();
			for (int i = 0; i < size; i++) {
				AddLogisticsCostBean bean=zhongliangList.get(i);
				JSONObject objects=new JSONObject();
				
				try {
					if (editData!=null) {
						// Only loaded rows carry ids, so new templates omit freightExtId.
						objects.put("freightExtId", bean.getId());
					}
					
					objects.put("type", bean.getType());
					// Area data is parsed as a JSON object. If parsing fails, the exception is
					// only printed, and the object is still added holding just "type" (and
					// freightExtId when editing).
					objects.put("allSelectArea", new JSONObject(bean.getArea_data()));
					objects.put("first", bean.getFirst());
					objects.put("firstWeight", bean.getFirst_weight());
					objects.put("last", bean.getLast());
					objects.put("lastWeight", bean.getLast_weight()); 
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsonarray.put(objects);
			}
		}else {
			int size2=moneyList.size();
			for (int i = 0; i < size2; i++) {
				AddLogisticsCostBean bean=moneyList.get(i);
				JSONObject objects=new JSONObject();
				
				try {
					if (editData!=null) {
						objects.put("freightExtId", bean.getId());
					}
					
					objects.put("type", bean.getType());
					objects.put("allSelectArea", new JSONObject(bean.getArea_data()));
					objects.put("fullPrice", bean.getFull_price());
					objects.put("truePrice", bean.getTrue_price());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsonarray.put(objects);
			}
		}
		
		// Both branches post to the same endpoint with request code 1; editing adds freightId from
		// the loaded template. The parameter string is built twice, once for the log and once for
		// the request.
		if (editData==null) {
			String[] keys={"freightName","rules"};
			String[] values={yunfeiName,jsonarray.toString()};
			Log.i("zmh", httpclient.getCanshuPaixu(keys, values));
			httpclient.httppost(Common.ADDYUNFEI, httpclient.getCanshuPaixu(keys, values), true, 1);
		}else {
			String[] keys={"freightId","freightName","rules"};
			String[] values={editData.getId(),yunfeiName,jsonarray.toString()};
			Log.i("zmh", httpclient.getCanshuPaixu(keys, values));
			httpclient.httppost(Common.ADDYUNFEI, httpclient.getCanshuPaixu(keys, values), true, 1);
		}
	}

}
