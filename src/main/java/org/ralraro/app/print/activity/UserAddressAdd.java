/*
 * Collects a new delivery address through three chained spinners and four text fields, then
 * submits it. initViewData shows a progress dialog and starts UserAddressAddTask, and updateView
 * then fills the province spinner. Picking a province rebuilds the city spinner from that
 * province's cities, and picking a city rebuilds the town spinner, so the id that is sent belongs
 * to the chosen town. On confirm the fields are checked in order, and AddAddressTask starts only
 * if all of them pass. addAddressResult closes the dialog and, on success, returns RESULT_OK to
 * the caller.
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
import java.util.List;
import java.util.Map;

import org.ralraro.app.R;
import org.ralraro.app.print.adapter.AddressAddCityAdapter;
import org.ralraro.app.print.adapter.AddressAddProvinceAdapter;
import org.ralraro.app.print.adapter.AddressAddTownAdapter;
import org.ralraro.app.print.bean.City;
import org.ralraro.app.print.bean.Province;
import org.ralraro.app.print.bean.Town;
import org.ralraro.app.print.task.AddAddressTask;
import org.ralraro.app.print.task.UserAddressAddTask;
import org.ralraro.app.print.util.Urls;
import org.ralraro.common.util.StringUtils;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

/**
 * 新增用户收货地址
 * 
 */
public class UserAddressAdd extends Activity implements BaseActivity,
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	private Spinner address_add_province;
	private Spinner address_add_city;
	private Spinner address_add_town;
	private EditText userAddress;
	private EditText userName;
	private EditText userPhone;
	private EditText zipCode;
	private Button confirmation;
	private TextView headTitle;

	private AddressAddProvinceAdapter provinceAdapter;
	private AddressAddCityAdapter cityAdapter;
	private AddressAddTownAdapter townAdapter;
	/**
	 * provinceList is filled by updateView; cityList and townList are replaced on each selection
	 * by the lists returned from getCitys and getTowns.
	 */
	private List<Province> provinceList;
	private List<City> cityList;
	private List<Town> townList;

	/**
	 * Reused for both the load and the submit dialog; each result method dismisses whichever one
	 * is current.
	 */
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_address_add);

		initView();
		initViewData();
		// updateView appends into provinceList, which is created here.
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		provinceList = new ArrayList<Province>();
		cityList = new ArrayList<City>();
		townList = new ArrayList<Town>();
	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		address_add_province = (Spinner) findViewById(R.id.address_add_province);
		address_add_city = (Spinner) findViewById(R.id.address_add_city);
		address_add_town = (Spinner) findViewById(R.id.address_add_town);
		userAddress = (EditText) findViewById(R.id.userAddress);
		userName = (EditText) findViewById(R.id.userName);
		userPhone = (EditText) findViewById(R.id.userPhone);
		zipCode = (EditText) findViewById(R.id.zipCode);
		confirmation = (Button) findViewById(R.id.confirmation);
	}

	@Override
	public void initViewData() {
		headTitle.setText("新增收货地址");

		mProgressDialog = ProgressDialog.show(this, "提示", "数据加载中...");
		UserAddressAddTask addTask = new UserAddressAddTask(this);
		addTask.execute("");

		address_add_province.setPrompt("请选择省份");
		address_add_city.setPrompt("请选择城市");
		address_add_town.setPrompt("请选择地区");
	}

	@Override
	public void initEvent() {
		confirmation.setOnClickListener(this);
		address_add_province.setOnItemSelectedListener(this);
		address_add_city.setOnItemSelectedListener(this);
		address_add_town.setOnItemSelectedListener(this);
	}

	/**
	 * 数据适配
	 * 
	 * @param result
	 */
	public void updateView(List<Province> result) {
		mProgressDialog.dismiss();

		// Appends to the existing list, then builds a new adapter over it.
		provinceList.addAll(result);
		provinceAdapter = new AddressAddProvinceAdapter(this, provinceList);
		address_add_province.setAdapter(provinceAdapter);
	}

	/**
	 * 新增收货地址结果返回
	 * 
	 * @param result
	 */
	public void addAddressResult(boolean result) {
		mProgressDialog.dismiss();
		// On success an empty Intent is returned with RESULT_OK, which UserAddressManager takes as
		// its cue to reload; on failure the form stays open for another try.
		if (result) {
			ToastUtil.show(this, "新增地址成功！");
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		} else {
			ToastUtil.show(this, "新增地址失败");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == confirmation) {
			// The area id sent is the selected town's, read before any field is validated.
			String areaId = ((Town) address_add_town.getSelectedItem()).getId();
			String userAddressStr = userAddress.getText().toString().trim();
			String userNameStr = userName.getText().toString().trim();
			String userPhoneStr = userPhone.getText().toString().trim();
			String zipCodeStr = zipCode.getText().toString().trim();

			// 判断用户填写的信息是否有效
			if (userAddressStr == null || "".equals(userAddressStr)) {
				ToastUtil.show(this, "收货地址不能为空！");
			} else if (!StringUtils.checkName(userNameStr)) {
				ToastUtil.show(this, "请输入正确的收件人姓名！");
			} else if (!StringUtils.isMobileNumber(userPhoneStr)) {
				ToastUtil.show(this, "请输入正确的手机号码！");
			} else if (zipCodeStr == null || "".equals(zipCodeStr)) {
				ToastUtil.show(this, "邮政编码不能为空！");
			} else {
				// 新增收货地址
				String url = Urls.addAddress();
				// If no userId is stored this is null, and it goes into the map as is.
				String uId = this.getSharedPreferences("DigitalPrint6.0", MODE_PRIVATE)
						.getString("userId", null);
				Map<String, String> map = new HashMap<String, String>();
				map.put("accountId", uId);
				map.put("areaId", areaId);
				map.put("address", userAddressStr);
				map.put("consignee", userNameStr);
				map.put("mobile", userPhoneStr);
				map.put("zipCode", zipCodeStr);

				mProgressDialog = ProgressDialog.show(this, "提示", "数据提交中...");
				AddAddressTask task = new AddAddressTask(this, map);
				task.execute(url);
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long arg3) {
		// Each position indexes the list behind that spinner's adapter; for example, province
		// position 2 makes provinceList.get(2).getCitys() the new city list and adapter.
		if (parent == address_add_province) {
			cityList = provinceList.get(position).getCitys();
			cityAdapter = new AddressAddCityAdapter(this, cityList);
			address_add_city.setAdapter(cityAdapter);
			
		} else if (parent == address_add_city) {
			townList = cityList.get(position).getTowns();
			townAdapter = new AddressAddTownAdapter(this, townList);
			address_add_town.setAdapter(townAdapter);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
