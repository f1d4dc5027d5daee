/*
 * Lists orders, one row each, showing the goods as multi-line text, the creation time and the
 * price with a yuan suffix. Rows reuse views through a ViewHolder kept in each view's tag. Every
 * call sets all three texts, so a reused row keeps no old content.
 */
package org.ralraro.app.print.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ralraro.app.R;
import org.ralraro.app.print.bean.Commodity;
import org.ralraro.app.print.bean.Order;

/**
 * 我的订单列表
 */
public class MyOrderAdapter extends BaseAdapter {
	// 订单信息
	private List<Order> orderList;
	// 上下文
	private Context mContext;
	// 构建一个LayoutInfater对象来显示listView
	private LayoutInflater mInflater;

	/**
	 * The screens clear and refill this same list before notifying, so it is kept, not copied.
	 */
	public MyOrderAdapter(Context context, List<Order> orderList) {
		mContext = context;
		this.orderList = orderList;
		// 根据context上下文加载布局
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return orderList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A fresh row looks up its three TextViews once. A reused row takes them from the tag set
		// at the end of an earlier call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.myorder_item, null);
			holder = new ViewHolder();
			// 得到各个控件的对象
			holder.orderGoods = (TextView) convertView
					.findViewById(R.id.orderGoods);
			holder.orderCreateDate = (TextView) convertView
					.findViewById(R.id.orderCreateDate);
			holder.orderPrice = (TextView) convertView
					.findViewById(R.id.orderPrice);
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		Order order = orderList.get(position);
		// 商品清单，每件一行，写作"名称*数量"，与订单详情相同
		ArrayList<Commodity> commodityList = order.getCommoditys();
		StringBuffer sb = new StringBuffer();
		// For goods A with count 2 and B with count 1, this builds "A*2\nB*1". An empty commodity
		// list leaves the text empty.
		for (int i = 0; i < commodityList.size(); i++) {
			if (i > 0) {
				sb.append("\n");
			}
			sb.append(commodityList.get(i).getCommodityTitle() + "*"
					+ commodityList.get(i).getCommodityCount());
		}
		holder.orderGoods.setText(sb.toString());
		holder.orderCreateDate.setText("下单时间：" + order.getCreateDate());
		// The price is appended exactly as the order returns it, with no formatting.
		holder.orderPrice.setText(order.getOrderPrice() + "元");

		convertView.setTag(holder);// 绑定ViewHolder对象

		return convertView;
	}

	/**
	 * Holds the three text views so that recycling skips the lookups.
	 */
	private static class ViewHolder {
		private TextView orderGoods;
		private TextView orderCreateDate;
		private TextView orderPrice;
	}
}
