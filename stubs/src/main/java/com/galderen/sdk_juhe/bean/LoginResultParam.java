package com.galderen.sdk_juhe.bean;

/** 替身（stub）：聚合 SDK 的登录结果。 */
public class LoginResultParam {
	public String username;
	public String logintime;
	public String sign;
}
