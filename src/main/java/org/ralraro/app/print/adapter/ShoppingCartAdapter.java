/*
 * Shows the user's cart as a list, one row per UserCart, with a title, a description, a formatted
 * price, the item count and a checkbox image. getView reuses recycled rows through a ViewHolder
 * kept in the row tag. Every value is read fresh from the list on each call, so the checkbox
 * reflects each entry's isChecked at bind time.
 */
package org.ralraro.app.print.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.ralraro.app.R;
import org.ralraro.app.print.bean.UserCart;
import org.ralraro.app.print.util.UserUtil;

/**
 * 
 *         购物车信息
 */
public class ShoppingCartAdapter extends BaseAdapter {
	// ListView信息
	private List<UserCart> userCartList;

	// 上下文
	private Context mContext;
	// 构建一个LayoutInfater对象来显示listView
	private LayoutInflater mInflater;

	public ShoppingCartAdapter(Context context, List<UserCart> cartlist) {
		mContext = context;
		userCartList = cartlist;

		// 根据context上下文加载布局
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The count comes from the list given to the constructor, which is kept as-is rather than
		// copied.
		return userCartList.size();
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

		ViewHolder holder;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.shopping_cart_item, null);
			holder = new ViewHolder();
			// 得到各个控件的对象
			holder.cart_list_title = (TextView) convertView
					.findViewById(R.id.cart_list_title);
			holder.cart_list_desc = (TextView) convertView
					.findViewById(R.id.cart_list_desc);
			holder.productPrice = (TextView) convertView
					.findViewById(R.id.productPrice);
			holder.productCount = (TextView) convertView
					.findViewById(R.id.productCount);

			holder.checked = (ImageView) convertView.findViewById(R.id.checked);
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		// 设置控件内容
		holder.cart_list_title.setText(userCartList.get(position).getTitle());
		// The description view is also filled from getTitle, so both text views show the same
		// string.
		holder.cart_list_desc.setText(userCartList.get(position).getTitle());

		// The price string must parse as an int, or parseInt throws and the row fails to bind; the
		// number is passed through UserUtil.getMoney before the 元 suffix is added.
		holder.productPrice
				.setText(String.valueOf(UserUtil.getMoney(Integer
						.parseInt(userCartList.get(position).getPrice())))
						+ "元");
		// For a product count of 3 this reads 共3件商品.
		holder.productCount.setText("共" + userCartList.get(position).getProductCount() + "件商品");
		boolean isChecked = userCartList.get(position).isChecked();
		// Both branches set a background, so a recycled row never keeps the checkbox image of the
		// entry it showed before.
		if (isChecked) {
			// 如果按下的话就是要显示选中的图片
			holder.checked.setBackgroundResource(R.drawable.global_checkbox_on);
		} else {
			// 否则显示未选中的图片
			holder.checked
					.setBackgroundResource(R.drawable.global_checkbox_off);
		}

		convertView.setTag(holder);// 绑定ViewHolder对象

		return convertView;
	}

	private static class ViewHolder {

		private ImageView checked;
		private TextView cart_list_title;
		private TextView cart_list_desc;
		private TextView productPrice;
		private TextView productCount;
	}
}
