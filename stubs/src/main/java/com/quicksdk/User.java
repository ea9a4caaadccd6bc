package com.quicksdk;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/** 替身（stub）：QuickSDK 的账号：登录设置中的账号（quicksdk.uid、quicksdk.token），登出，角色上报。 */
public class User {
	private static final User INSTANCE = new User();

	public static User getInstance() {
		return INSTANCE;
	}

	public void login(Activity activity) {
		String uid = System.getProperty("quicksdk.uid");
		QuickSDK.log("login " + uid);
		if (TextUtils.isEmpty(uid)) {
			QuickSDK.getInstance().loginNotifier.onFailed("未设置账号 quicksdk.uid", "");
		} else {
			// Unlike the real channel login screen, signs in at once from quicksdk.uid and
			// quicksdk.token.
			QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo(uid, System.getProperty("quicksdk.token")));
		}
	}

	public void logout(Activity activity) {
		QuickSDK.log("logout");
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
		QuickSDK.log("setGameRoleInfo isCreate=" + isCreate + " " + role);
	}
}
