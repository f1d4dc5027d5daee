/*
 * Shows five rows of the designer item layout, with no data behind them.
 */
package org.ralraro.app.print.adapter;

import android.content.Context;

import org.ralraro.app.R;

/**
 * 设计师列表
 */
public class DesignerAdapter extends LayoutRowsAdapter {

	public DesignerAdapter(Context context) {
		super(context, R.layout.designer_item, 5);
	}
}
