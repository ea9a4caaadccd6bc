/*
 * Drives BFSDK through the aggregation SDK's entry points under Robolectric and checks the outcome
 * in several places: what the QuickSDK classes log under tag "QuickSDK", the "juhe" log,
 * broadcasts sent on the application, the "juhe" SharedPreferences file and any AlertDialogs
 * shown. Channel settings are JVM system properties named quicksdk.* and juhe.*, and setUp wipes
 * them before each test so values such as needAgreement or showExitDialog cannot leak from one
 * test into the next. The login tests start a LoginCheckServer, point juhe.server at it and poll
 * the main looper until the game callback fires. Every test calls onCreate before any other BFSDK
 * method, because that is where the channel init is logged.
 */
package com.galderen.sdk_channel.channel_bq_quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.galderen.sdk_juhe.bean.LoginResultParam;
import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galderen.sdk_juhe.callback.OnLoginCallback;
import com.galderen.sdk_juhe.server.LoginCheckServer;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

/** 按聚合 SDK 的调用方式测试 BFSDK，渠道是 QuickSDK 的替身（日志 tag "QuickSDK"）。 */
@RunWith(RobolectricTestRunner.class)
public class BFSDKTest {
	private Activity activity;
	/**
	 * JUnit makes a new test-class instance for each test method, so each test gets a fresh BFSDK;
	 * a test that needs a second instance creates one itself.
	 */
	private final BFSDK sdk = new BFSDK();

	@Before
	public void setUp() {
		// stringPropertyNames() returns a snapshot set that is not backed by the Properties, so
		// keys can be cleared while looping over it.
		for (String key : System.getProperties().stringPropertyNames()) {
			if (key.startsWith("quicksdk.") || key.startsWith("juhe.")) {
				System.clearProperty(key);
			}
		}
		// setup() takes the activity through create, start and resume, so BFSDK receives a running
		// activity as its Context.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * A '\n' follows each message, so a test can match an ordered run of calls with one contains
	 * check, as the lifecycle test does.
	 */
	private static String log(String tag) {
		StringBuilder b = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			b.append(item.msg).append('\n');
		}
		return b.toString();
	}

	private List<Intent> broadcasts() {
		return shadowOf(activity.getApplication()).getBroadcastIntents();
	}

	/**
	 * Only the newest broadcast is checked, and its "content" extra must be "1". If nothing was
	 * broadcast, get(-1) throws IndexOutOfBoundsException instead of giving an assertion failure.
	 */
	private void assertBroadcast(String action) {
		Intent last = broadcasts().get(broadcasts().size() - 1);
		assertEquals(action, last.getAction());
		assertEquals("1", last.getStringExtra("content"));
	}

	/**
	 * Counts matches by splitting. Limit -1 keeps trailing empty strings, so a match at the very
	 * end still counts: "ab".split("b", -1) is ["a", ""], giving 1, while the default limit drops
	 * the empty tail and gives 0. part is a regex, so callers must pass text without
	 * metacharacters.
	 */
	private static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	@Test
	public void initReadsMetaDataInitsQuickSdkAndBroadcasts() {
		sdk.onCreate(activity);
		// Sdk.init logs "init <productCode> <productKey>", so this checks which two values BFSDK
		// handed to the channel.
		assertTrue(log("QuickSDK").contains("init 90581437 27650419"));
		assertBroadcast("permission.dialog");
		// needAgreement is unset here, so init must run at once and no privacy dialog may appear.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void agreementDialogComesFirstAndOnlyOnce() {
		// BFSDK reads this through Extend.getExtrasConfig("needAgreement"), which maps to this
		// property.
		System.setProperty("quicksdk.needAgreement", "1");
		sdk.onCreate(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("隐私协议", shadowOf(dialog).getTitle());
		// Init must wait for consent, so no "init" line may appear yet.
		assertFalse(log("QuickSDK").contains("init"));

		// The positive button calls the BaseCallBack's onSuccess; idling then runs anything BFSDK
		// posted to the main thread in reply.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertBroadcast("permission.dialog");

		// A second BFSDK on a second activity must not ask again (the test still counts one dialog
		// shown) but must init, giving two "init " lines. Consent therefore has to be remembered
		// outside the BFSDK instance.
		new BFSDK().onCreate(Robolectric.buildActivity(Activity.class).setup().get());
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
		assertEquals(2, count(log("QuickSDK"), "init "));
	}

	/**
	 * Runs one login against a fresh LoginCheckServer that knows only uid 10086 with token
	 * tk-good. It returns the callback's outcome in result[0], as "ok <username>" or "<code>
	 * <msg>", or null if nothing arrives within 10 s. With serverUp false the server is stopped
	 * before the request, so GetDataImpl's POST fails and returns an empty body.
	 */
	private String[] login(String token, boolean serverUp) throws Exception {
		LoginCheckServer server = new LoginCheckServer(Collections.singletonMap("10086", "tk-good"));
		// GetDataImpl replaces the scheme and host of BFSDK's check URL with this value and keeps
		// the path.
		System.setProperty("juhe.server", server.url());
		if (!serverUp) {
			server.stop();
		}
		// User.login passes uid and token on as the channel UserInfo. bq_androidchannleid is read
		// as an extras config and reappears as the username prefix.
		System.setProperty("quicksdk.uid", "10086");
		System.setProperty("quicksdk.token", token);
		System.setProperty("quicksdk.bq_androidchannleid", "bq7");
		// A one-element array, because the anonymous callback can only capture effectively final
		// locals.
		final String[] result = new String[1];
		sdk.onCreate(activity);
		sdk.login(activity, true, new OnLoginCallback() {
			@Override
			public void onLoginSuccess(LoginResultParam param) {
				result[0] = "ok " + param.username;
			}

			@Override
			public void onLoginFailure(int code, String msg) {
				result[0] = code + " " + msg;
			}
		});
		long deadline = System.currentTimeMillis() + 10000;
		// Each round sleeps so any background work can proceed, then idles the main looper so
		// callbacks posted to it run. The loop ends on the first result or after 10 s.
		while (result[0] == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		server.stop();
		return result;
	}

	@Test
	public void loginCheckedByServerThenLogoutClearsIt() throws Exception {
		// The username joins the channel id and the uid with "_", and the same value must be saved
		// as channelAccount in the "juhe" preferences.
		assertEquals("ok bq7_10086", login("tk-good", true)[0]);
		SharedPreferences juhe = activity.getSharedPreferences("juhe", Context.MODE_PRIVATE);
		assertEquals("bq7_10086", juhe.getString("channelAccount", null));

		// Logout must remove the saved account and tell the game through the change-account
		// broadcast.
		sdk.logout(activity);
		assertNull(juhe.getString("channelAccount", null));
		assertBroadcast("com.galderen.sdk_channel.BFSDKChangeAccount");
	}

	@Test
	public void loginWithWrongTokenFailsWithServerMessage() throws Exception {
		// Code 0 and this message are the check server's reply for a known uid with the wrong
		// token, and no account may be saved.
		assertEquals("0 token 验证失败", login("tk-bad", true)[0]);
		assertNull(activity.getSharedPreferences("juhe", Context.MODE_PRIVATE).getString("channelAccount", null));
	}

	@Test
	public void loginCheckWithoutJsonAnswerFails() throws Exception {
		// With the server down the reply is empty, not JSON. Only the failure code 0 is checked,
		// not the message.
		assertTrue(login("tk-good", false)[0].startsWith("0 "));
	}

	@Test
	public void channelSwitchAccountClearsJuheLogin() {
		sdk.onCreate(activity);
		// Seeds a saved account so that its removal can be observed.
		activity.getSharedPreferences("juhe", Context.MODE_PRIVATE).edit().putString("channelAccount", "bq7_1").commit();
		// Simulates the channel switching accounts by calling the notifier BFSDK registered. If
		// none was registered, the getter returns null and this line throws NullPointerException.
		QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("2", "t"));
		assertFalse(activity.getSharedPreferences("juhe", Context.MODE_PRIVATE).contains("channelAccount"));
		assertBroadcast("com.galderen.sdk_channel.BFSDKChangeAccount");
	}

	@Test
	public void payHandsOrderToQuickSdkAndPassesCancelOn() {
		sdk.onCreate(activity);
		PayParam pay = new PayParam();
		pay.roleId = "1001";
		pay.attach = "A7";
		pay.money = "6.5";
		// The pay callback is null, so the outcome is checked through the logs only; Payment.pay
		// answers at once with onCancel.
		sdk.pay(activity, pay, null);
		String quick = log("QuickSDK");
		// cpOrderID comes from attach and amount from money parsed to a double (6.5). extrasParams
		// joins roleId, attach and "android" with "@".
		assertTrue(quick, quick.contains("cpOrderID=A7"));
		assertTrue(quick, quick.contains("amount=6.5"));
		assertTrue(quick, quick.contains("extrasParams=1001@A7@android"));
		// BFSDKManager.onSDKToJuheNotityPayCancel logs 支付取消 under "juhe", which shows the cancel
		// reached the aggregation SDK.
		assertTrue(log("juhe").contains("支付取消"));
	}

	/**
	 * Clears the log first, so the returned text holds only this report's "QuickSDK" lines.
	 */
	private String report(String roletype, String createTime, String vip) {
		RoleInfo role = new RoleInfo();
		role.roletype = roletype;
		role.roleCreateTime = createTime;
		role.vipLevel = vip;
		ShadowLog.clear();
		sdk.updateGameRoleData(activity, role);
		return log("QuickSDK");
	}

	@Test
	public void roleCreationGetsDefaultsAndCurrentCreateTime() {
		sdk.onCreate(activity);
		// Taken in seconds before the call, so the reported time must lie in [now, now + 5].
		long now = System.currentTimeMillis() / 1000;
		// roletype "0" must be reported as a creation. The given millisecond time is ignored in
		// favour of the current time in seconds, and the empty vipLevel becomes 1.
		String quick = report("0", "1600000000123", "");
		assertTrue(quick, quick.contains("isCreate=true"));
		// The trailing comma matters. GameRoleInfo prints its LinkedHashMap as "{k=v, ...}", so
		// "vipLevel=1," rules out values such as 10.
		assertTrue(quick, quick.contains("vipLevel=1,"));
		assertTrue(quick, quick.contains("partyName=-1,"));
		assertTrue(quick, quick.contains("gameRolePower=1,"));
		assertTrue(quick, quick.contains("profession=无"));
		// (?s) lets .* cross newlines. If roleCreateTime is absent, replaceAll leaves the text
		// unchanged and parseLong throws.
		long created = Long.parseLong(quick.replaceAll("(?s).*roleCreateTime=(\\d+).*", "$1"));
		assertTrue(created >= now && created <= now + 5);
	}

	@Test
	public void roleUpdateCutsOrKeepsCreateTimeAndOtherTypesReportNothing() {
		sdk.onCreate(activity);
		// roletype "1" is an update. The 13-digit milliseconds 1600000000123 must be cut to the
		// 10-digit seconds 1600000000.
		String quick = report("1", "1600000000123", "8");
		assertTrue(quick, quick.contains("isCreate=false"));
		assertTrue(quick, quick.contains("vipLevel=8,"));
		assertTrue(quick, quick.contains("roleCreateTime=1600000000,"));
		// A 10-digit time must pass unchanged, a 5-digit one must leave roleCreateTime out, and
		// roletype "3" must report nothing at all.
		assertTrue(report("2", "1600000009", "8").contains("roleCreateTime=1600000009,"));
		assertFalse(report("2", "16000", "8").contains("roleCreateTime"));
		assertFalse(report("3", "1600000009", "8").contains("setGameRoleInfo"));
	}

	@Test
	public void exitUsesChannelExitWhenQuickSdkHasOne() {
		// isShowExitDialog reads this property, so BFSDK should use the channel's own exit dialog.
		System.setProperty("quicksdk.showExitDialog", "true");
		sdk.onCreate(activity);
		sdk.exit(activity, null);
		// Sdk.exit logs "exit" and shows the dialog titled 渠道退出.
		assertTrue(log("QuickSDK").contains("exit"));
		assertEquals("渠道退出", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void exitWithoutChannelExitShowsGameDialogAndCancelOnlyCloses() {
		// showExitDialog is unset, so BFSDK must show its own dialog titled 退出.
		sdk.onCreate(activity);
		sdk.exit(activity, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(dialog).getTitle());
		// Cancel must only dismiss the dialog; the activity keeps running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backKeyUsesChannelExitOnlyWhenQkUseExitIsOne() throws Exception {
		System.setProperty("quicksdk.showExitDialog", "true");
		sdk.onCreate(activity);
		sdk.onBackPressed(activity);
		assertEquals("渠道退出", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// Sets the app's QK_useExit meta-data to 0 in the package manager, then creates and
		// initialises a new BFSDK. The game's own dialog must now appear even though
		// showExitDialog is still true.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putInt("QK_useExit", 0);
		BFSDK other = new BFSDK();
		other.onCreate(activity);
		other.onBackPressed(activity);
		assertEquals("退出", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void lifecycleCallsReachQuickSdk() {
		sdk.onCreate(activity);
		sdk.onStart(activity);
		sdk.onRestart(activity);
		sdk.onResume(activity);
		sdk.onPause(activity);
		sdk.onStop(activity);
		sdk.onDestroy(activity);
		sdk.onNewIntent(activity, new Intent("x"));
		sdk.onActivityResult(activity, 7, 8, null);
		// Checks order and content together. Each lifecycle call must reach the matching Sdk
		// method, onNewIntent logs Intent.toString(), and onActivityResult logs only the two
		// codes.
		assertTrue(log("QuickSDK").contains("onStart\nonRestart\nonResume\nonPause\nonStop\nonDestroy\nonNewIntent Intent { act=x }\nonActivityResult 7 8\n"));
	}
}
