/*
 * Lists towns in a spinner, each row showing the town's title through the shared spinner row
 * layout.
 */
package org.ralraro.app.print.adapter;

import android.content.Context;

import java.util.List;

import org.ralraro.app.print.bean.Town;

/**
 * 新增收货地址：地区
 */
public class AddressAddTownAdapter extends SpinnerTextAdapter<Town> {

	public AddressAddTownAdapter(Context context, List<Town> list) {
		super(context, list);
	}

	@Override
	protected String getText(Town item) {
		return item.getTitle();
	}
}
