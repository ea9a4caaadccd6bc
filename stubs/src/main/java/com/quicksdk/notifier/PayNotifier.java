package com.quicksdk.notifier;

/** 替身（stub）：QuickSDK 的回调，由渠道模块实现。 */
public interface PayNotifier {
	void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);
	void onFailed(String cpOrderID, String msg, String trace);
	void onCancel(String cpOrderID);
}
