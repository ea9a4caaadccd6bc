package com.galderen.sdk_juhe.bean;

/** 替身（stub）：聚合 SDK 交给渠道的支付参数。 */
public class PayParam {
	public String serverid;
	public String servername;
	public String roleId;
	public String roleName;
	public String roleLevel;
	public String productName;
	public String productDesc;
	public String money;
	public String attach;
}
