/*
 * Lists the user's delivery addresses, one row per Address, with the address text, the consignee
 * and phone, and a radio-button image. The selected row is held in the adapter as checkedPosition
 * plus the isChecked flag, both set from outside through the setters. getView reads them each time
 * a row is bound, so after changing them the list must be redrawn for the radio images to update.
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
import org.ralraro.app.print.bean.Address;

/**
 * 
 *         收货信息
 */
public class UserAddressAdapter extends BaseAdapter {
	// ListView信息
	private List<Address> addresses;

	// 上下文
	private Context mContext;
	// 构建一个LayoutInfater对象来显示listView
	private LayoutInflater mInflater;
	/*
	 * 收单默认item
	 */
	private int checkedPosition;
	/**
	 * Until set to true, no row shows the selected radio button, whatever checkedPosition holds.
	 */
	private boolean isChecked = false;

	public UserAddressAdapter(Context context, List<Address> list) {
		mContext = context;
		// The list is kept by reference, so getCount and getView see later changes made to it.
		addresses = list;

		// 根据context上下文加载布局
		mInflater = LayoutInflater.from(mContext);
	}

	public int getCheckedPosition() {
		return checkedPosition;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * No range check is made; a value outside 0 to count minus 1 matches no row, so every row
	 * shows the off image.
	 */
	public void setCheckedPosition(int checkedPosition) {
		this.checkedPosition = checkedPosition;
	}

	@Override
	public int getCount() {
		return addresses.size();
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

			convertView = mInflater.inflate(R.layout.user_address_item, null);
			holder = new ViewHolder();
			// 得到各个控件的对象
			holder.userAddress = (TextView) convertView
					.findViewById(R.id.userAddress);
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.chose = (ImageView) convertView.findViewById(R.id.chose);
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}
		final Address address = addresses.get(position);
		holder.userAddress.setText(address.getAddress());
		// For consignee A and mobile 123, this reads 收件人：A(123).
		holder.userName.setText("收件人：" + address.getConsignee() + "("
				+ address.getMobile() + ")");

		for (int i = 0; i < addresses.size(); i++) {

			// Only the row at index checkedPosition shows as selected, and only while isChecked is true.
			if (position == getCheckedPosition() && isChecked) {
				holder.chose
						.setBackgroundResource(R.drawable.global_radiobutton_on);

			} else {
				holder.chose
						.setBackgroundResource(R.drawable.global_radiobutton_off);
			}

		}
		// The holder must be in the tag before the view is returned, because the recycled-row
		// branch reads it back with getTag.
		convertView.setTag(holder);// 绑定ViewHolder对象

		return convertView;
	}

	private static class ViewHolder {

		private TextView userAddress;
		private TextView userName;
		private ImageView chose;

	}
}
