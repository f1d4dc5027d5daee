/*
 * Lists self-pickup points in a spinner, each row showing the Address object's address string.
 */
package org.ralraro.app.print.adapter;

import android.content.Context;

import java.util.ArrayList;

import org.ralraro.app.print.bean.Address;

/**
 * 自取点填写：自取点（名称:地址）
 */
public class SelfTakeAreaAdapter extends SpinnerTextAdapter<Address> {

	public SelfTakeAreaAdapter(Context context, ArrayList<Address> list) {
		super(context, list);
	}

	@Override
	protected String getText(Address item) {
		return item.getAddress();
	}
}
