package com.galderen.sdk_juhe.bean;

/** 替身（stub）：聚合 SDK 交给渠道的角色信息。roletype："0" 创建，"1"、"2" 更新。 */
public class RoleInfo {
	public String serverId;
	public String serverName;
	public String roleId;
	public String roleName;
	public String roleLevel;
	public String vipLevel;
	public String gulidName;
	public String rolePower;
	public String roleCreateTime;
	public String jobName;
	public String roletype;
}
