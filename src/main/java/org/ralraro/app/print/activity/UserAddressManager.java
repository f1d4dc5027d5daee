/*
 * Lists the user's delivery addresses. A tap returns the chosen address to the caller, a long
 * press deletes one, and a button adds one. Each load runs UserAddressSelectTask with the account
 * XML under the "param" key, and getAddressResult replaces the list contents. A successful delete
 * starts the same load again, and a RESULT_OK from UserAddressAdd reruns initData. mProgressDialog
 * is shared by loading and deleting, so each result method dismisses whatever dialog is current.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ralraro.app.R;
import org.ralraro.app.print.adapter.UserAddressAdapter;
import org.ralraro.app.print.bean.Address;
import org.ralraro.app.print.task.UserAddressDelTask;
import org.ralraro.app.print.task.UserAddressSelectTask;
import org.ralraro.app.print.util.BusinessLogicUtil;
import org.ralraro.app.print.util.Urls;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

/**
 * 收货地址管理
 * 
 */
public class UserAddressManager extends Activity implements BaseActivity,
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private ListView addressList;
	private Button addAddress;
	private TextView headTitle;
	private List<Address> addressesList;
	private UserAddressAdapter adapter;
	private ProgressDialog mProgressDialog;
	/**
	 * Request code that onActivityResult matches to recognise a return from UserAddressAdd.
	 */
	private static final int USER_ADDRESS_ADD = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_address_magager);

		initView();
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		// Rebuilt on each call, including from onActivityResult, so a reload starts with a fresh
		// list and adapter before the result arrives.
		addressesList = new ArrayList<Address>();
		adapter = new UserAddressAdapter(this, addressesList);
		addressList.setAdapter(adapter);

		mProgressDialog = ProgressDialog.show(this, "请稍等", "获取数据中...");
		String xml = BusinessLogicUtil.getAccountXml(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("param", xml);
		String url = Urls.getAddress();
		UserAddressSelectTask task = new UserAddressSelectTask(this, map);
		task.execute(url);
	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		addAddress = (Button) findViewById(R.id.addAddress);
		addressList = (ListView) findViewById(R.id.addressList);
	}

	@Override
	public void initViewData() {
		headTitle.setText("地址管理");
	}

	@Override
	public void initEvent() {
		addressList.setOnItemClickListener(this);
		addAddress.setOnClickListener(this);
		addressList.setOnItemLongClickListener(this);
	}

	/**
	 * 获取地址返回值
	 * 
	 * @param reuslt
	 */
	public void getAddressResult(List<Address> reuslt) {
		mProgressDialog.dismiss();
		// On a null result the old entries are kept; an empty list empties them.
		if (reuslt == null) {
			ToastUtil.show(this, "获取用户地址失败！");
		} else if (reuslt.isEmpty()) {
			ToastUtil.show(this, "您还没有收货地址哦，请添加！");
			addressesList.clear();
			adapter.notifyDataSetChanged();
		} else {
			addressesList.clear();
			addressesList.addAll(reuslt);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 删除地址结果
	 * 
	 * @param result
	 */
	public void delAddressResult(boolean result) {
		// The null check covers a call made before any dialog has been shown.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		if (result) {
			ToastUtil.show(this, "地址删除成功！");

			// Reloads the same way initData does, but keeps the existing list and adapter;
			// getAddressResult clears and refills them.
			mProgressDialog = ProgressDialog.show(this, "请稍等", "获取数据中...");
			String xml = BusinessLogicUtil.getAccountXml(this);
			Map<String, String> map = new HashMap<String, String>();
			map.put("param", xml);
			String url = Urls.getAddress();
			UserAddressSelectTask task = new UserAddressSelectTask(this, map);
			task.execute(url);
		} else {
			ToastUtil.show(this, "地址删除失败！");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == addAddress) {
			Intent intent = new Intent(this, UserAddressAdd.class);
			startActivityForResult(intent, USER_ADDRESS_ADD);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped Address goes back to the caller in the "address" extra; marking the row
		// checked only changes how it looks before finish closes the screen.
		Address address = addressesList.get(position);
		adapter.setCheckedPosition(position);
		adapter.setChecked(true);
		adapter.notifyDataSetChanged();

		Intent intent = new Intent();
		intent.putExtra("address", address);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case USER_ADDRESS_ADD:
			if (resultCode == RESULT_OK) {
				// A cancelled add leaves the list as it is; only RESULT_OK triggers a reload.
				initData();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle("提示");
		alertBuilder.setMessage("删除该地址？");
		alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// position is captured as final from the long press; the address is looked up only
				// once the user confirms, and the delete URL carries its id.
				Address address = addressesList.get(position);
				String url = Urls.delAddress(address.getAddressId());
				mProgressDialog = ProgressDialog.show(UserAddressManager.this,
						"请稍等", "地址删除中...");
				UserAddressDelTask task = new UserAddressDelTask(
						UserAddressManager.this);
				task.execute(url);
			}
		});
		alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alertBuilder.show();
		// Returning true consumes the long press, so onItemClick does not also fire and finish the
		// screen.
		return true;
	}
}
