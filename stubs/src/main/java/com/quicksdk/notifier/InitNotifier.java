package com.quicksdk.notifier;

/** 替身（stub）：QuickSDK 的回调，由渠道模块实现。 */
public interface InitNotifier {
	void onSuccess();
	void onFailed(String msg, String trace);
}
