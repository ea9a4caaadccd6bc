package com.galderen.sdk_juhe.callback;

import com.galderen.sdk_juhe.bean.LoginResultParam;

/** 替身（stub）：聚合 SDK 的登录回调，由游戏传入。 */
public interface OnLoginCallback {
	void onLoginSuccess(LoginResultParam param);
	void onLoginFailure(int code, String msg);
}
