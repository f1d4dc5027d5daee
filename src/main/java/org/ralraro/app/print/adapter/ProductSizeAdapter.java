/*
 * Shows each product size as one text cell holding its title, reusing views through a ViewHolder
 * kept in the cell's tag.
 */
package org.ralraro.app.print.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.ralraro.app.R;
import org.ralraro.app.print.bean.ProductSize;

/**
 * 商品型号
 */
public class ProductSizeAdapter extends BaseAdapter {
	// 型号信息
	private List<ProductSize> sizeList;
	// 上下文
	private Context mContext;
	// 构建一个LayoutInfater对象来显示GridView
	private LayoutInflater mInflater;

	/**
	 * ProductDesc fills this same list and indexes it on item clicks, so it is kept, not copied.
	 */
	public ProductSizeAdapter(Context context, List<ProductSize> sizeList) {
		mContext = context;
		this.sizeList = sizeList;
		// 根据context上下文加载布局
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return sizeList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the ProductSize itself; an index past the end of the list throws.
		return sizeList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Only a fresh cell inflates and looks up its title view. A reused cell reads it from the
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.product_size_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		// The title is set on every call, so a reused cell shows the size now at this position.
		holder.title.setText(sizeList.get(position).getSizeTitle());

		convertView.setTag(holder);// 绑定ViewHolder对象

		return convertView;
	}

	/**
	 * Holds the single title view for reuse.
	 */
	private static class ViewHolder {
		private TextView title;
	}
}
