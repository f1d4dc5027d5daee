/*
 * Typed SpinnerTextAdapter over a Province list whose only override labels each item with
 * Province.getTitle.
 */
package org.ralraro.app.print.adapter;

import android.content.Context;

import java.util.List;

import org.ralraro.app.print.bean.Province;

/**
 * 新增收货地址：省份
 */
public class AddressAddProvinceAdapter extends SpinnerTextAdapter<Province> {

	public AddressAddProvinceAdapter(Context context, List<Province> list) {
		super(context, list);
	}

	@Override
	protected String getText(Province item) {
		return item.getTitle();
	}
}
