/*
 * Typed SpinnerTextAdapter over a City list whose only override labels each item with
 * City.getTitle.
 */
package org.ralraro.app.print.adapter;

import android.content.Context;

import java.util.List;

import org.ralraro.app.print.bean.City;

/**
 * 新增收货地址：城市
 */
public class AddressAddCityAdapter extends SpinnerTextAdapter<City> {

	public AddressAddCityAdapter(Context context, List<City> list) {
		super(context, list);
	}

	@Override
	protected String getText(City item) {
		return item.getTitle();
	}
}
