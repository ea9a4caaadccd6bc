package com.quicksdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/** 替身（stub）：QuickSDK 的闪屏页：在 getBackgroundColor() 上显示加载视图，1 秒后调用 onSplashStop()。 */
public abstract class QuickSdkSplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setBackgroundColor(getBackgroundColor());
		setContentView(getResources().getIdentifier("qk_game_view_loading", "layout", getPackageName()));
		new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, 1000);
	}

	public abstract void onSplashStop();

	public int getBackgroundColor() {
		return Color.WHITE;
	}
}
