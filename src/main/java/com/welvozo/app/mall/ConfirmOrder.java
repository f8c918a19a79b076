/*
 * Shows an order preview, lets the user adjust it, then submits the order and moves on to payment.
 * The intent's "type" decides which extras are read: cart-style "nums"/"ext_ids", or wholesale
 * "id"/"ext". getData posts the preview request. OnMessageResponse then routes each reply by the
 * code given to httppost: 1 for the preview, 2 for the submit, 3 for address details and 4 for the
 * default address. Address, pickup and invoice choices come back through onActivityResult and are
 * stored in the shared fields address_id, allitem and invoiceBean. order() reads those fields to
 * build the PayOrderBean it submits.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.view.SimpleListDialog;
import com.welvozo.app.invoice.EnterInvoiceActivity;
import com.welvozo.app.invoice.bean.InvoiceBean;
import com.welvozo.app.mall.adapter.ConfirmOrderAdapter;
import com.welvozo.app.mall.bean.ConfirmOrderBean;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products_product_list;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products_wuliu;
import com.welvozo.app.mall.bean.PushWholesale;
import com.welvozo.app.mall.bean.SinceBean;
import com.welvozo.app.mall.bean.pushExt;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.beans.AddressBean;
import com.welvozo.app.my.beans.PayOrderBean;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives network replies through BusinessResponse and button clicks through
 * View.OnClickListener, so one activity handles both the request flow and the UI.
 */
public class ConfirmOrder extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private ListView listview;
	private TextView name, allmoney;

	private TextView dizhi;
	private CheckBox c_is_private;
	private TitleBarView titleBarView;
	private ConfirmOrderAdapter adapter;

	private OkHttps httpclient;
	private Intent intent;
	/**
	 * Supplier groups shown by the adapter; the adapter holds this same list instance, so it is
	 * cleared and refilled in place and never replaced.
	 */
	private List<ConfirmOrderBean_list_products> allitem = new ArrayList<ConfirmOrderBean_list_products>();
	/**
	 * An empty string means no address is chosen; it can also become null when a preview reply
	 * carries no address. order() refuses both.
	 */
	private String address_id = "";

	private TextView phone;
	/**
	 * Holds "1" or "0", mirrored from the checkbox on each click and sent unchanged with the
	 * order.
	 */
	private String is_private = "0";
	private RelativeLayout invoice_rel;// 开票信息
	private TextView text_invoice;// 开票信息
	/**
	 * Null means no invoice is requested; it is set only from the EnterInvoiceActivity result.
	 */
	private InvoiceBean invoiceBean;// 发票信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Read before setView because initData, getData and order() all branch on it: 1 means
		// wholesale, 3 adds the shareOrder purchase type, and 0 or 2 send plain cart items.
		type = getIntent().getIntExtra("type", 0);
		setView(R.layout.activity_confirmorder);
	}

	/**
	 * Request codes for startActivityForResult: the address chooser, the address screen opened
	 * from the no-address dialog, the pickup screen and invoice entry. The pickup screen is
	 * started with the literal 3, which equals TAKE_PICTURE.
	 */
	private final int TAKE_PICTURES = 1;
	private final int TAKE_MOREN = 2;
	private final int TAKE_PICTURE = 3;
	private final int TAKE_INVOICE = 4;

	@Override
	protected void initView() {
		super.initView();
		// These views must exist before initData runs, because initData attaches listeners and the
		// adapter to them.
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		listview = (ListView) findViewById(R.id.listview);
		findViewById(R.id.go).setOnClickListener(this);
		allmoney = (TextView) findViewById(R.id.allmoney);
	}

	private String nums;
	private String productid;
	private String ext;
	private String ext_ids;

	private int type=0;

	@Override
	protected void initData() {
		super.initData();
		intent = getIntent();
		// Types 0, 2 and 3 carry comma-joined quantities and spec ids; any other type carries a
		// product id plus an ext JSON list.
		if (type == 0||type == 2||type == 3) {
			nums = intent.getStringExtra("nums");
			ext_ids = intent.getStringExtra("ext_ids");
		} else {
			productid = intent.getStringExtra("id");
			ext = intent.getStringExtra("ext");
		}
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {
				ConfirmOrder.this.finish();
			}
		});

		LayoutInflater mLayoutInflater = LayoutInflater.from(this);

		// The header holds the receiver fields and the address click target; the footer holds the
		// private checkbox and the invoice row. Both are added before setAdapter.
		View view = mLayoutInflater.inflate(R.layout.confirmorder_head, null);
		name = (TextView) view.findViewById(R.id.name);
		phone = (TextView) view.findViewById(R.id.phone);
		dizhi = (TextView) view.findViewById(R.id.dizhi);
		view.findViewById(R.id.dizhionclick).setOnClickListener(this);

		View view_foot = mLayoutInflater.inflate(R.layout.confirmorder_foot, null);
		c_is_private = (CheckBox) view_foot.findViewById(R.id.is_private);
		invoice_rel = (RelativeLayout) view_foot.findViewById(R.id.invoice_rel);
		text_invoice = (TextView) view_foot.findViewById(R.id.invoice_type);

		c_is_private.setOnClickListener(this);

		listview.addHeaderView(view);
		listview.addFooterView(view_foot);

		adapter = new ConfirmOrderAdapter(this, allitem);
		adapter.setSinceListener(new NoticeListener() {
			@Override
			public void setDelete(int position) {
			}

			@Override
			public void setEdit(int position) {
			}

			@Override
			public void setChecked(int position) {
				// Picking a pickup point needs an address, so taps are ignored until address_id is
				// set.
				if (TextUtils.isEmpty(address_id)) return;

				// Remembered so the TAKE_PICTURE result attaches the chosen SinceBean to the same
				// supplier group.
				myposition = position;
				intent = new Intent(ConfirmOrder.this, Since.class);
				intent.putExtra("addrid", address_id);
				intent.putExtra("peids", ext_ids);
				intent.putExtra("nums", nums);
				intent.putExtra("suid", allitem.get(position).getSupply_id());
				// Only the first delivery entry of the group is used, the same one order() reads.
				intent.putExtra("duid", allitem.get(position).getDelivery_list().get(0).getUid());
				startActivityForResult(intent, 3);
			}
		});

		invoice_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> data = new ArrayList<String>();
				data.add(getString(R.string.bcbkfp));
				data.add(getString(R.string.kfp));
				final SimpleListDialog dialog = new SimpleListDialog(ConfirmOrder.this, "", data);
				dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Position 0 clears any invoice; position 1 opens invoice entry, whose
						// result arrives as TAKE_INVOICE.
						switch (position) {
							case 0:
								invoiceBean = null;
								text_invoice.setText(R.string.bcbkfp);
								break;

							case 1:
								intent = new Intent(ConfirmOrder.this, EnterInvoiceActivity.class);
								startActivityForResult(intent, TAKE_INVOICE);
								break;

							default:
								break;
						}
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		listview.setAdapter(adapter);
		httpclient = new OkHttps(this);
		// Registered here and removed in onDestroy, so replies stop reaching a destroyed activity.
		httpclient.addResponseListener(this);
		// The first preview is sent with address_id "", and the server's reply supplies the
		// address id.
		getData();
	}

	/**
	 * Builds parallel key and value arrays, serializes them through getCanshuPaixu and posts them
	 * with code 1. It is called again whenever the address changes, because the preview depends on
	 * it.
	 */
	private void getData() {
		String key[];
		String value[];
		if (type == 1) {
			PushWholesale pushWholesale = new PushWholesale();
			// The ext JSON is parsed into pushExt objects and serialized again inside
			// PushWholesale, so the server gets one "params" JSON string.
			pushWholesale.setExt(new Gson().fromJson(ext, new TypeToken<List<pushExt>>() {
			}.getType()));
			pushWholesale.setId(productid);
			key = new String[3];
			key[0] = "preview_name";
			key[1] = "params";
			key[2] = "address_id";
			value = new String[3];
			value[0] = "wholesale";
			value[1] = new Gson().toJson(pushWholesale);
			value[2] = address_id;
		} else if(type == 3){
			key = new String[4];
			key[0] = "nums";
			key[1] = "ext_ids";
			key[2] = "address_id";
			key[3] = "purchaseType";
			value = new String[4];
			value[0] = nums;
			value[1] = ext_ids;
			value[2] = address_id;
			value[3] = "shareOrder";
		}else{
			key = new String[3];
			key[0] = "nums";
			key[1] = "ext_ids";
			key[2] = "address_id";
			value = new String[3];
			value[0] = nums;
			value[1] = ext_ids;
			value[2] = address_id;
		}

		String canshu = httpclient.getCanshuPaixu(key, value);
		httpclient.httppost(Common.DINGDAN, canshu.toString(), true, 1);
	}

	@Override
	public void OnMessageResponse(int ponsecode, String jo) {
		switch (ponsecode) {
			case 1:
				// A null preview reply closes the screen, because nothing can be shown.
				if (jo != null) {
					allitem.clear();
					ConfirmOrderBean confirmOrderBean = (ConfirmOrderBean) httpclient.getGson().fromJson(jo,
							new TypeToken<ConfirmOrderBean>() {
							}.getType());
					allitem.addAll(confirmOrderBean.getList().getProducts());
					// Replaced by the server's value, which may be null when the user has no
					// address.
					address_id = confirmOrderBean.getAddress_id();

					setdata(confirmOrderBean.getList());

					adapter.notifyDataSetChanged();
					// With no address, the dialog sends the user to the address screen; returning
					// from it always reloads the default address through code 4.
					if (address_id == null) {
						final MyAlertDialog builder = new MyAlertDialog(ConfirmOrder.this,
								getString(R.string.noaddress));
						builder.show();
						builder.setonclick(new MyAlertDialog.Onclick() {
							@Override
							public void Yes() {
								builder.dismiss();
								intent = ActivityRouter.getIntent(ConfirmOrder.this, "com.welvozo.app.my.Address");
								startActivityForResult(intent, TAKE_MOREN);
							}

							@Override
							public void No() {
								builder.dismiss();
							}
						});
					} else {
						// Otherwise the receiver name, phone and address are fetched separately
						// with code 3.
						addressdata();
					}

					// 判断是否可以开发票，决定是否显示开发票信息
					if (confirmOrderBean.getIs_can_invoice() == 0) {
						invoice_rel.setVisibility(View.GONE);
					}else{
						invoice_rel.setVisibility(View.VISIBLE);
					}
				}else{
					finish();
				}
				break;
			case 2:
				if (jo != null) {
					// The body is the new order id that PaymentOptions receives.
					String id = jo;
					intent = new Intent(this, PaymentOptions.class);
					intent.putExtra("id", id);
					// Passes on the displayed text, which may include the score prefix, not just a
					// number.
					intent.putExtra("money", allmoney.getText().toString());
					// Set only when every selected logistics option was "4". For example, two
					// suppliers both on "4" set it; one on "4" and one on another id do not.
					if (hasNoSendProduct.size() > 0 && senProduct.size() == 0) {
						intent.putExtra("noSendProduct", true);
					}
					startActivity(intent);
					// Finishing prevents a return to a preview that has already been submitted.
					finish();
				}
				break;
			case 3:
				if (jo != null) {
					AddressBean bean = (AddressBean) httpclient.getGson().fromJson(jo,
							new TypeToken<AddressBean>() {
							}.getType());
					name.setText(bean.getName());
					phone.setText(bean.getMobile());
					// The address parts are joined with "-" after the label, for example label +
					// "A-B-C-D-detail".
					dizhi.setText(getString(R.string.order_rec_addr) + bean.getProvince() + "-" + bean.getCity() + "-" + bean.getCounty() + "-" + bean.getTown() + "-" + bean.getDetail());
					adapter.notifyDataSetChanged();
				}
				break;
			case 4:
				if (jo != null) {
					// A JSON object means a default address exists. Any other body shows
					// placeholders and clears address_id, and both paths request a new preview.
					if (jo.trim().startsWith("{")) {
						// 有默认地址
						AddressBean bean = (AddressBean) httpclient.getGson().fromJson(jo,
								new TypeToken<AddressBean>() {
								}.getType());
						name.setText(bean.getName());
						phone.setText(bean.getMobile());
						dizhi.setText(getString(R.string.order_rec_addr) + bean.getProvince() + "-" + bean.getCity() + "-" + bean.getCounty() + "-" + bean.getTown() + "-" + bean.getDetail());
						address_id = bean.getId();
					} else {
						// 无默认地址
						name.setText(getString(R.string.mall_149));
						phone.setText(getString(R.string.mall_150));
						dizhi.setText(getString(R.string.order_rec_addr) + getString(R.string.mall_150));
						address_id = "";
					}
					getData();
				}
				break;
		}
	}

	/**
	 * Adds freight and product totals exactly with BigDecimal built from the strings; a null or
	 * non-numeric value throws NumberFormatException. For example, "10" + "25.555" = 35.555, shown
	 * as "35.56" after HALF_UP. With score "100", the text becomes the score label + "100
	 * ¥35.56", or the label + "100" alone when the money total is 0.
	 */
	private void setdata(ConfirmOrderBean_list bean_list) {
		BigDecimal big = new BigDecimal(bean_list.getYunfei_total()).add(new BigDecimal(bean_list.getSell_price_total()));
		if (!TextUtils.isEmpty(bean_list.getScore_total()) && Double.parseDouble(bean_list.getScore_total()) > 0) {
			if (big.doubleValue() > 0) {
				allmoney.setText(getString(R.string.mall_sorce) + bean_list.getScore_total() + "  ¥" + big.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
			} else {
				allmoney.setText(getString(R.string.mall_sorce) + bean_list.getScore_total());
			}
		} else {
			allmoney.setText(big.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
		}
	}

	private int myposition;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case TAKE_PICTURES:
				// An empty id means no address is selected, so placeholders are shown and no new
				// preview is requested.
				if (RESULT_OK == resultCode) {
					// Extras are read only on RESULT_OK, so a cancelled chooser keeps the current
					// address.
					Bundle b = data.getExtras();
					String id = b.getString("id");
					if ("".equals(id)) {
						name.setText(getString(R.string.mall_153));
						phone.setText(getString(R.string.mall_154));
						dizhi.setText(getString(R.string.noaddress) + getString(R.string.mall_150));
						address_id = "";
					} else {
						address_id = id;
						getData();
					}
				}
				break;
			case TAKE_MOREN:
				// Runs whatever the result code is, because the user may have added or changed
				// addresses.
				getaddress();
				break;
			case TAKE_INVOICE:
				// No data, or data without a "data" extra, clears the invoice, so backing out of
				// invoice entry drops any earlier choice.
				if (data == null) {
					invoiceBean = null;
					text_invoice.setText(R.string.bcbkfp);
				} else {
					if (data == null || data.getSerializableExtra("data") == null) {
						invoiceBean = null;
						text_invoice.setText(R.string.bcbkfp);
					} else {
						invoiceBean = (InvoiceBean) data.getSerializableExtra("data");
						text_invoice.setText(R.string.kfp);
					}
				}
				break;

			case TAKE_PICTURE:
				if (RESULT_OK == resultCode) {
					Bundle b = data.getExtras();
					SinceBean bean = (SinceBean) b.getSerializable("data");
					// OK stores the chosen pickup point on the remembered group; any other result
					// clears that group's pickup.
					allitem.get(myposition).setZiti(bean);
				} else {
					allitem.get(myposition).setZiti(null);
				}
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	private void getaddress() {
		// Sent with no parameters; the reply comes back as code 4.
		String canshu = httpclient.getCanshuPaixu();
		httpclient.httppost(Common.GETMORENDIZHI, canshu, true, 4);
	}

	private void addressdata() {
		String key[] = {"id"};
		// Looks up the current address_id; the reply comes back as code 3.
		String value[] = {address_id};
		String canshu = httpclient.getCanshuPaixu(key, value);
		httpclient.httppost(Common.GETDIZHI, canshu, true, 3);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.go) {
			order();
		} else if (id == R.id.dizhionclick) {
			intent = new Intent(this, ChoiceAddress.class);
			intent.putExtra("selectAddressID", address_id);
			startActivityForResult(intent, TAKE_PICTURES);
		} else if (id == R.id.is_private) {
			// Read in the click handler, by which time the checkbox has already toggled, so the
			// field matches what is shown.
			if (c_is_private.isChecked()) {
				is_private = "1";
			} else {
				is_private = "0";
			}
		}
	}

	/**
	 * Filled by order() with the logistics ids selected: id "4" goes to the first list and every
	 * other id to the second. They are read when the submit reply (code 2) arrives.
	 */
	private List<String> hasNoSendProduct = new ArrayList<String>();
	private List<String> senProduct = new ArrayList<String>();

	/**
	 * Joins the products of each group's first delivery entry into comma lists and collects maps
	 * keyed by supplier id: logistics, pickup user and remark. For example, ext ids 11 and 12 with
	 * quantities 2 and 1 give "11,12" and "2,1" after the trailing comma is trimmed.
	 */
	private void order() {
		if (address_id == null || "".equals(address_id)) {
			toast(getString(R.string.checkadd_tishi));
			return;
		}
		// These fields first held the intent extras; they are rebuilt from the list so they match
		// what is shown.
		ext_ids = "";
		nums = "";
		hasNoSendProduct.clear();
		senProduct.clear();
		Map<String, Object> descMap = new HashMap<String, Object>();
		Map<String, Object> logtypeMap = new HashMap<String, Object>();
		Map<String, Object> logtypeDuidMap = new HashMap<String, Object>();
		int allitem_size = allitem.size();
		for (int i = 0; i < allitem_size; i++) {
			List<ConfirmOrderBean_list_products_product_list> product_list = allitem.get(i).getDelivery_list()
					.get(0).getProduct_list();
			int product_list_size = product_list.size();
			for (int i1 = 0; i1 < product_list_size; i1++) {
				ext_ids = ext_ids + product_list.get(i1).getProduct_ext_id() + ",";
				nums = nums + product_list.get(i1).getTotal_num() + ",";
			}

			List<ConfirmOrderBean_list_products_wuliu> wuliu = allitem.get(i).getDelivery_list().get(0).getLogis_type();
			if (wuliu != null && wuliu.size() > 0) {
				for (int i2 = 0; i2 < wuliu.size(); i2++) {
					if (wuliu.get(i2).isselect()) {
						Map<String, Object> tempideffefe = new HashMap<String, Object>();
						// Maps supplier id to {delivery uid: logistics id}. If several options are
						// selected for one supplier, the last one replaces the earlier ones.
						tempideffefe.put(allitem.get(i).getDelivery_list().get(0).getUid(), wuliu.get(i2).getLogis_id());
						logtypeMap.put(allitem.get(i).getSupply_id(), tempideffefe);
						// Pickup user ids are sent only for groups where a pickup point was
						// picked.
						if (allitem.get(i).getZiti() != null) {
							Map<String, Object> Duids = new HashMap<String, Object>();
							Duids.put(allitem.get(i).getDelivery_list().get(0).getUid(), allitem.get(i).getZiti().getUser_id());
							logtypeDuidMap.put(allitem.get(i).getSupply_id(), Duids);
						}

						if (!TextUtils.isEmpty(wuliu.get(i2).getLogis_id()) && "4".equals(wuliu.get(i2).getLogis_id())) {
							hasNoSendProduct.add(wuliu.get(i2).getLogis_id());
						} else {
							senProduct.add(wuliu.get(i2).getLogis_id());
						}
					}
				}
			}

			descMap.put(allitem.get(i).getSupply_id(), allitem.get(i).getDesc());
		}

		PayOrderBean bean = new PayOrderBean();
		if (type == 0 || type == 2|| type == 3) {
			// The substring drops the trailing comma added in the loop.
			bean.op_ids = ext_ids.substring(0, ext_ids.length() - 1);
			bean.num = nums.substring(0, nums.length() - 1);
		} else {
			PushWholesale pushWholesale = new PushWholesale();
			pushWholesale.setExt(new Gson().fromJson(ext, new TypeToken<List<pushExt>>() {
			}.getType()));
			pushWholesale.setId(productid);
			bean.order_name = "wholesale";
			bean.wholesale_params = new Gson().toJson(pushWholesale);
		}

		bean.address_id = address_id;
		bean.logtype = logtypeMap;
		// The field stays unset when no group has a pickup point.
		if (logtypeDuidMap.size() > 0) {
			bean.logtype_duid = logtypeDuidMap;
		}
		bean.desc = descMap;
		bean.is_private = is_private;

		// 是否开发票
		if (invoiceBean != null) {
			bean.is_invoice = "1";
		} else {
			bean.is_invoice = "0";
		}

		// 开发票请求参数
		if (invoiceBean != null) {
			// The invoice fields are copied only when the user asked for an invoice, together with
			// is_invoice "1".
			bean.type = invoiceBean.type + "";
			bean.header = invoiceBean.header;
			bean.tax_no = invoiceBean.tax_no;
			bean.bank_name = invoiceBean.bank_name;
			bean.bank_account = invoiceBean.bank_account;
			bean.license_address = invoiceBean.license_address;
			bean.company_phone = invoiceBean.company_phone;
		}

		// The submit reply arrives as code 2 and carries the order id.
		httpclient.httppost(Common.DINGDANTIJIAO, httpclient.getCanshuPaixu(bean), true, 2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		httpclient.removeResponseListener(this);
	}

	@Override
	protected boolean isNeedLogin() {
		// The screen requires a logged-in user.
		return true;
	}
}
