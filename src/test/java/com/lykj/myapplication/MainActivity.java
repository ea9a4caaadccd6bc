package com.lykj.myapplication;

import android.app.Activity;

/** 测试中的游戏首页：SplashActivity 的候选之一（由游戏提供）。 */
public class MainActivity extends Activity {
}
