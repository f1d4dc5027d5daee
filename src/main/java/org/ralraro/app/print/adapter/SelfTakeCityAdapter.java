/*
 * Lists city names in a spinner, each string shown unchanged as its row's text.
 */
package org.ralraro.app.print.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 自取点填写：城市
 */
public class SelfTakeCityAdapter extends SpinnerTextAdapter<String> {

	public SelfTakeCityAdapter(Context context, ArrayList<String> list) {
		super(context, list);
	}

	@Override
	protected String getText(String item) {
		return item;
	}
}
