/*
 * Bridges the juhe BFSDKImpl interface onto QuickSDK for one channel. onCreate reads manifest
 * metadata, registers every QuickSDK notifier, and then initializes Sdk, either at once or after a
 * privacy prompt whose acceptance is remembered in preferences. login keeps the juhe callback and
 * starts the QuickSDK login. The login notifier saves uid and token and runs a background POST
 * check, and the JSON reply decides whether the stored callback gets success or failure. Pay, role
 * reports, exit and lifecycle calls turn juhe data into QuickSDK objects or forward to Sdk with
 * the activity kept by onCreate, so onCreate must run first.
 */
package com.galderen.sdk_channel.channel_bq_quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.galderen.sdk_juhe.BFSDKManager;
import com.galderen.sdk_juhe.base.BFSDKImpl;
import com.galderen.sdk_juhe.base.GetDataImpl;
import com.galderen.sdk_juhe.bean.LoginResultParam;
import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galderen.sdk_juhe.callback.OnExitCallback;
import com.galderen.sdk_juhe.callback.OnLoginCallback;
import com.galderen.sdk_juhe.callback.OnPayCallback;
import com.bofan.sdk.sdk_inter.tools.LoggerUtils;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BFSDK implements BFSDKImpl {

	private static final String TAG = "Quick demo";
	/**
	 * Set only in onCreate by casting its context, and used by nearly every later Sdk, User and
	 * Payment call. The context given to onCreate must therefore be an Activity, or the cast
	 * throws ClassCastException.
	 */
	public Activity activity;
	

	private boolean isInit = false;
	private boolean isSdkInitialized = false;

	private String mChannelAppId;
	private String mChannelAppKey;
	private int mGameId;
	private String mProductCode;
	private String mProductKey;
	private String mbq_androidchannleid;
	private boolean mIsQKTest = true;
	/**
	 * Set by login and read in the login check's onPostExecute without a null test, so login must
	 * be called before the QuickSDK login notifier can fire.
	 */
	private OnLoginCallback onLoginCallbacklistener;
	/**
	 * user_id and userToken are written by the login notifier just before the check task starts,
	 * then read by that task's doInBackground.
	 */
	private String user_id;
	private String userToken;
	private String extra_param;
	/**
	 * Endpoint that receives the uid and token in the second-step login check.
	 */
	private String checkLoginUrl = "https://juhe-api.vendor.example/juhe/juhe_quicksdk_checktoken";
	/**
	 * getAppID overwrites this from QK_useExit whenever metadata exists, and getInt yields 0 when
	 * the key is absent. Only onBackPressed reads it.
	 */
	private int useQKExit = 1; //1为用QK定义的退出框， 其它为游戏自己的
	@Override
	public void onCreate(final Context context) {
		activity = (Activity) context;
		Log.e(TAG, "调用SDK初始化");
		// Must run before the Sdk.init calls at the end of this method, because they pass
		// mProductCode and mProductKey.
		this.getAppID(context);
		// Activity-scoped preferences that hold the isGrant flag, so an accepted privacy prompt is
		// not shown again on later launches.
		final SharedPreferences sp = activity.getPreferences(Context.MODE_PRIVATE);
		/**
		 * 是否需要协议弹窗，
		 * */
		String needAgreement = Extend.getInstance().getExtrasConfig("needAgreement");
		// All notifiers are set before Sdk.init runs at the end of this method, so the init result
		// and every later login, pay or exit event reaches them.
		QuickSDK.getInstance().setIsLandScape(true);

        //设置初始化回调
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

			@Override
			public void onSuccess() {
			    // Each successful init sends the permission.dialog broadcast.
			    sendBroadAgreement(context);
				Log.e(TAG, "初始化成功");
			}

			@Override
			public void onFailed(String s, String s1) {
				Log.e(TAG, "初始化失败");

			}
		});

        //设置登录回调,登录成功之后对登录结果进行验证
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

			@Override
			public void onSuccess(UserInfo userInfo) {
				// Each successful QuickSDK login stores the credentials and starts exactly one
				// verification task. The juhe callback is not told until that task's reply is
				// parsed.
				user_id = userInfo.getUID();
				userToken = userInfo.getToken();
				Log.e(TAG, "quick登录成功 Id:"+userInfo.getUID());
                (new loginCheckAsyncTask()).execute();
			}

			@Override
			public void onFailed(String arg0, String arg1) {
				Log.e(TAG, "quick登录失败");
			}

			@Override
			public void onCancel() {

			}

		});

        //设置登出回调
		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

			@Override
			public void onSuccess() {
				Log.e(TAG, "quick退出登录成功");
				// The logout and account-switch notifiers do the same thing: reset juhe login
				// state, then broadcast BFSDKChangeAccount with content "1".
				BFSDKManager.getInstance(context).logoutForSwitchAccount(context);
                //发送切换账号广播
				Intent i = new Intent();
				i.setAction("com.galderen.sdk_channel.BFSDKChangeAccount");
				i.putExtra("content", "1");
				context.sendBroadcast(i);
				Log.e("gameSdk", "切换账号");
			}

			@Override
			public void onFailed(String error, String msg) {
				Log.e(TAG, "quick退出登录失败");

			}

		});

        //设置切换账号回调
		QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

			@Override
			public void onSuccess(UserInfo userInfo) {
				BFSDKManager.getInstance(context).logoutForSwitchAccount(context);
				Log.e(TAG, "quick切换账号成功");
				//发送切换账号广播
				Intent i = new Intent();
				i.setAction("com.galderen.sdk_channel.BFSDKChangeAccount");
				i.putExtra("content", "1");
				context.sendBroadcast(i);
				Log.e("gameSdk", "切换账号");
			}

			@Override
			public void onFailed(String error, String msg) {
				Log.e(TAG, "quick切换账号失败");
			}

			@Override
			public void onCancel() {
				Log.e(TAG, "quick切换账号取消");
			}
		});

        //设置支付回调
		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

			@Override
			public void onSuccess(String s, String s1, String s2) {
				Log.e(TAG, "quick支付成功");
			}

			@Override
			public void onFailed(String s, String s1, String s2) {
				Log.e(TAG, "quick支付失败");
			}

			@Override
			public void onCancel(String s) {
				Log.e(TAG, "quick支付取消");
				// Only a cancel is forwarded to juhe. Success and failure are just logged.
				BFSDKManager.getInstance(context).onSDKToJuheNotityPayCancel();
			}
		});

        //退出回调
		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

			@Override
			public void onSuccess() {
				Log.e(TAG, "quick退出成功");
				// A confirmed channel exit finishes the activity and then ends the process with
				// System.exit(0).
				activity.finish();
				System.exit(0);
			}

			@Override
			public void onFailed(String s, String s1) {
				Log.e(TAG, "quick退出失败");
			}
		});

		// needAgreement comes from the extras config. When it is "1" and isGrant is false, the
		// prompt is shown. Accepting it saves isGrant=true and then initializes, so the next
		// launch takes the already-granted branch and initializes directly. Any other value, null
		// included, skips the prompt.
		if ("1".equals(needAgreement)) {
			Log.e(TAG, "需要协议弹窗:" + needAgreement);
			boolean isGrant = sp.getBoolean("isGrant", false);
			if (isGrant) {
				Sdk.getInstance().onCreate(activity);
				Sdk.getInstance().init(activity, mProductCode, mProductKey);
				Log.e(TAG, "已授权");
			} else {
				Sdk.getInstance().showPrivace(activity, new BaseCallBack() {
					@Override
					public void onSuccess(Object... args) {
						// commit writes synchronously, so the grant is stored before init starts.
						sp.edit().putBoolean("isGrant", true).commit();

						Sdk.getInstance().onCreate(activity);
						Sdk.getInstance().init(activity, mProductCode, mProductKey);
						Log.e(TAG, "授权成功");
					}

					@Override
					public void onFailed(Object... args) {
						// Declining the privacy prompt ends the app instead of initializing.
						try {
							activity.finish();
							System.exit(0);
						} catch (Exception e) {
							e.printStackTrace();
						}

						Log.e(TAG, "授权失败");
					}
				});
			}
		} else {
            Log.e(TAG, "不需要协议弹窗:" + needAgreement);
			Sdk.getInstance().onCreate(activity);
			Sdk.getInstance().init(activity, mProductCode, mProductKey);
		}

	}

    /**
     * 发送 permission.dialog 广播
     * @param context
     */
	private void sendBroadAgreement(Context context) {
        Intent intent = new Intent();
        intent.setAction("permission.dialog");
        intent.putExtra("content","1");
        context.sendBroadcast(intent);
        Log.e(TAG, "进入游戏");
    }

    /**
     * 渠道登录，登录成功之后还需要进行验证
     * @param context
     * @param isfirst
     * @param logincallback
     */
	@Override
	public void login(Context context, boolean isfirst, OnLoginCallback logincallback) {
		// Kept for the asynchronous verification task. The result of login reaches the game only
		// through this callback.
		onLoginCallbacklistener = logincallback;
		Log.e(TAG, "调用SDK登录");
		User.getInstance().login(activity);
	}

    /**
     * 支付
     * @param context
     * @param payParam
     * @param paycallback
     */
	@Override
	public void pay(Context context, PayParam payParam, OnPayCallback paycallback) {
		Log.e(TAG, "调用SDK充值");
		// Role data is copied from PayParam. The balance and guild fields are fixed values because
		// PayParam carries none.
		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setServerID(payParam.serverid);
		roleInfo.setServerName(payParam.servername);
		roleInfo.setGameRoleName(payParam.roleName);
		roleInfo.setGameRoleID(payParam.roleId);
		roleInfo.setGameUserLevel(payParam.roleLevel);
		// RoleLevel为游戏当前等级
		roleInfo.setVipLevel(roleInfo.getVipLevel());// vip等级
		roleInfo.setGameBalance("0");// 角色游戏币余额 没有为0
		roleInfo.setPartyName("无");// 帮派或公会

		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setCpOrderID(payParam.attach);
		orderInfo.setGoodsName(payParam.productName);
		orderInfo.setGoodsDesc(payParam.productDesc);
		orderInfo.setCount(1);
		// money must parse as a number, for example "6" gives 6.0. A non-numeric value throws
		// NumberFormatException, and null throws NullPointerException, before any payment starts.
		orderInfo.setAmount(Double.parseDouble(payParam.money));
		orderInfo.setGoodsID("1");// 游戏中商品ID
		// Pass-through built as roleId@attach@android, for example roleId "1001" and attach "A7"
		// give "1001@A7@android".
		orderInfo.setExtrasParams(payParam.roleId + "@" + payParam.attach + "@android");// 透传参数
		Log.e(TAG, "透传参数:" + payParam.roleId + "@" + payParam.attach + "@android");

		Payment.getInstance().pay(activity, orderInfo, roleInfo);
	}

    /**
     * 登出
     * @param context
     */
	@Override
	public void logout(Context context) {
		User.getInstance().logout(activity);
	}

    /**
     * QK退出
     * @param context
     * @param onExitCallback
     */
	@Override
	public void exit(Context context, OnExitCallback onExitCallback) {
		Log.e(TAG, "调用退出游戏");
		// If QuickSDK reports that the channel has its own exit dialog, exit is delegated to Sdk.
		// Otherwise a local confirm dialog is shown: "确定" finishes and kills the process, and "取消"
		// only dismisses it because its listener is null.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			Log.e(TAG, "调用渠道退出游戏");
			Sdk.getInstance().exit(activity); // 渠道退出
		} else {
			new AlertDialog.Builder(activity)
					.setTitle("退出")
					.setMessage("是否退出游戏?")
					.setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									activity.finish();
									System.exit(0);
								}
							}).setNegativeButton("取消", null).show();
			Log.e(TAG, "调用游戏自身退出游戏");
		}
	}

	/**
	 * 角色信息提交
	 */
	@Override
	public void updateGameRoleData(Context context, RoleInfo roledata) {
		Log.e(TAG, "调用SDK上报角色信息");
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(roledata.serverId);// 服务器id
		gameRoleInfo.setServerName(roledata.serverName);// 服务器名
		gameRoleInfo.setGameRoleName(roledata.roleName);// 角色名
		gameRoleInfo.setGameRoleID(roledata.roleId);// 角色id
		gameRoleInfo.setGameBalance("0");// 金额
		// Empty optional fields get fixed defaults: vipLevel "1", guild "-1", power "1",
		// profession "无".
		if (TextUtils.isEmpty(roledata.vipLevel)) {// vip等级
			gameRoleInfo.setVipLevel("1");
		} else {
			gameRoleInfo.setVipLevel(roledata.vipLevel);
		}
		gameRoleInfo.setGameUserLevel(roledata.roleLevel);// 角色等级
		if (TextUtils.isEmpty(roledata.gulidName)) {
			gameRoleInfo.setPartyName("-1");// 公会
		} else {
			gameRoleInfo.setPartyName(roledata.gulidName);// 公会
		}

		gameRoleInfo.setPartyId("-1");// 公会id
		gameRoleInfo.setGameRoleGender("男");// 角色性别
		if (TextUtils.isEmpty(roledata.rolePower)) {
			gameRoleInfo.setGameRolePower("1");// 角色战力
		} else {
			gameRoleInfo.setGameRolePower(roledata.rolePower);// 角色战力
		}

		// Creation time is kept only as a 10-character value. Exactly 10 characters stay as they
		// are, and longer values are cut to the first 10, for example "1234567890123" becomes
		// "1234567890". Shorter values are left unset here.
		if (!TextUtils.isEmpty(roledata.roleCreateTime)) {
			if (roledata.roleCreateTime.length() == 10) {
				gameRoleInfo.setRoleCreateTime(roledata.roleCreateTime);
			} else if (roledata.roleCreateTime.length() > 10) {
				gameRoleInfo
						.setRoleCreateTime(roledata.roleCreateTime.substring(0,
								10));
			}
		}
		gameRoleInfo.setPartyRoleId("-1");// 公会或帮派id
		gameRoleInfo.setPartyRoleName("帮众");// 职务
		gameRoleInfo.setProfessionId("-1");// 职业id
		if (TextUtils.isEmpty(roledata.jobName)) {
			gameRoleInfo.setProfession("无");// 职业
		} else {
			gameRoleInfo.setProfession(roledata.jobName);// 职业
		}

		gameRoleInfo.setFriendlist("无");// 好友关系列表
		// roletype "0" reports with true. "1" and "2" report with false. Any other value reports
		// nothing, and a null roletype makes the string switch throw NullPointerException.
		switch (roledata.roletype) {

		case "0":
			if (TextUtils.isEmpty(roledata.roleCreateTime)
					|| roledata.roleCreateTime.length() != 10) {
				// For a creation report whose time was missing or not 10 characters, the current
				// time in seconds is used, which matches the 10-character form kept above.
				gameRoleInfo.setRoleCreateTime(""
						+ System.currentTimeMillis() / 1000);
			}
			User.getInstance().setGameRoleInfo(activity, gameRoleInfo, true);
			break;
		case "1":
		case "2":
			User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
			break;
		}

	}



	private void getAppID(Context context)
	{
		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai;
		try {
			// Reads every channel setting from the application's manifest meta-data.
			ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			if(bundle != null)
			{
				mChannelAppId = bundle.getString("ChannelAppId");
				mChannelAppKey = bundle.getString("ChannelAppKey");
				mGameId = bundle.getInt("BF_GAMEID");
				// The "qk_" prefix is stripped, for example "qk_abc" becomes "abc". A missing key
				// makes getString return null, and replace then throws NullPointerException, which
				// this catch does not handle.
				mProductCode = bundle.getString("QK_ProductCode").replace("qk_", "");
				mProductKey = bundle.getString("QK_ProductKey").replace("qk_", "");
				useQKExit = bundle.getInt("QK_useExit");

			}
            
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}



	@Override
	public void onNewIntent(Context context, Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
		
	}

    /**
     * 登录成功之后对登录状态进行验证
     */
	private class loginCheckAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			Map<String ,String> parm = new HashMap<>();
			parm.put("uid", user_id);
			parm.put("token", userToken);
			return GetDataImpl.getInstance().sendPostURL(checkLoginUrl, parm);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				Log.e("loginCheck", "result:::" + result);
				// A body that is not JSON or lacks code or msg ends in onLoginFailure.
				JSONObject jobj = new JSONObject(result);
				String code = jobj.getString("code");
				String msg = jobj.getString("msg");

				String username;
				LoggerUtils.i("登录二次验证返回code:" + code + "  msg:" + msg);

				// Code "1" means verified. The username is the extras value bq_androidchannleid,
				// then "_", then the uid, for example "12" and "u9" give "12_u9". It is saved as
				// channelAccount in the "juhe" preferences before success is reported. Any other
				// code reports failure with code 0 and the server's msg.
				if ("1".equals(code)) {
					LoginResultParam loginResultParam = new LoginResultParam();
					LoggerUtils.e("channel_type:" + Extend.getInstance().getChannelType());

					// 获取用户名
	                username = Extend.getInstance().getExtrasConfig("bq_androidchannleid") + "_" + user_id;
	                loginResultParam.username = username;
	                loginResultParam.logintime = "";
	                loginResultParam.sign = "";
	                SharedPreferences juheSp = activity.getSharedPreferences("juhe", Context.MODE_PRIVATE);
	                juheSp.edit().putString("channelAccount", username).commit();
					onLoginCallbacklistener.onLoginSuccess(loginResultParam);
					LoggerUtils.e("登录成功");

				} else {
					onLoginCallbacklistener.onLoginFailure(0, msg);
					LoggerUtils.e("登录失败");

				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse failure is reported as a login failure carrying the exception message.
				onLoginCallbacklistener.onLoginFailure(0, e.getMessage());
			}
		}
	}

	@Override
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
		
	}

	@Override
	public void onPause(Context context) {
		Sdk.getInstance().onPause(activity);
	}

	@Override
	public void onDestroy(Context context) {
		Sdk.getInstance().onDestroy(activity);
	}

	@Override
	public void onStop(Context context) {
		Sdk.getInstance().onStop(activity);
	}

	@Override
	public void onStart(Context context) {
		// Unlike the other lifecycle forwards, this one casts the given context instead of using
		// the stored activity.
		Sdk.getInstance().onStart((Activity) context);
	}

	@Override
	public void onResume(Context context) {
		Sdk.getInstance().onResume(activity);
	}

	@Override
	public void onRestart(Context context) {
		Sdk.getInstance().onRestart(activity);
	}

	@Override
	public void onSDKToJuheNotityPayCancel() {
		
	}

	@Override
	public void onBackPressed(Context context) {
		Log.e(TAG, "调用退出游戏");
		// Same as exit, except that the channel dialog is used only when useQKExit is also 1. Any
		// other metadata value, including the 0 read when the key is missing, shows the local
		// confirm dialog.
		if (QuickSDK.getInstance().isShowExitDialog() && useQKExit == 1) {
			Log.e(TAG, "调用渠道退出游戏");
			Sdk.getInstance().exit(activity); // 渠道退出
		} else {
			new AlertDialog.Builder(activity)
					.setTitle("退出")
					.setMessage("是否退出游戏?")
					.setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									activity.finish();
									System.exit(0);
								}
							}).setNegativeButton("取消", null).show();
			Log.e(TAG, "调用游戏自身退出游戏");
		}
	}

	@Override
	public void logoutForSwitchAccount(Context context) {
		
	}

	@Override
	public void onKeyDown(Context context,int keyCode, KeyEvent event) {
		Log.e(TAG, "调用了onKeyDown");
	}

	@Override
	public void onConfigurationChanged(Context context,Configuration newConfig) {
		
	}

	@Override
	public void onTransparentInter(HashMap<String, Object> mparam) {
		
	}

	@Override
	public void initApplication(Context context) {
		
	}

	@Override
	public void initApplication(Application context) {
		
	}

	@Override
	public void appAttachBaseContext(Context base) {
		
	}

	@Override
	public void onRequestPermissionsResult(Context context, int requestCode,
			String[] permissions, int[] grantResults) {
		
	}

}
