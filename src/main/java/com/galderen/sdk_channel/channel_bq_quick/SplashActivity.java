/*
 * Once the QuickSDK splash ends, it starts the first of four game entry activities whose class
 * loads, trying them in a fixed order through nested ClassNotFoundException handlers, and finishes
 * itself. If none of the classes load, it only logs, and the splash activity stays open.
 */
package com.galderen.sdk_channel.channel_bq_quick;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    @Override
    public void onSplashStop() {
        Class mainActivity;
        try {
            // Classes are tried in this order, and the first one found wins.
            mainActivity = getClassLoader().loadClass("org.cocos2dx.cpp.xieyi.MyFirstActivity");
            startActivity(new Intent(this, mainActivity));
            this.finish();
            return;
        } catch (ClassNotFoundException e) {
            try {
                mainActivity = getClassLoader().loadClass("org.cocos2dx.cpp.MyFirstActivity");
                startActivity(new Intent(this, mainActivity));
                this.finish();
            } catch (ClassNotFoundException e1) {
                try {
                    mainActivity = getClassLoader().loadClass("com.shsdk.MySplashActivity");
                    startActivity(new Intent(this, mainActivity));
                    this.finish();
                } catch (ClassNotFoundException e2) {
                    try {
                        mainActivity = getClassLoader().loadClass("com.lykj.myapplication.MainActivity");
                        startActivity(new Intent(this, mainActivity));
                        this.finish();
                    } catch (ClassNotFoundException e3) {
                        Log.e("splash", "未反射到闪屏页.");
                    }
                }
                // This trace is printed whenever the second class is missing, even when a later
                // fallback succeeds.
                e1.printStackTrace();
            }
            return;
        }
    }

    /**
     * 可选择复写该方法, 用于设置背景颜色
     * <p>
     * return int 颜色值
     */
    @Override
    public int getBackgroundColor() {
        // The splash background is white.
        return Color.WHITE;
    }
}
