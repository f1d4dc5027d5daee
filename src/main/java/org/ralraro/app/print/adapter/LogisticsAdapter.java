package org.ralraro.app.print.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.ralraro.app.R;

/**
 * 物流查询列表
 */
public class LogisticsAdapter extends BaseAdapter {
	/**
	 * No data source is given to this adapter: it shows this many rows of the logistics_item layout,
	 * whose content is the layout's own.
	 */
	private static final int COUNT = 3;
	// 上下文
	private Context mContext;
	// 构建一个LayoutInfater对象来显示列表
	private LayoutInflater mInflater;

	public LogisticsAdapter(Context context) {
		mContext = context;
		// 根据context上下文加载布局
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return COUNT;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.logistics_item, null);
		}
		return convertView;
	}
}
