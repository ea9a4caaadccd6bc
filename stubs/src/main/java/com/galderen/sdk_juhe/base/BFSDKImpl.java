package com.galderen.sdk_juhe.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galderen.sdk_juhe.callback.OnExitCallback;
import com.galderen.sdk_juhe.callback.OnLoginCallback;
import com.galderen.sdk_juhe.callback.OnPayCallback;

import java.util.HashMap;

/**
 * 替身（stub）：聚合 SDK（juhe）的渠道接口。聚合 SDK 载入渠道模块的实现类，把游戏的每个调用交给它。
 */
public interface BFSDKImpl {
	void onCreate(Context context);
	void login(Context context, boolean isfirst, OnLoginCallback logincallback);
	void pay(Context context, PayParam payParam, OnPayCallback paycallback);
	void logout(Context context);
	void exit(Context context, OnExitCallback onExitCallback);
	void updateGameRoleData(Context context, RoleInfo roledata);
	void onNewIntent(Context context, Intent intent);
	void onActivityResult(Context context, int requestCode, int resultCode, Intent data);
	void onPause(Context context);
	void onDestroy(Context context);
	void onStop(Context context);
	void onStart(Context context);
	void onResume(Context context);
	void onRestart(Context context);
	void onSDKToJuheNotityPayCancel();
	void onBackPressed(Context context);
	void logoutForSwitchAccount(Context context);
	void onKeyDown(Context context, int keyCode, KeyEvent event);
	void onConfigurationChanged(Context context, Configuration newConfig);
	void onTransparentInter(HashMap<String, Object> mparam);
	void initApplication(Context context);
	void initApplication(Application context);
	void appAttachBaseContext(Context base);
	void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults);
}
