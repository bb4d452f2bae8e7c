/*
 * Wraps android.util.Log behind one static flag, off by default, so debug, info, error and
 * exception output is dropped until setEnabled(true); stackTraceToString works whatever the flag
 * is.
 */
package com.lanreza.hotfix.dex.ytb.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger {

	private static boolean enabled = false;

	/**
	 * Captures the full printed trace, including causes, as one string.
	 */
	public static String stackTraceToString(Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter stackTrace = new PrintWriter(writer, true);
		ex.printStackTrace(stackTrace);
		stackTrace.flush();
		writer.flush();
		return writer.toString();
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			// String.valueOf turns a null message into the text "null" before it reaches Log.
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void logException(String tag, Throwable th) {
		if (enabled) {
			Log.e(tag, Log.getStackTraceString(th));
		}
	}

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void error(String tag, String msg) {
		if (enabled) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
