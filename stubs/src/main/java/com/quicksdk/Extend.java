package com.quicksdk;

/** 替身（stub）：QuickSDK 的渠道配置，读系统属性 quicksdk.&lt;key&gt;。 */
public class Extend {
	private static final Extend INSTANCE = new Extend();

	public static Extend getInstance() {
		return INSTANCE;
	}

	public String getExtrasConfig(String key) {
		return System.getProperty("quicksdk." + key);
	}

	public int getChannelType() {
		return Integer.getInteger("quicksdk.channelType", 0);
	}
}
