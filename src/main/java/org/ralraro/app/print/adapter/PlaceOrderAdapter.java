/*
 * Lists the cart entries being ordered, each row with the title, the count and a line price.
 * Whether an entry is a photo print decides how that price is derived. The result goes through
 * UserUtil.getMoney before the yuan suffix is added. Views are recycled through a ViewHolder kept
 * in the row's tag.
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
import org.ralraro.app.print.bean.Cart;
import org.ralraro.app.print.util.UserUtil;

/**
 * 确定下单的商品清单
 */
public class PlaceOrderAdapter extends BaseAdapter {
	// 下单的商品
	private List<Cart> cartList;
	// 上下文
	private Context mContext;
	// 构建一个LayoutInfater对象来显示listView
	private LayoutInflater mInflater;

	/**
	 * PlaceOrder fills this same list when its data arrives and then notifies.
	 */
	public PlaceOrderAdapter(Context context, List<Cart> cartList) {
		mContext = context;
		this.cartList = cartList;
		// 根据context上下文加载布局
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return cartList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return cartList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A fresh row inflates the layout and finds its views once. A reused row reads them back
		// from its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.place_order_item, null);
			holder = new ViewHolder();
			// 得到各个控件的对象
			holder.productName = (TextView) convertView
					.findViewById(R.id.productName);
			holder.productCount = (TextView) convertView
					.findViewById(R.id.productCount);
			holder.productPrice = (TextView) convertView
					.findViewById(R.id.productPrice);
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		Cart cart = cartList.get(position);
		// 照片冲印的价格已是整件的价格，其他商品按单价乘数量，与PlaceOrder计算总价的方式一致
		int price;
		// Example: a count of 3 at a price of 500 gives 500 for a photo entry and 1500 for any
		// other entry.
		if (cart.isPhoto()) {
			price = cart.getCollectionPrice();
		} else {
			price = cart.getCollectionCount() * cart.getCollectionPrice();
		}
		holder.productName.setText(cart.getCollectionTitle());
		holder.productCount.setText("数量：" + cart.getCollectionCount());
		// Only the shown text is formatted; price itself stays a plain int here.
		holder.productPrice.setText(UserUtil.getMoney(price) + "元");

		convertView.setTag(holder);// 绑定ViewHolder对象

		return convertView;
	}

	/**
	 * Holds the row's three text views so that reuse needs no lookups.
	 */
	private static class ViewHolder {
		private TextView productName;
		private TextView productCount;
		private TextView productPrice;
	}
}
