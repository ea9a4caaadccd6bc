package com.bofan.sdk.sdk_inter.tools;

import android.util.Log;

/** 替身（stub）：聚合 SDK 的日志工具，写到 android.util.Log（tag "juhe"）。 */
public class LoggerUtils {
	public static void i(String msg) {
		Log.i("juhe", msg);
	}

	public static void e(String msg) {
		Log.e("juhe", msg);
	}
}
