/*
 * Form for choosing a self-pickup point and entering the recipient's name, phone and ID card
 * number, then returning them to the caller. initData shows a progress dialog and starts
 * SelfTakeAddressTask; updateData takes the loaded map, closes the dialog and fills the city
 * spinner with the map's keys. Picking a city refills addressArr with that city's addresses, and
 * the area spinner's adapter is built on that same list, so only its contents change. On confirm,
 * the inputs are checked in order, and the selected Address, filled in with those inputs, is
 * returned with RESULT_OK.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ralraro.app.R;
import org.ralraro.app.print.adapter.SelfTakeAreaAdapter;
import org.ralraro.app.print.adapter.SelfTakeCityAdapter;
import org.ralraro.app.print.bean.Address;
import org.ralraro.app.print.task.SelfTakeAddressTask;
import org.ralraro.app.print.util.Urls;
import org.ralraro.common.util.StringUtils;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

/**
 * 自取点地址添加
 * 
 */
public class SelfTakeAddressAdd extends  Activity implements BaseActivity,
		AdapterView.OnItemSelectedListener, View.OnClickListener {

	private TextView headTitle;
	private Spinner city_select;
	private Spinner self_take_select;
	private EditText userName;
	private EditText userPhone;
	private EditText identityCard;
	private Button confirmation;

	/**
	 * The one list behind the area spinner; each city choice clears and refills it and never
	 * replaces it.
	 */
	private ArrayList<Address> addressArr;
	/**
	 * Maps a city name to its pickup addresses; it stays empty until updateData gets a non-null
	 * map.
	 */
	private Map<String,List<Address>> selfTakeAddressHm;
	
	private SelfTakeCityAdapter cityAdapter;
	private SelfTakeAreaAdapter areaAdapter;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.self_take_address);
		
		this.initView(); // 初始化控件
		this.initViewData(); // 初始化数据
		
		this.initData();
		this.initEvent();
	}

	@Override
	public void initData() {
		addressArr=new ArrayList<Address>();
		selfTakeAddressHm=new HashMap<String,List<Address>>();
		
		// The dialog stays up until updateData dismisses it.
		mProgressDialog=ProgressDialog.show(this, "提示", "数据加载中...");
		String url=Urls.getSelfTakeAddress();
		SelfTakeAddressTask task=new SelfTakeAddressTask(this);
		task.execute(url);
	}

	@Override
	public void initView() {
		headTitle = (TextView) this.findViewById(R.id.head_title);
		city_select = (Spinner) this.findViewById(R.id.city_select);
		self_take_select = (Spinner) this.findViewById(R.id.self_take_select);
		userName = (EditText) this.findViewById(R.id.userName);
		userPhone = (EditText) this.findViewById(R.id.userPhone);
		identityCard = (EditText) this.findViewById(R.id.identityCard);
		confirmation = (Button) this.findViewById(R.id.confirmation);
	}

	@Override
	public void initViewData() {
		headTitle.setText("自取点填写");
		city_select.setPrompt("请选择城市");
		self_take_select.setPrompt("请选择地区");
	}

	@Override
	public void initEvent() {
		city_select.setOnItemSelectedListener(this);
		confirmation.setOnClickListener(this);
	}

	public void updateData(Map<String,List<Address>> result){
		mProgressDialog.dismiss();
		if(result!=null){
			selfTakeAddressHm=result;
			// City names follow the key iteration order of the map the task supplies.
			ArrayList<String> arr=new ArrayList<String>();
			Set<String> keys=selfTakeAddressHm.keySet();
			for (Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
				String str = iterator.next();
				arr.add(str);
			}
			cityAdapter=new SelfTakeCityAdapter(this, arr);
			city_select.setAdapter(cityAdapter);
			
			// The adapter wraps addressArr itself, so later refills of that list appear after
			// notifyDataSetChanged.
			areaAdapter=new SelfTakeAreaAdapter(this, addressArr);
			self_take_select.setAdapter(areaAdapter);
		}else{
			// On a null result neither spinner gets an adapter, so both stay empty.
			ToastUtil.show(this, "数据加载异常！");
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the city spinner registers this listener; the check skips any other.
		if (parent == city_select) {
			addressArr.clear();
			// The spinner's items are the map keys, so the selected item's string is the key for
			// that city's addresses.
			String key=String.valueOf(city_select.getSelectedItem());
			addressArr.addAll(selfTakeAddressHm.get(key));
			areaAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	@Override
	public void onClick(View v) {
		if (v == confirmation) {
			String userNameStr = userName.getText().toString().trim();
			String userPhoneStr = userPhone.getText().toString().trim();
			String identityCardStr = identityCard.getText().toString().trim();

			// Checks run in order (name, phone, ID card, then area), and only the first failure is
			// shown.
			if (!StringUtils.checkName(userNameStr)) {
				ToastUtil.show(this, "请输入正确的收件人姓名！");
			} else if (!StringUtils.isMobileNumber(userPhoneStr)) {
				ToastUtil.show(this, "请输入正确的手机号码！");
			} else if (!StringUtils.checkUserCard(identityCardStr)) {
				ToastUtil.show(this, "请输入正确的身份证号码！");
			} else if (self_take_select.getSelectedItem() == null) {
				ToastUtil.show(this, "请选择地区！");
			} else {
				// 校验通过
				Address address=(Address)self_take_select.getSelectedItem();
				address.setConsignee(userNameStr);
				address.setMobile(userPhoneStr);
				address.setSfz(identityCardStr);
				
				Intent intent = new Intent();
				intent.putExtra("address", address);
				// The caller gets the address extra together with RESULT_OK, and finish then
				// closes the form.
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}	
}
