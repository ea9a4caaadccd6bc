package com.quicksdk;

/** 替身（stub）：QuickSDK 的通用回调。 */
public interface BaseCallBack {
	void onSuccess(Object... args);
	void onFailed(Object... args);
}
