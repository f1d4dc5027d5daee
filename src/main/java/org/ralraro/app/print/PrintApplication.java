/*
 * Application subclass keeping one boolean flag in memory only, so it starts false in each new
 * process.
 */
package org.ralraro.app.print;

import android.app.Application;

/**
 * 应用程序: 保存本次运行的登录状态
 */
public class PrintApplication extends Application {

	// 是否已登录 (只在内存中, 每次启动都要重新登录)
	private boolean login = false;

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}
}
