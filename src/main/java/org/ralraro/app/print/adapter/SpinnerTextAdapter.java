/*
 * Serves as the base for the spinner adapters. It holds the list and inflates the spinner_text
 * row, and a subclass only supplies an item's text. BaseAdapter's getDropDownView falls back to
 * getView, so the open list uses these same rows.
 */
package org.ralraro.app.print.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.ralraro.app.R;

/**
 * 下拉列表: 每项一行 spinner_text, 文字由子类给出
 */
public abstract class SpinnerTextAdapter<T> extends BaseAdapter {
	// 下拉列表数据
	private List<T> list;
	// 构建一个LayoutInfater对象来显示下拉列表
	private LayoutInflater mInflater;

	public SpinnerTextAdapter(Context context, List<T> list) {
		this.list = list;
		// 根据context上下文加载布局
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 该项显示的文字
	 */
	protected abstract String getText(T item);

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * The selected item is read back through Spinner.getSelectedItem, so this returns the element.
	 */
	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated; a reused one keeps its layout.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.spinner_text, null);
		}
		((TextView) convertView.findViewById(R.id.spinner_txt)).setText(getText(list.get(position)));
		return convertView;
	}
}
