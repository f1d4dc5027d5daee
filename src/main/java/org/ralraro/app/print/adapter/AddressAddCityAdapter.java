package org.ralraro.app.print.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.ralraro.app.R;
import org.ralraro.app.print.bean.City;

/**
 * 新增收货地址：城市
 */
public class AddressAddCityAdapter extends BaseAdapter {
	// 下拉列表数据
	private List<City> cityList;
	// 上下文
	private Context mContext;
	// 构建一个LayoutInfater对象来显示下拉列表
	private LayoutInflater mInflater;

	public AddressAddCityAdapter(Context context, List<City> cityList) {
		mContext = context;
		this.cityList = cityList;
		// 根据context上下文加载布局
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return cityList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.spinner_text, null);
			holder = new ViewHolder();
			holder.spinner_txt = (TextView) convertView
					.findViewById(R.id.spinner_txt);
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		holder.spinner_txt.setText(cityList.get(position).getTitle());

		convertView.setTag(holder);// 绑定ViewHolder对象

		return convertView;
	}

	private static class ViewHolder {
		private TextView spinner_txt;
	}
}
