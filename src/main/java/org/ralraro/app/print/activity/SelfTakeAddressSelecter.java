/*
 * Lists addresses in a ListView whose adapter is built on addressesList, so getAddressResult only
 * swaps that list's contents and notifies the adapter. initData builds the list and adapter and
 * reads the stored user id from the DigitalPrint6.0 preferences. getAddressResult shows a message
 * for a null or empty result and otherwise shows the addresses.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.ralraro.app.R;
import org.ralraro.app.print.adapter.UserAddressAdapter;
import org.ralraro.app.print.bean.Address;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

/**
 *  自取点地址选择
 *
 */
public class SelfTakeAddressSelecter extends Activity implements
		BaseActivity {

	private ListView addressList;
	
	private List<Address> addressesList;
	private UserAddressAdapter adapter;
	private ProgressDialog mProgressDialog;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_address_select);
		this.initView(); // 初始化控件
		this.initViewData(); // 初始化数据
		
		this.initData();
		this.initEvent();
	}

	@Override
	public void initData() {
		// The adapter holds this same list instance, so the field must keep pointing at it.
		addressesList =new ArrayList<Address>();
		adapter=new UserAddressAdapter(this, addressesList);
		addressList.setAdapter(adapter);
		
		SharedPreferences preferences = this.getSharedPreferences("DigitalPrint6.0",
				Context.MODE_PRIVATE);
		String userId = preferences.getString("userId", null);
	}

	@Override
	public void initView() {
		addressList=(ListView)this.findViewById(R.id.addressList);
	}

	@Override
	public void initViewData() {
		
	}

	@Override
	public void initEvent() {
		
	}

	
	
	public void getAddressResult(List<Address> reuslt){
		// No dialog is created in this class, so there may be none to dismiss.
		if(mProgressDialog!=null){
			mProgressDialog.dismiss();
		}
		// Null means fetching failed and empty means the user has no addresses; in both cases the
		// list on screen is left as it was.
		if(reuslt==null){
			ToastUtil.show(this, "获取用户地址失败！");
		}else if(reuslt.isEmpty()){
			ToastUtil.show(this, "您还没有收货地址哦，亲添加！");
		}else{
			addressesList.clear();
			addressesList.addAll(reuslt);
			adapter.notifyDataSetChanged();
		}
	}
}
