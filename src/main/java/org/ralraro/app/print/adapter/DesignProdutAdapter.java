/*
 * Shows twelve rows of the design grid item layout, with no data behind them.
 */
package org.ralraro.app.print.adapter;

import android.content.Context;

import org.ralraro.app.R;

/**
 * 设计作品（推荐设计、热门产品）
 */
public class DesignProdutAdapter extends LayoutRowsAdapter {

	public DesignProdutAdapter(Context context) {
		super(context, R.layout.design_gridview_item, 12);
	}
}
