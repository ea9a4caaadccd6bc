package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;

/** 替身（stub）：QuickSDK 的 Sdk：初始化、隐私协议弹窗、渠道退出框，生命周期只写日志。 */
public class Sdk {
	private static final Sdk INSTANCE = new Sdk();

	public static Sdk getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, String productCode, String productKey) {
		QuickSDK.log("init " + productCode + " " + productKey);
		if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
			QuickSDK.getInstance().initNotifier.onFailed("productCode 或 productKey 为空", "");
		} else {
			QuickSDK.getInstance().initNotifier.onSuccess();
		}
	}

	public void showPrivace(Activity activity, BaseCallBack callBack) {
		ask(activity, "隐私协议", "同意", "拒绝", callBack);
	}

	/** 渠道退出框：确认时回答 ExitNotifier.onSuccess() */
	public void exit(Activity activity) {
		QuickSDK.log("exit");
		ask(activity, "渠道退出", "退出", "取消", new BaseCallBack() {
			@Override
			public void onSuccess(Object... args) {
				QuickSDK.getInstance().exitNotifier.onSuccess();
			}

			@Override
			public void onFailed(Object... args) {
				QuickSDK.getInstance().exitNotifier.onFailed("取消", "");
			}
		});
	}

	private static void ask(Activity activity, String title, String yes, String no, final BaseCallBack callBack) {
		new AlertDialog.Builder(activity).setTitle(title).setCancelable(false)
				.setPositiveButton(yes, (dialog, which) -> callBack.onSuccess())
				.setNegativeButton(no, (dialog, which) -> callBack.onFailed()).show();
	}

	public void onCreate(Activity activity) {
		QuickSDK.log("onCreate");
	}

	public void onNewIntent(Intent intent) {
		QuickSDK.log("onNewIntent " + intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		QuickSDK.log("onActivityResult " + requestCode + " " + resultCode);
	}

	public void onStart(Activity activity) {
		QuickSDK.log("onStart");
	}

	public void onRestart(Activity activity) {
		QuickSDK.log("onRestart");
	}

	public void onResume(Activity activity) {
		QuickSDK.log("onResume");
	}

	public void onPause(Activity activity) {
		QuickSDK.log("onPause");
	}

	public void onStop(Activity activity) {
		QuickSDK.log("onStop");
	}

	public void onDestroy(Activity activity) {
		QuickSDK.log("onDestroy");
	}
}
