/*
 * Shows the user's shipping addresses in a list and returns a result to the calling activity when
 * a row is tapped. onCreate sets up the views, then initData creates the backing list and adapter,
 * shows a progress dialog and reads the stored user id. getAddressResult is the callback that
 * dismisses the dialog and fills the list. The adapter and addressesList share one list object, so
 * updates go through clear and addAll rather than replacing the field.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.ralraro.app.R;
import org.ralraro.app.print.adapter.UserAddressAdapter;
import org.ralraro.app.print.bean.Address;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

/**
 * @ClassName: UserAddressSelecter
 */
public class UserAddressSelecter extends Activity implements BaseActivity, OnItemClickListener {

	private ListView addressList;
	private UserAddressAdapter adapter;
	/**
	 * This is the same list instance handed to the adapter, so assigning a new list here would
	 * detach it from what the ListView shows.
	 */
	private List<Address> addressesList;

	private ProgressDialog mProgressDialog;

	private static final int USER_ADDRESS_ADD = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_address_select);
		// initView must run first because initData and initEvent both dereference addressList.
		initView();
		initViewData();
		initData();
		initEvent();
	}

	public void initData() {
		addressesList = new ArrayList<Address>();
		adapter = new UserAddressAdapter(UserAddressSelecter.this, addressesList);
		addressList.setAdapter(adapter);
		// The dialog stays up until getAddressResult dismisses it.
		mProgressDialog = ProgressDialog.show(UserAddressSelecter.this, "请稍等", "获取数据中...");

		SharedPreferences sp = getSharedPreferences("DigitalPrint6.0", Activity.MODE_PRIVATE);
		String userId = sp.getString("userId", null);
	}

	public void initView() {
		addressList = (ListView) findViewById(R.id.addressList);

	}

	public void initViewData() {
	}

	public void initEvent() {
		addressList.setOnItemClickListener(this);
	}

	/**
	 * A null result means the fetch failed and an empty one means no addresses. In both cases the
	 * rows already shown are left unchanged.
	 */
	public void getAddressResult(List<Address> reuslt) {
		mProgressDialog.dismiss();
		if (reuslt == null) {
			ToastUtil.show(UserAddressSelecter.this, "获取用户地址失败！");
		} else if (reuslt.isEmpty()) {
			ToastUtil.show(UserAddressSelecter.this, "您还没有收货地址哦，亲添加！");
		} else {
			addressesList.clear();
			addressesList.addAll(reuslt);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The result sent back is the same for every row, because position and id are not read.
		Intent intent = new Intent();
		intent.putExtra("aa", "123345555");
		setResult(RESULT_OK, intent);
		finish();

	}
}
