/*
 * Shows three rows of the logistics item layout, with no data behind them.
 */
package org.ralraro.app.print.adapter;

import android.content.Context;

import org.ralraro.app.R;

/**
 * 物流查询列表
 */
public class LogisticsAdapter extends LayoutRowsAdapter {

	public LogisticsAdapter(Context context) {
		super(context, R.layout.logistics_item, 3);
	}
}
