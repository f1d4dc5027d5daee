package org.ralraro.app.print.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.ralraro.app.R;
import org.ralraro.app.print.bean.Town;

/**
 * 新增收货地址：地区
 */
public class AddressAddTownAdapter extends BaseAdapter {
	// 下拉列表数据
	private List<Town> townList;
	// 上下文
	private Context mContext;
	// 构建一个LayoutInfater对象来显示下拉列表
	private LayoutInflater mInflater;

	public AddressAddTownAdapter(Context context, List<Town> townList) {
		mContext = context;
		this.townList = townList;
		// 根据context上下文加载布局
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return townList.size();
	}

	/**
	 * The selected item is read back through Spinner.getSelectedItem, so this returns the element.
	 */
	@Override
	public Object getItem(int arg0) {
		return townList.get(arg0);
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

		holder.spinner_txt.setText(townList.get(position).getTitle());

		convertView.setTag(holder);// 绑定ViewHolder对象

		return convertView;
	}

	private static class ViewHolder {
		private TextView spinner_txt;
	}
}
