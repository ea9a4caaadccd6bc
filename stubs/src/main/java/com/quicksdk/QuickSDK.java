package com.quicksdk;

import android.util.Log;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/**
 * 替身（stub）：QuickSDK 渠道 SDK（登录与支付），不是真的渠道。设置为 Java 系统属性 quicksdk.&lt;name&gt;：
 * uid、token（登录的账号）、showExitDialog（渠道有退出框）、channelType，及 Extend 的 extras（如 needAgreement）。
 * 每个调用把收到的值写到日志（tag "QuickSDK"）。
 */
public class QuickSDK {
	private static final QuickSDK INSTANCE = new QuickSDK();
	InitNotifier initNotifier;
	LoginNotifier loginNotifier;
	LogoutNotifier logoutNotifier;
	SwitchAccountNotifier switchAccountNotifier;
	PayNotifier payNotifier;
	ExitNotifier exitNotifier;

	public static QuickSDK getInstance() {
		return INSTANCE;
	}

	static void log(String msg) {
		Log.i("QuickSDK", msg);
	}

	public void setIsLandScape(boolean isLandScape) {
		log("setIsLandScape " + isLandScape);
	}

	public void setInitNotifier(InitNotifier notifier) {
		initNotifier = notifier;
	}

	public void setLoginNotifier(LoginNotifier notifier) {
		loginNotifier = notifier;
	}

	public void setLogoutNotifier(LogoutNotifier notifier) {
		logoutNotifier = notifier;
	}

	public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		switchAccountNotifier = notifier;
	}

	/** 渠道自己切换账号时，由它回答 */
	public SwitchAccountNotifier getSwitchAccountNotifier() {
		return switchAccountNotifier;
	}

	public void setPayNotifier(PayNotifier notifier) {
		payNotifier = notifier;
	}

	public void setExitNotifier(ExitNotifier notifier) {
		exitNotifier = notifier;
	}

	public boolean isShowExitDialog() {
		return Boolean.getBoolean("quicksdk.showExitDialog");
	}
}
