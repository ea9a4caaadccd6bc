package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/** 替身（stub）：QuickSDK 的回调，由渠道模块实现。 */
public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);
	void onFailed(String msg, String trace);
	void onCancel();
}
