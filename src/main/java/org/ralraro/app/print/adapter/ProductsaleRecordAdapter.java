/*
 * Binds a list of RecordBean entries to list rows, one row per entry, each showing the sale email,
 * count and date in three text views. getView inflates product_salerecord_item only when no
 * recycled row is passed in. It keeps the looked-up text views in a ViewHolder stored as the row's
 * tag, so later calls on a recycled row skip the findViewById lookups.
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
import org.ralraro.app.print.bean.RecordBean;

/**
 * 
 *         促销商品销售记录
 */
public class ProductsaleRecordAdapter extends BaseAdapter {
	// ListView信息
	private List<RecordBean> recordtList;
	// 上下文
	private Context mContext;
	// 构建一个LayoutInfater对象来显示listView
	private LayoutInflater mInflater;

	public ProductsaleRecordAdapter(Context context, List<RecordBean> recordList) {
		mContext = context;
		recordtList = recordList;
		// 根据context上下文加载布局
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The row count follows the list given to the constructor, which is kept by reference
		// rather than copied, so changes to that list show once the list view is refreshed.
		return recordtList.size();
	}

	@Override
	public Object getItem(int arg0) {
		
		
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

	 final	ViewHolder holder;
		if (convertView == null) {

			convertView = mInflater.inflate(
					R.layout.product_salerecord_item, null);
			holder = new ViewHolder();
			// 得到各个控件的对象

			holder.saleEmail = (TextView) convertView
					.findViewById(R.id.saleEmail);
			holder.saleCnt = (TextView) convertView
					.findViewById(R.id.saleCnt);
			holder.saleTime = (TextView) convertView
					.findViewById(R.id.saleTime);
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}


		// 设置控件内容
		holder.saleEmail
				.setText(recordtList.get(position).getSaleEmail());
		holder.saleCnt.setText(recordtList.get(position)
				.getSaleCount());
		holder.saleTime.setText(recordtList.get(position)
				.getSaleDate());
		
		// The tag must be on the view before it is returned, because the recycled-row branch reads
		// the holder back with getTag.
		convertView.setTag(holder);// 绑定ViewHolder对象
		
		return convertView;
	}
	private static class ViewHolder {
		private TextView saleEmail;
		private TextView saleTime;
		private TextView saleCnt;
	
	}
}
