package org.ralraro.app.print.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * No data source is given to these adapters: each shows a fixed number of rows of its item layout,
 * whose content is the layout's own.
 */
public class LayoutRowsAdapter extends BaseAdapter {
	private int layout;
	private int count;
	// 构建一个LayoutInfater对象来显示列表
	private LayoutInflater mInflater;

	public LayoutRowsAdapter(Context context, int layout, int count) {
		this.layout = layout;
		this.count = count;
		// 根据context上下文加载布局
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		// There are no items, so every position gives null.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is returned as it is, since all rows are identical.
		if (convertView == null) {
			convertView = mInflater.inflate(layout, null);
		}
		return convertView;
	}
}
