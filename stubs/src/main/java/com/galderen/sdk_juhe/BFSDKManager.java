package com.galderen.sdk_juhe;

import android.content.Context;

import com.bofan.sdk.sdk_inter.tools.LoggerUtils;

/** 替身（stub）：聚合 SDK 的管理类，只有渠道模块调用的成员。 */
public class BFSDKManager {
	private static final BFSDKManager INSTANCE = new BFSDKManager();

	public static BFSDKManager getInstance(Context context) {
		return INSTANCE;
	}

	/** 清除聚合 SDK 保存的登录（"juhe" 中的 channelAccount） */
	public void logoutForSwitchAccount(Context context) {
		context.getSharedPreferences("juhe", Context.MODE_PRIVATE).edit().remove("channelAccount").commit();
		LoggerUtils.i("聚合登录已清除");
	}

	/** 告知游戏支付已取消 */
	public void onSDKToJuheNotityPayCancel() {
		LoggerUtils.i("支付取消，已通知游戏");
	}
}
