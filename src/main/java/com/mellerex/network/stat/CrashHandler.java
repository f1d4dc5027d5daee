/*
 * As an uncaught-exception handler, it prints the throwable's stack trace into a string, runs
 * CrashTask with that text on a new thread and blocks until it finishes, then forwards the same
 * thread and throwable to the default handler found at construction, if there was one.
 */
package com.mellerex.network.stat;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 捕获未处理的异常，作为"crashReport"事件上报，再交给原来的处理器
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {

	final Context context;
	final String url = "http://upload.stat.example/statisGether/androidGzipGether.html";
	private final Thread.UncaughtExceptionHandler defaultHandler;

	CrashHandler(Context context) {
		this.context = context;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		pw.close();
		// 在新线程上报(主线程不能联网)，等它结束后进程再退出
		Thread task = new Thread(new CrashTask(this, sw.toString()));
		task.start();
		try {
			task.join();
		} catch (InterruptedException e) {
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

}
