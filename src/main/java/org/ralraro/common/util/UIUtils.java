package org.ralraro.common.util;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;

/**
 * 选项卡按钮状态的小工具：选中的按钮保持按下(选中)的样子，不回弹
 */
public class UIUtils {

	/**
	 * 每次绘制前让当前选中的按钮保持按下状态
	 */
	private static class ButtonStateListener implements ViewTreeObserver.OnPreDrawListener {
		private View selectedView;

		@Override
		public boolean onPreDraw() {
			if (selectedView != null) {
				selectedView.setPressed(true);
			}
			return true;
		}
	}

	/**
	 * 在view所在窗口注册按钮回弹的监听器，返回该监听器
	 */
	public static ViewTreeObserver.OnPreDrawListener initButtonState(View view) {
		ButtonStateListener listener = new ButtonStateListener();
		view.getViewTreeObserver().addOnPreDrawListener(listener);
		return listener;
	}

	/**
	 * 把selectedView设为选中，其余按钮恢复为未选中
	 */
	public static void buttonStateChange(List<View> views, View selectedView,
			ViewTreeObserver.OnPreDrawListener listener) {
		for (int i = 0; i < views.size(); i++) {
			View v = views.get(i);
			v.setSelected(v == selectedView);
			v.setPressed(v == selectedView);
		}
		((ButtonStateListener) listener).selectedView = selectedView;
	}
}
