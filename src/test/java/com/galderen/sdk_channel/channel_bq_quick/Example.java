/*
 * Plays one session end to end. System properties configure the channel, and a LoginCheckServer
 * accepts the configured account. The splash screen runs until it starts the game activity, and
 * then one BFSDK instance on that activity goes through consent, init, lifecycle, login, role
 * report, payment, logout and the back key. Each printed result is read back from the "QuickSDK"
 * or "juhe" log, a shown dialog or the sent broadcasts. Init happens only after the privacy click,
 * so the later steps depend on that order.
 */
package com.galderen.sdk_channel.channel_bq_quick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.galderen.sdk_juhe.bean.LoginResultParam;
import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galderen.sdk_juhe.callback.OnLoginCallback;
import com.galderen.sdk_juhe.server.LoginCheckServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;

/**
 * 示例（不在测试之列）：扮演 Android、游戏和聚合 SDK。启动 SplashActivity，再从游戏首页按聚合 SDK 的方式调用 BFSDK，
 * 每个任务打印一行结果。运行：mvn -B -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	private static void print(String job, Object what) {
		System.out.println("[示例] " + job + ": " + what);
	}

	/** tag 下最后一行以 prefix 开头的日志 */
	private static String lastLog(String tag, String prefix) {
		// Scans every message and keeps the latest match, so the newest line wins when several
		// match; returns null when none do.
		String found = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			found = item.msg.startsWith(prefix) ? item.msg : found;
		}
		return found;
	}

	@Test
	public void run() throws Exception {
		// 渠道配置
		System.setProperty("quicksdk.bq_androidchannleid", "bq7");
		// Makes onCreate show the privacy dialog first; init follows only after the click.
		System.setProperty("quicksdk.needAgreement", "1");
		System.setProperty("quicksdk.uid", "10086");
		System.setProperty("quicksdk.token", "tk-10086");
		// Same uid and token as the quicksdk properties, so the login check should succeed.
		LoginCheckServer server = new LoginCheckServer(Collections.singletonMap("10086", "tk-10086"));
		System.setProperty("juhe.server", server.url());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advances the main looper clock by 2 s, past the splash's 1 s delayed onSplashStop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		print("启动", next.getComponent().getClassName() + (splash.isFinishing() ? "，闪屏已结束" : ""));
		// Builds whatever activity class the splash started, passing its intent; asSubclass throws
		// if that class is not an Activity.
		Activity game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();

		BFSDK sdk = new BFSDK();
		sdk.onCreate(game);
		AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
		print("初始化", "弹出 " + shadowOf(privacy).getTitle() + "，点击同意");
		privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		print("初始化", lastLog("QuickSDK", "init"));
		sdk.onStart(game);
		sdk.onResume(game);
		print("生命周期", lastLog("QuickSDK", "onResume"));

		final String[] login = new String[1];
		sdk.login(game, true, new OnLoginCallback() {
			@Override
			public void onLoginSuccess(LoginResultParam param) {
				login[0] = "onLoginSuccess " + param.username;
			}

			@Override
			public void onLoginFailure(int code, String msg) {
				login[0] = "onLoginFailure " + code + " " + msg;
			}
		});
		// Waits up to 10 s, idling the main looper, for either login callback.
		for (long end = System.currentTimeMillis() + 10000; login[0] == null && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		print("登录", login[0]);

		RoleInfo role = new RoleInfo();
		role.serverId = "1";
		role.serverName = "一区";
		role.roleId = "1001";
		role.roleName = "勇者";
		role.roleLevel = "1";
		// roletype "0" makes this a creation report.
		role.roletype = "0";
		sdk.updateGameRoleData(game, role);
		print("角色上报", lastLog("QuickSDK", "setGameRoleInfo"));

		PayParam pay = new PayParam();
		pay.roleId = "1001";
		pay.attach = "A7";
		pay.money = "6";
		pay.productName = "60 元宝";
		sdk.pay(game, pay, null);
		print("支付", lastLog("QuickSDK", "pay"));
		// Payment.pay cancels at once, so this prints the aggregation SDK's cancel log.
		print("支付", lastLog("juhe", "支付取消"));

		sdk.logout(game);
		// Lists every broadcast so far, including the one from init and the one from logout.
		for (Intent i : shadowOf(game.getApplication()).getBroadcastIntents()) {
			print("广播", i.getAction() + " content=" + i.getStringExtra("content"));
		}
		// Which exit dialog appears depends on the QK_useExit meta-data and on
		// quicksdk.showExitDialog, which is unset here.
		sdk.onBackPressed(game);
		print("返回键", "弹出 " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The system properties set above stay set after this run.
		server.stop();
	}
}
